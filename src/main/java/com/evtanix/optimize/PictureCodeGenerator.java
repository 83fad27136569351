/*
 * One shared instance makes a four-digit code and draws it into a 120×48 bitmap. getCode returns
 * the code of the latest createBitmap call only, and is empty before the first call.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Locale;
import java.util.Random;

/**
 * The picture verification code of the login: each picture shows four new random digits.
 */
public class PictureCodeGenerator {
    private static final PictureCodeGenerator instance = new PictureCodeGenerator();
    private final Random random = new Random();
    private String code = "";

    public static PictureCodeGenerator getInstance() {
        return instance;
    }

    /** The code of the last picture. */
    public String getCode() {
        return code;
    }

    public Bitmap createBitmap() {
        // nextInt(10000) gives 0 to 9999 and %04d pads it, e.g. 42 becomes "0042", so the code
        // always has four characters.
        code = String.format(Locale.US, "%04d", random.nextInt(10000));
        Bitmap bitmap = Bitmap.createBitmap(120, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(230, 236, 245));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(33, 66, 140));
        paint.setTextSize(32);
        for (int i = 0; i < code.length(); i++) {
            // Digits sit 26 px apart from x=12 (12, 38, 64, 90), each on baseline 34 moved by a
            // random -4 to +3 px.
            canvas.drawText(code.substring(i, i + 1), 12 + i * 26, 34 + random.nextInt(8) - 4, paint);
        }
        return bitmap;
    }
}
