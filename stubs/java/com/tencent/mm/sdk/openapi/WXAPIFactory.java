// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.openapi.WXAPIFactory; the real SDK isn't
// served by any registry. The API it returns talks to standin.WeChatApp, the stand-in for the
// WeChat app: a send is kept there and answered, and the intents it sends back are handled.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import standin.WeChatApp;

public class WXAPIFactory
{
	private WXAPIFactory()
	{
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature)
	{
		return new StandInAPI(context);
	}

	private static class StandInAPI implements IWXAPI
	{
		private final Context context;

		StandInAPI(Context context)
		{
			this.context = context;
		}

		public void registerApp(String appId)
		{
		}

		public boolean isWXAppInstalled()
		{
			return WeChatApp.installed;
		}

		public boolean isWXAppSupportAPI()
		{
			return WeChatApp.installed;
		}

		public int getWXAppSupportAPI()
		{
			return WeChatApp.installed ? WeChatApp.supportApi : 0;
		}

		/** Kept by WeChat, which answers by starting the app's entry activity. */
		public boolean sendReq(BaseReq req)
		{
			if (!WeChatApp.installed)
			{
				return false;
			}
			WeChatApp.sent.add(req);
			context.startActivity(WeChatApp.answerIntent(context, req));
			return true;
		}

		/** Hands an intent from WeChat to the handler: an answer to onResp, a show-message request to onReq. */
		public void handleIntent(Intent intent, IWXAPIEventHandler handler)
		{
			int command = intent.getIntExtra(WeChatApp.EXTRA_COMMAND, 0);
			if (command == WeChatApp.COMMAND_SEND_ANSWER)
			{
				SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
				resp.errCode = intent.getIntExtra(WeChatApp.EXTRA_ERR_CODE, 0);
				resp.transaction = intent.getStringExtra(WeChatApp.EXTRA_TRANSACTION);
				handler.onResp(resp);
			}
			else if (command == WeChatApp.COMMAND_SHOW_MESSAGE)
			{
				WXAppExtendObject object = new WXAppExtendObject();
				object.extInfo = intent.getStringExtra(WeChatApp.EXTRA_EXT_INFO);
				ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
				req.message = new WXMediaMessage(object);
				handler.onReq(req);
			}
		}
	}
}
