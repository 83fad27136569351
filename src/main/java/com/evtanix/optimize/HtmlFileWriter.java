package com.evtanix.optimize;

import android.content.Context;

import com.evtanix.android.weituo.component.hkstock.GGTHtmlTest;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Runnable implementation to serialize HTML content to a file via a {@link java.io.OutputStreamWriter}
 * and {@link java.io.FileOutputStream}. When done, a message is sent to the page's handler to start
 * the file rendering.
 */
public class HtmlFileWriter implements Runnable {
    final GGTHtmlTest page;

    // keep references for when done
    FileOutputStream fileOut;
    /**
     * Held in fields so the finally block can close whatever was opened.
     */
    OutputStreamWriter writer;

    public HtmlFileWriter(GGTHtmlTest page) {
        this.page = page;
    }

    @Override
    public void run() {
        try {
            // openFileOutput writes under the app's files directory, which is where
            // HtmlLoadHandler builds its file URL from.
            fileOut = page.getContext().openFileOutput(GGTHtmlTest.getHtmlFileName(page), Context.MODE_PRIVATE);
            writer = new OutputStreamWriter(fileOut, "UTF-8");
            writer.write(GGTHtmlTest.getHtmlContent(page));
            writer.flush();
            // Closed before signalling so the loader reads the whole file. The second close in
            // finally has no effect on a closed writer.
            writer.close();
            // send message the file's been written
            GGTHtmlTest.getLoadHandler(page).sendEmptyMessage(1);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null)
                    writer.close();
                if (fileOut != null)
                    fileOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}// end class HtmlFileWriter
