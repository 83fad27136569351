package com.evtanix.android.weituo.component.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.FirstPageDismissListener;
import com.evtanix.optimize.FirstPageHandler2;
import com.evtanix.optimize.FirstPageReceiver;
import com.evtanix.optimize.FirstPageRefreshClickListener;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The HK stock connect (港股通) trading home: the account's HK figures (ctrl data of its request,
 * asked again by the refresh button, which turns while it waits), and the HK functions
 * (R.array.hkstock_firstpage_*), each opening its page. The introduction entry asks the server for
 * the H5 page's parameters (FirstPageReceiver), which then opens the H5 page.
 */
public class HKStockFirstPage extends HKBasePage implements View.OnClickListener
{
	/** The menu entry that opens the H5 introduction. */
	static final int H5_ENTRY = 5004;
	/** The HK figures: available HKD funds, today's quota left, the permission state. */
	static final int[] FIGURE_IDS = { 36625, 3051, 3052 };
	static final int[] FIGURE_VIEWS = { R.id.hk_available, R.id.hk_quota, R.id.hk_permission };
	private final FirstPageHandler2 handler = new FirstPageHandler2(this);
	private final FirstPageReceiver receiver = new FirstPageReceiver(this);
	private ImageView refreshView;
	private Animation refreshAnimation;

	public HKStockFirstPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static ImageView getRefreshView(HKStockFirstPage page)
	{
		return page.refreshView;
	}

	public static Animation getRefreshAnimation(HKStockFirstPage page)
	{
		return page.refreshAnimation;
	}

	/** Shows the HK figures the server sent, and stops the refresh turning. */
	public static void handleCtrlData(HKStockFirstPage page, CtrlDataMessage data)
	{
		page.refreshView.clearAnimation();
		for (int i = 0; i < FIGURE_IDS.length; i++)
		{
			String value = data.getCtrlContent(FIGURE_IDS[i]);
			((TextView) page.findViewById(FIGURE_VIEWS[i])).setText(value == null ? "--" : value);
		}
	}

	/** Shows the server's message in a dialog. */
	public static void handleNotice(HKStockFirstPage page, NoticeMessage notice)
	{
		page.refreshView.clearAnimation();
		Dialog dialog = DialogFactory.createTipDialog(page.getContext(), notice.getTitle(), notice.getContent(),
				page.getResources().getString(R.string.button_ok));
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new FirstPageDismissListener(page, dialog));
		dialog.show();
	}

	@Override
	public void onPageFinishInflate()
	{
		refreshView = (ImageView) findViewById(R.id.hk_refresh);
		refreshView.setOnClickListener(new FirstPageRefreshClickListener(this));
		refreshAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		refreshAnimation.setDuration(800);
		refreshAnimation.setRepeatCount(Animation.INFINITE);
		String[] names = getResources().getStringArray(R.array.hkstock_firstpage_names);
		int[] ids = getResources().getIntArray(R.array.hkstock_firstpage_ids);
		LinearLayout menu = (LinearLayout) findViewById(R.id.hk_menu);
		for (int i = 0; i < names.length; i++)
		{
			TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_kfsjj_firstpage_list_item, menu, false)
					.findViewById(R.id.kfsjj_menu_name);
			((View) item.getParent()).setTag(ids[i]);
			((View) item.getParent()).setOnClickListener(this);
			item.setText(names[i]);
			menu.addView((View) item.getParent());
		}
	}

	@Override
	public void request()
	{
		send(HK_FRAME, "");
	}

	@Override
	public void receive(DataPacket packet)
	{
		if (packet instanceof NoticeMessage)
		{
			handler.obtainMessage(0, packet).sendToTarget();
		}
		else if (packet instanceof CtrlDataMessage)
		{
			handler.obtainMessage(1, packet).sendToTarget();
		}
	}

	public void onClick(View view)
	{
		int id = (Integer) view.getTag();
		if (id == H5_ENTRY)
		{
			receiver.request();
		}
		else
		{
			MiddlewareProxy.sendRequestInfo(new TradeRequest(0, id));
		}
	}

	@Override
	public void onRemove()
	{
		super.onRemove();
		com.evtanix.optimize.ClientManager.removeClient(receiver);
	}
}
