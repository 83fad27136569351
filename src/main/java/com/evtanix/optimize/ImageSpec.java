/*
 * Holds the target width, height, bitmap config and scale type for an image in package-private
 * fields set once in the constructor.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageSpec {
    int width;
    int height;
    Bitmap.Config config;
    ImageView.ScaleType scaleType;

    public ImageSpec(int width, int height, Bitmap.Config config, ImageView.ScaleType scaleType) {
        this.width = width;
        this.height = height;
        this.config = config;
        this.scaleType = scaleType;
    }
}
