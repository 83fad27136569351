/*
 * Wraps a view in a FrameLayout that takes over the view's layout params and saves and restores
 * instance state only for itself, not for the wrapped view.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class WrapperFrameLayout extends FrameLayout {
	static ViewGroup wrap(View view) {
		WrapperFrameLayout frameLayout = new WrapperFrameLayout(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // When the view has no params yet, the wrapper's params stay unset until it is added to a
        // parent.
        if (params != null) {
        	frameLayout.setLayoutParams(params);
        }
        // The child then fills the wrapper; -1 is MATCH_PARENT for both width and height.
        params = new FrameLayout.LayoutParams(-1, -1);
        view.setLayoutParams(params);
        frameLayout.addView(view);
        return frameLayout;
	}
	
	public WrapperFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        this.dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        this.dispatchThawSelfOnly(container);
    }
}
