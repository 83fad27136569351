/*
 * Receives callbacks from the WeChat SDK. onCreate builds the IWXAPI from the app id resource and
 * passes the launching intent to it, which calls onReq for requests coming from WeChat or onResp
 * for the result of a share. A share result is reported to the middleware as a success or failure
 * message. A successful share in share mode 2 is also shown as a toast or a dialog, chosen by a
 * resource setting. A show-message request parses its extra info, registers a share callback and
 * relaunches the app; that path and the response path both finish this activity.
 */
package com.evtanix.plat.android.TaiPingYangSZSecurity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evtanix.optimize.ShareTypeConverter;
import com.evtanix.optimize.SharePopWindow;
import com.evtanix.optimize.WeiXinShare;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.ShareCallback;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
	/**
	 * Public and static, reassigned from the resource on each onCreate before the API is created
	 * with it.
	 */
	public static String appId;
	private IWXAPI api;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		appId = getResources().getString(R.string.weixin_app_id);
		api = WXAPIFactory.createWXAPI(this, WXEntryActivity.appId, false);
		// Dispatches the intent to onReq or onResp on this handler; without it neither callback
		// runs.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req)
	{
		// Only type 4 leads to handling; type 3 is just logged, other types are ignored, and
		// neither of these finishes the activity.
		switch (req.getType())
		{
			case 3: // COMMAND_GETMESSAGE_FROM_WX
				Logger.d("WXEntryActivity", "COMMAND_GETMESSAGE_FROM_WX");
				break;
			case 4: // COMMAND_SHOWMESSAGE_FROM_WX
				handleShowMessage((ShowMessageFromWX.Req)req);
				break;
			default:
				break;

		}
	}

	@Override
	public void onResp(BaseResp resp)
	{
		String shareStatus="";
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			shareStatus=" 分享成功 ";
			MiddlewareProxy.sendClientMessage("share_succ_wx");
			break;
		// Cancel and denied fall through to default, so any code other than ERR_OK is reported as
		// failure.
		case BaseResp.ErrCode.ERR_USER_CANCEL:
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
		default:
			MiddlewareProxy.sendClientMessage("share_fail_wx");
			shareStatus="分享失败";
			break;
		}
		// With no page host only the middleware message is sent and no UI is shown.
		if(MiddlewareProxy.getPageHostRef()!=null){
			if(resp.errCode==BaseResp.ErrCode.ERR_OK && SharePopWindow.shareMode==2){
				// The resource value selects the feedback; any value other than "Toast" or
				// "Dialog" shows nothing.
				if("Toast".equals(getResources().getString(R.string.wx_share_back_show_dialog))){
					MiddlewareProxy.getPageHostRef().showToast(shareStatus, false, false);
				}else if("Dialog".equals(getResources().getString(R.string.wx_share_back_show_dialog))){
					MiddlewareProxy.getPageHostRef().showDialog(getResources().getString(R.string.tip_str) , shareStatus, 31);
				}
			}
		}
		finish();
	}

	private void handleShowMessage(ShowMessageFromWX.Req req)
	{
		WXAppExtendObject obj = (WXAppExtendObject)req.message.mediaObject;
		Intent launchPack = getPackageManager().getLaunchIntentForPackage(getPackageName());
		int share_type = 0;
		String share_text = null;
		String simiId = null;
		if (obj.extInfo != null)
		{
			// Expects id, text and type joined by underscores, e.g. "a_b_5" gives simiId "a",
			// share_text "b" and share_type 5. With fewer than three parts the type stays 0 and
			// both strings stay null.
			String[] extInfo = obj.extInfo.split("_");
			if(extInfo.length > 2){
				simiId = extInfo[0];
				share_text = extInfo[1];
				try{
					share_type = Integer.valueOf(extInfo[2]);
				}catch (Exception e) {
					e.printStackTrace();
					share_type = 0;
				}
			}
			// -1 and 0 both end as 0; any other value is mapped through ShareTypeConverter.
			if(share_type != -1 && share_type != 0)
			{
				share_type = ShareTypeConverter.convert(share_type);
			}
			else
			{
				share_type = 0;
			}
			// Registered whenever extInfo is non-null, even if parsing left the fields null.
			WeiXinShare.setCallback(new ShareCallback(share_type, share_text, simiId, "weixin_app"));

		}
		startActivity(launchPack);
		finish();
	}
}
