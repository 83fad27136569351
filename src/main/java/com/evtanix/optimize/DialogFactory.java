/*
 * Builds the app's dialogs on the hexin_dialog layout. The private create sets the title and
 * button texts, and each public method then adds its own content to the dialog_content group. The
 * three-button form builds on the two-button form. Callers attach the button listeners afterwards
 * by looking the buttons up by id.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The app's dialogs: a title, a view or a message, and OK and cancel buttons (R.id.ok_btn, R.id.cancel_btn)
 * whose listeners the caller sets.
 */
public class DialogFactory
{
	/**
	 * The caller's view is added as given, so a view that already has a parent cannot be passed
	 * here.
	 */
	public static Dialog createDialog(Context context, String title, View content, String cancelText, String okText)
	{
		Dialog dialog = create(context, title, cancelText, okText);
		((ViewGroup) dialog.findViewById(R.id.dialog_content)).addView(content);
		return dialog;
	}

	/** A dialog with a message and OK and cancel buttons. */
	public static Dialog createDialog(Context context, String title, String message, String cancelText, String okText)
	{
		Dialog dialog = create(context, title, cancelText, okText);
		TextView messageView = new TextView(context);
		messageView.setText(message);
		((ViewGroup) dialog.findViewById(R.id.dialog_content)).addView(messageView);
		return dialog;
	}

	/** With a middle button (R.id.middle_btn) too; null texts leave their buttons out. */
	public static Dialog createDialog(Context context, String title, View content, String cancelText, String middleText,
			String okText)
	{
		// Starts from the two-button dialog, so the title, the content and the cancel and OK texts
		// are already set before the middle button is handled.
		Dialog dialog = createDialog(context, title, content, cancelText, okText);
		TextView middle = (TextView) dialog.findViewById(R.id.middle_btn);
		if (middleText == null)
		{
			middle.setVisibility(View.GONE);
		}
		else
		{
			middle.setText(middleText);
			middle.setVisibility(View.VISIBLE);
		}
		// Only this form hides a null OK button; in the others, a null okText leaves the OK button
		// visible with no text.
		if (okText == null)
		{
			dialog.findViewById(R.id.ok_btn).setVisibility(View.GONE);
		}
		return dialog;
	}

	public static Dialog createTipDialog(Context context, String title, String message, String okText)
	{
		// Passing null as cancelText makes create hide the cancel button, so the OK button is the
		// only one shown.
		Dialog dialog = create(context, title, null, okText);
		TextView messageView = new TextView(context);
		messageView.setText(message);
		((ViewGroup) dialog.findViewById(R.id.dialog_content)).addView(messageView);
		return dialog;
	}

	/**
	 * Requests FEATURE_NO_TITLE before setContentView, because Android rejects window features
	 * requested after content is set.
	 */
	private static Dialog create(Context context, String title, String cancelText, String okText)
	{
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.hexin_dialog);
		((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
		TextView ok = (TextView) dialog.findViewById(R.id.ok_btn);
		ok.setText(okText);
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel_btn);
		// Cancel is left visible with its layout text only when a text is given; null hides it
		// instead.
		if (cancelText == null)
		{
			cancel.setVisibility(View.GONE);
		}
		else
		{
			cancel.setText(cancelText);
		}
		return dialog;
	}
}
