package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.share.ShareHXDataModel;

/**
 * Window at the bottom of the screen listing the share target, WeChat friends. Type 1 shares the
 * app with the model's content, type 2 a web page.
 */
public class SharePopWindow
{
	/**
	 * Type of the last share sent, so the WeChat result screen knows whether it was a web share.
	 */
	public static int shareMode = 0;
	final ShareHXDataModel model;
	final Dialog dialog;
	private final int type;
	private final Context context;

	public SharePopWindow(ShareHXDataModel model, int type, Context context)
	{
		super();
		this.model = model;
		this.type = type;
		this.context = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(buildContent());
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * A "share to" heading over the WeChat friends target; its icon and its name both share.
	 */
	private LinearLayout buildContent()
	{
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding);
		TextView heading = new TextView(context);
		heading.setText("分享到");
		root.addView(heading);
		LinearLayout target = new LinearLayout(context);
		target.setOrientation(LinearLayout.HORIZONTAL);
		target.setGravity(Gravity.CENTER_VERTICAL);
		target.setPadding(0, padding, 0, 0);
		ImageView icon = new ImageView(context);
		icon.setImageBitmap(WeiXinShare.loadWxIcon(context));
		icon.setOnClickListener(new SharePopWindowTapListener(this));
		target.addView(icon, new LinearLayout.LayoutParams(padding * 3, padding * 3));
		TextView name = new TextView(context);
		name.setText("微信好友");
		name.setGravity(Gravity.CENTER_VERTICAL);
		name.setPadding(padding, 0, 0, 0);
		name.setOnClickListener(new SharePopWindowClickListener(this));
		target.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 3));
		root.addView(target);
		return root;
	}

	public void show()
	{
		dialog.show();
	}

	/**
	 * Sends the model to a WeChat chat; the shares show their own tip when WeChat is missing.
	 */
	void onShare()
	{
		shareMode = type;
		WeiXinShare share = new WeiXinShare(context);
		if (type == 2)
		{
			share.shareWebPage2(model, 1);
		}
		else
		{
			share.shareApp2(model, 1);
		}
	}
}
