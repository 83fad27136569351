/*
 * Shows a service-center entry with a title and an underlined phone number, and keeps it hidden
 * until data arrives. loadData parses entity.content, a JSON array, into ServiceCenterItem objects
 * and passes the list to the listener. setData then fills the view from the first item. Tapping
 * the content area opens a dialog whose cancel and OK buttons are wired to
 * ServiceCenterDismissListener and DialPhoneClickListener, which receive the displayed number.
 */
package com.evtanix.android.component.firstpage.qs;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.DialPhoneClickListener;
import com.evtanix.optimize.NodeDataListener;
import com.evtanix.optimize.NodeEntity;
import com.evtanix.optimize.ServiceCenterDismissListener;
import com.evtanix.optimize.ServiceCenterItem;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceCenterQs extends AbsFirstpageNodeQs implements View.OnClickListener {

    private TextView titleView;
    private TextView subtitleView;


    private RelativeLayout contentLayout;

    private ArrayList<ServiceCenterItem> items;

    public ServiceCenterQs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceCenterQs(Context context) {
        super(context);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        contentLayout = (RelativeLayout) findViewById(R.id.llContent);
        contentLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tvTitle1);
        subtitleView = (TextView) findViewById(R.id.tvTitle2);

        // Hidden from the start, so the node stays invisible unless setData receives at least one
        // item.
        setVisibility(View.GONE);


    }

    @Override
    public void onPageFinishInflate() {

    }


    @Override
    public void onClick(View v) {
        if (v == contentLayout) {
            // The number is read back from the displayed text. The underline comes from Html
            // markup, and toString returns only the plain digits.
            String phoneNum = subtitleView.getText().toString();
            showCallDialog(phoneNum);
        }
    }

    private void showCallDialog(String phoneNum) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.firstpage_node_service_center_qs_dialog, null);
        Dialog dialog = new Dialog(getContext(), R.style.JiaoYiDialog);

        TextView tvPhoneNum = (TextView) view.findViewById(R.id.tv_phone_num);

        tvPhoneNum.setText(phoneNum);

        View canCelBtn = view.findViewById(R.id.btn_cancel);
        canCelBtn.setOnClickListener(new ServiceCenterDismissListener(this, dialog));
        View okBtn = view.findViewById(R.id.btn_ok);
        okBtn.setOnClickListener(new DialPhoneClickListener(this, dialog, phoneNum));

        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    protected void loadData(NodeEntity entity, NodeDataListener listener) {
        if (entity != null && !TextUtils.isEmpty(entity.content)) {
            ArrayList<ServiceCenterItem> dataResource = parseItems(entity.content);
            // A parse failure (null) or an empty array stops here, the listener is not notified,
            // and the view stays hidden.
            if (dataResource == null || dataResource.size() == 0) return;
            if (listener != null) {
                listener.notifyNodeDataArrive(dataResource);
            }
        }
    }

    @Override
    protected void refreshData(NodeEntity entity, NodeDataListener listener) {
    }

    @Override
    protected void setData(Object data) {
        // Data that is not a list hides the view. An empty list leaves the visibility as it was.
        if (!(data instanceof ArrayList)) {
            setVisibility(View.GONE);
        } else {
            items = (ArrayList<ServiceCenterItem>) data;
            if (items.size() >= 1) {

                titleView.setText(items.get(0).title);
                // Only the first item is shown; any further items are kept in items but not
                // displayed.
                subtitleView.setText(Html.fromHtml("<u>" + items.get(0).phone + "</u>"));
                setVisibility(View.VISIBLE);
            }

        }

    }


    public ArrayList<ServiceCenterItem> parseItems(String result) {
        ArrayList<ServiceCenterItem> dataResource = null;
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        dataResource = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                ServiceCenterItem item = new ServiceCenterItem(this, null);
                JSONObject object = jsonArray.getJSONObject(i);

                // A key that is absent leaves the matching field unassigned. The "secondtitle" key
                // supplies the phone number.
                if (object.has("title")) {
                    item.title = object.optString("title");
                }
                if (object.has("secondtitle")) {
                    item.phone = object.optString("secondtitle");
                }

                dataResource.add(item);

            }


        } catch (Exception e) {
            e.printStackTrace();
            // Any exception discards the whole result, including items parsed before the failure,
            // so callers see null.
            dataResource = null;
        }

        return dataResource;
    }


}
