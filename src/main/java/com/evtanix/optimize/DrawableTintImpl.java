/*
 * Implements DrawableWrapperCompat by handing tint and unwrap calls to the support library's
 * DrawableCompat. Callers get tinting through one interface, and the other operations do nothing.
 */
package com.evtanix.optimize;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Tinting is forwarded to DrawableCompat. Mirroring, hotspot and bounds calls are no-ops, and
 * isAutoMirrored always reports false.
 */
public class DrawableTintImpl implements DrawableWrapperCompat {
    @Override
    public void resetTint(Drawable drawable) {
        // do nothing
    }

    @Override
    public void setAutoMirrored(Drawable drawable, boolean mirrored) {

    }

    @Override
    public boolean isAutoMirrored(Drawable drawable) {
        return false;
    }

    @Override
    public void setHotspot(Drawable drawable, float v, float v2) {
        // do nothing
    }

    @Override
    public void setBoundsRect(Drawable drawable, int left, int top, int right, int bottom) {
        // do nothing
    }

    @Override
    public void setTint(Drawable drawable, int tint) {
        // DrawableCompat.setTint replaces any tint list set earlier through setTintList with a
        // single colour.
        DrawableCompat.setTint(drawable, tint);
    }

    @Override
    public void setTintList(Drawable drawable, ColorStateList tintList) {
        DrawableCompat.setTintList(drawable, tintList);
    }

    @Override
    public void setTintMode(Drawable drawable, PorterDuff.Mode mode) {
        DrawableCompat.setTintMode(drawable, mode);
    }

    @Override
    public Drawable unwrap(Drawable drawable) {
        // Returns the inner drawable when the argument is a DrawableCompat wrapper, and the
        // argument itself otherwise.
        return  DrawableCompat.unwrap(drawable);
    }


}
