package com.evtanix.optimize;

import android.graphics.drawable.Drawable;

/**
 * Delegates both calls to DrawableTintUtil and keeps no state of its own.
 */
public class DrawableTintImpl2 extends DrawableTintImpl {

	@Override
	public void jumpToCurrentState(Drawable drawable) {
		DrawableTintUtil.jumpToCurrentState(drawable);
	}

	@Override
	public Drawable wrap(Drawable drawable) {
		return DrawableTintUtil.wrapForTinting(drawable);
	}

}
