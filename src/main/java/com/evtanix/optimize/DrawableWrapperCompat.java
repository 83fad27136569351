/*
 * Declares Drawable operations covering tint, tint list and mode, hotspot, bounds, auto-mirroring
 * and unwrapping. Each method takes its target Drawable as the first argument, and the interface
 * declares no state of its own.
 */
package com.evtanix.optimize;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Drawable相关操作的兼容接口
 */
public interface DrawableWrapperCompat {

    void resetTint(Drawable drawable);

    void setHotspot(Drawable drawable, float x, float y);

    void setTint(Drawable drawable, int tint);

    void setBoundsRect(Drawable drawable, int left, int top, int right, int bottom);

    void setTintList(Drawable drawable, ColorStateList tintList);

    void setTintMode(Drawable drawable, PorterDuff.Mode mode);

    void setAutoMirrored(Drawable drawable, boolean mirrored);

    boolean isAutoMirrored(Drawable drawable);

    Drawable unwrap(Drawable drawable);
}
