/*
 * Shows or hides a content view stacked under a handle. onFinishInflate routes the handle's tap to
 * onClick and hides the content, and onClick picks animateOpen or animateClose from the opened
 * flag. Both methods slide the content over ANIMATION_MS. The flag changes before each animation
 * starts, so isOpened and a quick second tap already see the new state. The listeners are called
 * right after the animation starts, not when it ends.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.evtanix.optimize.DrawerCloseListener;
import com.evtanix.optimize.DrawerOpenListener;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * A drawer: its handle (R.id.handle) always shows, and a tap on it slides its content (R.id.content)
 * open below the handle, or closed. The listeners hear each open and close.
 */
public class MultiDirectionSlidingDrawer extends LinearLayout implements View.OnClickListener
{
	private static final int ANIMATION_MS = 200;
	private View content;
	private boolean opened;
	private DrawerOpenListener openListener;
	private DrawerCloseListener closeListener;

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		findViewById(R.id.handle).setOnClickListener(this);
		content = findViewById(R.id.content);
		// The content starts hidden so the view matches opened being false.
		content.setVisibility(View.GONE);
	}

	public void setOnDrawerOpenListener(DrawerOpenListener listener)
	{
		openListener = listener;
	}

	public void setOnDrawerCloseListener(DrawerCloseListener listener)
	{
		closeListener = listener;
	}

	public boolean isOpened()
	{
		return opened;
	}

	public void animateOpen()
	{
		if (opened)
		{
			return;
		}
		opened = true;
		content.setVisibility(View.VISIBLE);
		// The content slides from one full content height below its place (fromY 1) up to its
		// laid-out place (0).
		content.startAnimation(slide(1, 0));
		if (openListener != null)
		{
			openListener.onDrawerOpened();
		}
	}

	public void animateClose()
	{
		if (!opened)
		{
			return;
		}
		opened = false;
		// The close slides the content from its place down by one of its own heights; it is hidden
		// only when the animation ends.
		TranslateAnimation animation = slide(0, 1);
		animation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation a)
			{
			}

			@Override
			public void onAnimationRepeat(Animation a)
			{
			}

			@Override
			public void onAnimationEnd(Animation a)
			{
				// A tap during the close animation can reopen the drawer first; the flag check
				// then leaves the content visible.
				if (!opened)
				{
					content.setVisibility(View.GONE);
				}
			}
		});
		content.startAnimation(animation);
		if (closeListener != null)
		{
			closeListener.onDrawerClosed();
		}
	}

	private static TranslateAnimation slide(float fromY, float toY)
	{
		// Only the Y axis moves, in fractions of the content's own height, where 0 is its laid-out
		// place and 1 is one height lower.
		TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, fromY,
				TranslateAnimation.RELATIVE_TO_SELF, toY);
		animation.setDuration(ANIMATION_MS);
		return animation;
	}

	/** The handle's tap. */
	@Override
	public void onClick(View v)
	{
		if (opened)
		{
			animateClose();
		}
		else
		{
			animateOpen();
		}
	}
}
