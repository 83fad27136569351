/*
 * Shows one image for the VIP entry and opens page 2800 when tapped. requestContent does not fetch
 * the node's text URL. It posts a VipImageLoadTask instead, and it posts that task again when a
 * download completes. The bitmap field is held for outside code through static accessors.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.optimize.BitmapDownloadListener;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.VipImageLoadTask;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 旧版首页的 VIP 入口：一张从网上取的图片，点击打开 VIP 页（2800）。
 */
public class VIPEntryNode extends AbsFirstpageNode implements BitmapDownloadListener, View.OnClickListener
{
    private ImageView imageView;
    /**
     * Read and written only through the static accessors. It is null until set.
     */
    private Bitmap bitmap;

    public VIPEntryNode(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        imageView = (ImageView) findViewById(R.id.node_image);
        // The whole node is the tap target, not just the image.
        setOnClickListener(this);
    }

    public static String getImageUrl(VIPEntryNode node)
    {
        return node.nodeData == null ? null : node.nodeData.iconUrl;
    }

    public static ImageView getImageView(VIPEntryNode node)
    {
        return node.imageView;
    }

    public static Bitmap getBitmap(VIPEntryNode node)
    {
        return node.bitmap;
    }

    public static void setBitmap(VIPEntryNode node, Bitmap bitmap)
    {
        node.bitmap = bitmap;
    }

    @Override
    public void requestContent(boolean forceRefresh)
    {
        // This overrides the base fetch, so onNodeDataArrive is never called from here and
        // forceRefresh has no effect.
        post(new VipImageLoadTask(this));
    }

    @Override
    protected void onNodeDataArrive(String data)
    {
    }

    @Override
    public void onBitmapDownloadComplete()
    {
        post(new VipImageLoadTask(this));
    }

    @Override
    public void onClick(View v)
    {
        MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 2800));
    }
}
