package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtanix.android.component.share.ShareHXDataModel;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Window at the bottom of the screen that shares to WeChat: a chat with friends (scene 1, chosen
 * at first) or Moments (scene 2), then the WeChat icon or the share word sends. Type 1 shares the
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
	private int scene = 1;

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
	 * A "share to" heading over the two targets, then the WeChat icon and the share word, which
	 * both share.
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
		RadioGroup targets = new RadioGroup(context);
		targets.setOrientation(RadioGroup.HORIZONTAL);
		targets.addView(target(R.id.share_wx_friends, "微信好友"));
		targets.addView(target(R.id.share_wx_moments, "朋友圈"));
		targets.check(R.id.share_wx_friends);
		targets.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				scene = checkedId == R.id.share_wx_moments ? 2 : 1;
			}
		});
		root.addView(targets);
		LinearLayout target = new LinearLayout(context);
		target.setOrientation(LinearLayout.HORIZONTAL);
		target.setGravity(Gravity.CENTER_VERTICAL);
		target.setPadding(0, padding, 0, 0);
		ImageView icon = new ImageView(context);
		icon.setImageBitmap(WeiXinShare.loadWxIcon(context));
		icon.setOnClickListener(new SharePopWindowTapListener(this));
		target.addView(icon, new LinearLayout.LayoutParams(padding * 3, padding * 3));
		TextView name = new TextView(context);
		name.setText("分享");
		name.setGravity(Gravity.CENTER_VERTICAL);
		name.setPadding(padding, 0, 0, 0);
		name.setOnClickListener(new SharePopWindowClickListener(this));
		target.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 3));
		root.addView(target);
		return root;
	}

	private RadioButton target(int id, String name)
	{
		RadioButton button = new RadioButton(context);
		button.setId(id);
		button.setText(name);
		return button;
	}

	public void show()
	{
		dialog.show();
	}

	/**
	 * Sends the model to the chosen target; the shares show their own tip when WeChat is missing or
	 * too old.
	 */
	void onShare()
	{
		shareMode = type;
		WeiXinShare share = new WeiXinShare(context);
		if (type == 2)
		{
			share.shareWebPage2(model, scene);
		}
		else
		{
			share.shareApp2(model, scene);
		}
	}
}
