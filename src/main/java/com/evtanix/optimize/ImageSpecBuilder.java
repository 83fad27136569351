/*
 * Builds an ImageSpec from package-private fields, replacing unset values with defaults.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageSpecBuilder {
    int width;
    int height;
    Bitmap.Config config;
    ImageView.ScaleType scaleType;

    public ImageSpec build() {
        // A zero size becomes 1000. So a builder with only width 300 set yields 300 x 1000 with
        // ARGB_8888 and CENTER_INSIDE.
        width = width == 0 ? 1000 : width;
        height = height == 0 ? 1000 : height;
        config = config == null ? Bitmap.Config.ARGB_8888 : config;
        scaleType = scaleType == null ? ImageView.ScaleType.CENTER_INSIDE : scaleType;

        return new ImageSpec(width, height, config, scaleType);
    }
}
