/*
 * Callback that bitmap downloads invoke once an image has finished loading.
 */
package com.evtanix.optimize;

public interface BitmapDownloadListener
{
    /**
     * bitmap下载完成之后的回调。
     */
    void onBitmapDownloadComplete();
}
