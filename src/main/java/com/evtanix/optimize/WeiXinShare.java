/*
 * Sends share requests to WeChat through its open SDK: an app message, a web page link or a
 * picture, each to a chat or to the timeline. The constructor registers the app id with the SDK,
 * so an instance must exist before any share call. Each share method checks that WeChat is
 * installed and supports the API. It then builds a WXMediaMessage with a small PNG thumbnail, maps
 * scene_session to the request scene and calls sendReq. When WeChat is missing or too old for the
 * timeline, showTipDialog logs an event and shows a tip dialog instead of sending.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.android.component.share.ShareHXDataModel;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class WeiXinShare
{
    
    /**
     * Static, so each new instance overwrites it with the weixin_app_id resource and all instances
     * share the same value.
     */
    public static String appId;
    private IWXAPI wxApi;
    private Context context;
    /**
     * Static, so one callback is shared by every instance until setCallback replaces it.
     */
    public static ShareCallback callback = null;
    
    /**
     * Creates the SDK API object for appId and registers the app with WeChat, which has to happen
     * before any sendReq call.
     */
    public WeiXinShare(Context context)
    {
        super();
        this.context = context;
        appId = context.getResources().getString(R.string.weixin_app_id);
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        wxApi.registerApp(appId);
    }
    
    /**
     * Shares an app message: a WXAppExtendObject carrying the model's ext info, with the model's
     * title and content. Returns false on every path, including a sent request; the result of
     * sendReq only goes to the log.
     */
    public boolean shareApp2(ShareHXDataModel model, int scene_session)
    {
        boolean flag = false;
        Logger.debug("AM_SHARE", "WeiXinShare shareApp()");
        if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI())
        {
            WXAppExtendObject appdata = new WXAppExtendObject();
            if (model.getExtInfo() != null)
            {
                appdata.extInfo = model.getExtInfo();
            }
            WXMediaMessage msg = new WXMediaMessage();
            Bitmap thumb;
            // A missing or recycled model bitmap falls back to the cached wx_icon, so the
            // thumbnail is never scaled from a recycled bitmap.
            if (model.getBitmap() == null || model.getBitmap().isRecycled())
            {
                thumb = Bitmap.createScaledBitmap(loadWxIcon(context), 100, 100, true);
            }
            else
            {
                thumb = Bitmap.createScaledBitmap(model.getBitmap(), 100, 100, true);
            }
            // compressBitmapToBytes recycles thumb, so thumb must not be used after this call.
            byte[] bmpdata = compressBitmapToBytes(thumb, true);
            msg.thumbData = bmpdata;
            msg.title = model.getTitle();
            if (model.getContent() != null)
            {
                msg.description = model.getContent();
            }
            msg.mediaObject = appdata;
            com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req();
            int wxSdkVersion = wxApi.getWXAppSupportAPI();
            // scene_session 2 maps to request scene 1 and 1 maps to 0; any other value keeps the
            // request's default scene.
            if (2 == scene_session)
            {
                // Lowest WeChat API level that supports sharing to the timeline
                if (wxSdkVersion < 0x21020001)
                {
                    String title = "\u60a8\u5f53\u524d\u5fae\u4fe1\u7248\u672c\u4e0d\u652f\u6301\u5206\u4eab\u670b\u53cb\u5708";
                    // The tip dialog takes the place of the send, so nothing reaches WeChat on
                    // this path.
                    showTipDialog(title, model.getLogKey());
                    return false;
                }
                req.scene = 1;
            }
            else if (1 == scene_session)
            {
                req.scene = 0;
            }
            // With currentTimeMillis 12345 this gives "shareapp12345".
            req.transaction = buildTransactionId("shareapp");
            req.message = msg;
            flag = wxApi.sendReq(req);
            Logger.debug("AM_SHARE", (new StringBuilder()).append("WeiXinShare shareApp result=").append(flag).toString());
        }
        else
        {
            String title = "\u60a8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\u6216\u8005\u60a8\u5f53\u524d\u7248\u672c\u4e0d\u652f\u6301\u5206\u4eab\u529f\u80fd";
            showTipDialog(title, model.getLogKey());
        }
        return false;
    }
    
    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality of 100 has no effect, and
     * returns the bytes. When iswxshare is true the bitmap is recycled after encoding, so callers
     * pass a throwaway copy such as a freshly scaled thumbnail.
     */
    public static byte[] compressBitmapToBytes(Bitmap bitmap, boolean iswxshare)
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, output);
        if (iswxshare)
        {
            bitmap.recycle();
        }
        byte abyte0[] = output.toByteArray();
        try
        {
            output.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return abyte0;
    }
    
    /**
     * Shares a link to the model's web URL, or to the weixin_firends_url resource when that URL is
     * null. The timeline puts all of the text into the title, while a chat gets a title plus a
     * description. Like shareApp2, it returns false on every path.
     */
    public boolean shareWebPage2(ShareHXDataModel model, int scene_session)
    {
        boolean flag = false;
        Logger.debug("AM_SHARE", "WeiXinShare shareWebPage()");
        // Unlike shareApp2, this checks model for null, and the else branch then passes a null log
        // key.
        if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI() && model != null)
        {
            WXWebpageObject webpage = new WXWebpageObject();
            if (model.getWebUrl() != null)
            {
                webpage.webpageUrl = model.getWebUrl();
            }
            else
            {
                webpage.webpageUrl = context.getResources().getString(R.string.weixin_firends_url);
            }
            WXMediaMessage msg = new WXMediaMessage(webpage);
            Bitmap b = model.getBitmap();
            Bitmap thumb;
            // Same fallback as in shareApp2: a missing or recycled bitmap is replaced by the
            // cached wx_icon before scaling to 100 by 100.
            if (b == null || b.isRecycled())
            {
                b = loadWxIcon(context);
                thumb = Bitmap.createScaledBitmap(b, 100, 100, true);
            }
            else
            {
                thumb = Bitmap.createScaledBitmap(b, 100, 100, true);
            }
            byte[] bmpdata = compressBitmapToBytes(thumb, true);
            msg.thumbData = bmpdata;
            com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req();
            int wxSdkVersion = wxApi.getWXAppSupportAPI();
            if (2 == scene_session)
            {
                if (model.getTitle() != null)
                {
                    msg.title = model.getTitle();
                }
                else
                {
                    msg.title = context.getResources().getString(R.string.hexin_share_title);
                }
                // An empty or null extra title appends the content after a space, so title "A" and
                // content "B" give "A B". Otherwise the extra title is appended with no separator,
                // so extra title "X" gives "AX".
                if (TextUtils.isEmpty(model.getExtraTitle()))
                {
                    if (model.getContent() != null)
                    {
                        msg.title = (new StringBuilder()).append(msg.title).append(" ").append(model.getContent()).toString();
                    }
                }
                else
                {
                    StringBuilder builder = new StringBuilder();
                    String stockName = builder.append(msg.title).append(model.getExtraTitle()).toString();
                    msg.title = stockName;
                }
                // Same threshold as in shareApp2, checked only after the title is built; below it
                // nothing is sent.
                if (wxSdkVersion < 0x21020001)
                {
                    String title = "\u60a8\u5f53\u524d\u5fae\u4fe1\u7248\u672c\u4e0d\u652f\u6301\u5206\u4eab\u670b\u53cb\u5708";
                    showTipDialog(title, model.getLogKey());
                    return false;
                }
                req.scene = 1;
            }
            else if (1 == scene_session)
            {
                if (model.getTitle() != null)
                {
                    msg.title = model.getTitle();
                }
                else
                {
                    msg.title = context.getResources().getString(R.string.hexin_share_title);
                }
                // The chat description is null when the model has no content.
                msg.description = model.getContent();
                req.scene = 0;
            }
            req.message = msg;
            // Gives an id such as "webpage12345" for currentTimeMillis 12345.
            req.transaction = buildTransactionId("webpage");
            flag = wxApi.sendReq(req);
            Logger.debug("AM_SHARE", (new StringBuilder()).append("WeiXinShare shareWebPage result=").append(flag).toString());
        }
        else
        {
            String title = "\u60a8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\u6216\u8005\u60a8\u5f53\u524d\u7248\u672c\u4e0d\u652f\u6301\u5206\u4eab\u529f\u80fd";
            showTipDialog(title, model == null ? null : model.getLogKey());
        }
        return false;
    }
    
    /**
     * Makes a request id from the type and the current time in milliseconds, and a null type
     * yields just the time. Two calls with the same type in the same millisecond produce equal
     * ids.
     */
    private String buildTransactionId(String type)
    {
        if (type == null)
        {
            return String.valueOf(System.currentTimeMillis());
        }
        else
        {
            return (new StringBuilder()).append(type).append(String.valueOf(System.currentTimeMillis())).toString();
        }
    }
    
    /**
     * Shares the model's bitmap as an image with a 150 by 150 thumbnail. The model's bitmap must
     * be non-null, because it is compressed here without a check.
     */
    public boolean sharePic2(ShareHXDataModel model, int scene_session)
    {
        boolean flag = false;
        Logger.debug("AM_SHARE", "WeiXinShare sharePic()");
        if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI() && model != null)
        {
            Bitmap obmp = model.getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The JPEG round-trip at quality 100 gives WXImageObject its own decoded bitmap,
            // separate from obmp.
            obmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, baos);
            InputStream in = new ByteArrayInputStream(baos.toByteArray());
            Bitmap newb = BitmapFactory.decodeStream(in);
            WXImageObject imageobject = new WXImageObject(newb);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageobject;
            // The thumbnail is scaled from the original bitmap rather than the decoded copy, and
            // compressBitmapToBytes recycles it.
            Bitmap thumb = Bitmap.createScaledBitmap(obmp, 150, 150, true);
            byte[] bmpdata = compressBitmapToBytes(thumb, true);
            msg.thumbData = bmpdata;
            com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req();
            // buildTransactionId replaces this value before sendReq.
            req.transaction = model.getTitle();
            req.message = msg;
            int wxSdkVersion = wxApi.getWXAppSupportAPI();
            // Same scene mapping and timeline version check as in shareApp2.
            if (2 == scene_session)
            {
                if (wxSdkVersion < 0x21020001)
                {
                    String title = "\u60a8\u5f53\u524d\u5fae\u4fe1\u7248\u672c\u4e0d\u652f\u6301\u5206\u4eab\u670b\u53cb\u5708";
                    showTipDialog(title, model.getLogKey());
                    return false;
                }
                req.scene = 1;
            }
            else if (1 == scene_session)
            {
                req.scene = 0;
            }
            req.transaction = buildTransactionId("sharepic");
            flag = wxApi.sendReq(req);
            Logger.debug("AM_SHARE", (new StringBuilder()).append("WeiXinShare sharePic result=").append(flag).toString());
        }
        else
        {
            String title = "\u60a8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\u6216\u8005\u60a8\u5f53\u524d\u7248\u672c\u4e0d\u652f\u6301\u5206\u4eab\u529f\u80fd";
            showTipDialog(title, model == null ? null : model.getLogKey());
        }
        return false;
    }
    
    /**
     * Sends a tip event formatted with the log key, which arrives as stockname. It then shows a
     * tip dialog with the given message, and that dialog's OK button dismisses it through
     * DialogDismissListener2.
     */
    private void showTipDialog(String title, String stockname)
    {
        String log = String.format(ShareStrings.tipLogFormat, new Object[] { stockname });
        StatisticsUtil.sendEvent(log);
        Dialog dialog = DialogFactory.createTipDialog(context, "\u63d0\u793a", title, "\u786e\u5b9a");
        View view = dialog.findViewById(R.id.ok_btn);
        View.OnClickListener listener = new DialogDismissListener2(this, dialog);
        view.setOnClickListener(listener);
        dialog.show();
    }
    
    /**
     * Fetches the wx_icon drawable through the BitmapCacheManager singleton; the share methods
     * scale it into a thumbnail when the model has no usable bitmap.
     */
    public static Bitmap loadWxIcon(Context context)
    {
        return BitmapCacheManager.getInstance().getBitmap(context, R.drawable.wx_icon);
    }
    
    public static void setCallback(ShareCallback callback_)
    {
        callback = callback_;
    }
}
