package com.evtanix.optimize;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's own files: one it has written to its private storage, else the one it ships in its
 * assets under that name.
 */
public class FileUtil {

    /** The file the app wrote under this name, else the asset; null where neither is there. */
    public static InputStream openInput(Context context, String name) {
        try {
            if (context.getFileStreamPath(name).exists()) {
                return context.openFileInput(name);
            }
            return context.getAssets().open(name);
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the app's private file of this name anew. */
    public static OutputStream openOutput(Context context, String name) throws FileNotFoundException {
        return context.openFileOutput(name, Context.MODE_PRIVATE);
    }

    /** Whether the app has written a private file of this name. */
    public static boolean exists(String name) {
        return HexinApplication.getInstance().getFileStreamPath(name).exists();
    }
}
