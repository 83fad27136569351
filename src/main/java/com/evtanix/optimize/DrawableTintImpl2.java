package com.evtanix.optimize;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Delegates both calls to DrawableCompat and keeps no state of its own.
 */
public class DrawableTintImpl2 extends DrawableTintImpl {

	@Override
	public void resetTint(Drawable drawable) {
		DrawableCompat.jumpToCurrentState(drawable);
	}

	@Override
	public Drawable unwrap(Drawable drawable) {
		return DrawableCompat.unwrap(drawable);
	}

}
