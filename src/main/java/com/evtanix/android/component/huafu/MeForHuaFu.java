package com.evtanix.android.component.huafu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evtanix.optimize.AccountManager;
import com.evtanix.optimize.DataCenterItem;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.MeAlertDialogTask;
import com.evtanix.optimize.MeConfirmDialogTask;
import com.evtanix.optimize.MeDataCenterAdapter;
import com.evtanix.optimize.MeHandler;
import com.evtanix.optimize.MeOpenPageTask;
import com.evtanix.optimize.MeRefreshTask;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

/**
 * The "Me" page: a grid of the user's entries (R.array.hf_me_datacenter_*), the login entry (4999)
 * among them, which shows the account once it is logged in, and a refresh button that connects
 * to the server anew. The server's password and prompt notices show as dialogs.
 */
public class MeForHuaFu extends ListParentPage {
    /** The login entry's id. */
    static final int LOGIN_ENTRY = 4999;
    private final MeHandler handler = new MeHandler(this);
    private final ArrayList<DataCenterItem> items = new ArrayList<DataCenterItem>();
    private MeDataCenterAdapter adapter;

    public MeForHuaFu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows an entry's title, and the text under it only when there is one (its room stays). */
    public static void setItemTitles(MeForHuaFu page, TextView titleView, TextView subtitleView,
            String title, String subtitle) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        String[] titles = getResources().getStringArray(R.array.hf_me_datacenter_title);
        String[] icons = getResources().getStringArray(R.array.hf_me_datacenter_icon);
        int[] ids = getResources().getIntArray(R.array.hf_me_datacenter_id);
        for (int i = 0; i < titles.length; i++) {
            DataCenterItem item = new DataCenterItem();
            item.title = titles[i];
            item.icon = getResources().getIdentifier(icons[i], "drawable", getContext().getPackageName());
            item.code = ids[i];
            items.add(item);
        }
        adapter = new MeDataCenterAdapter(this, items);
        ((GridView) findViewById(R.id.me_datacenter_grid)).setAdapter(adapter);
    }

    public boolean isLoggedIn() {
        return MiddlewareProxy.getUserConfig().isLoggedIn();
    }

    /** A logged-in account's login entry opens its trading page instead; true then. */
    public boolean handleLoginEntry() {
        if (!isLoggedIn()) {
            return false;
        }
        post(new MeOpenPageTask(this));
        return true;
    }

    /** Connects to the server anew. */
    public void onRefresh() {
        post(new MeRefreshTask(this));
    }

    @Override
    public void onForeground() {
        String account = AccountManager.getInstance(getContext()).getAccountCode();
        for (DataCenterItem item : items) {
            if (item.code == LOGIN_ENTRY) {
                item.value = isLoggedIn() && account != null ? account : getResources().getString(R.string.me_not_logged_in);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefreshClick() {
        handler.sendEmptyMessage(0);
    }

    @Override
    public void receive(DataPacket packet) {
        if (packet instanceof NoticeMessage) {
            NoticeMessage notice = (NoticeMessage) packet;
            if (notice.getId() == 3073 || notice.getId() == 3074) {
                post(new MeConfirmDialogTask(this, notice.getId(), notice.getTitle(), notice.getContent()));
            } else if (notice.getId() == 3100) {
                post(new MeAlertDialogTask(this, notice.getTitle(), notice.getContent()));
            }
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        return createTitleStruct(null, true);
    }
}
