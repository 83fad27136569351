package standin;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the WeChat app on the device, which can't be had here: it keeps what the app sent
 * it through the SDK stand-in, and makes the intents that WeChat sends back to the app's
 * <package>.wxapi.WXEntryActivity: the answer to a send (its error code), and the request to show
 * an app message that the user opened in WeChat (its ext info).
 */
public final class WeChatApp
{
	public static final String EXTRA_COMMAND = "standin_wx_command";
	public static final String EXTRA_ERR_CODE = "standin_wx_err_code";
	public static final String EXTRA_TRANSACTION = "standin_wx_transaction";
	public static final String EXTRA_EXT_INFO = "standin_wx_ext_info";
	/** The command of an answer to a send, and of a show-message request. */
	public static final int COMMAND_SEND_ANSWER = 2;
	public static final int COMMAND_SHOW_MESSAGE = 4;

	/** Whether WeChat is installed, and the API level it supports. */
	public static volatile boolean installed = true;
	public static volatile int supportApi = 0x21020001;
	/** What the user does in WeChat with what is sent: the error code of the answer. */
	public static volatile int answer = BaseResp.ErrCode.ERR_OK;
	/** The requests the app sent, oldest first. */
	public static final List<BaseReq> sent = new CopyOnWriteArrayList<BaseReq>();

	private WeChatApp()
	{
	}

	/** WeChat's answer to a send, as it starts the app's entry activity with it. */
	public static Intent answerIntent(Context context, BaseReq req)
	{
		return entryIntent(context).putExtra(EXTRA_COMMAND, COMMAND_SEND_ANSWER).putExtra(EXTRA_ERR_CODE, answer)
				.putExtra(EXTRA_TRANSACTION, req.transaction);
	}

	/** The request to show the app message with the given ext info, as WeChat sends it when the user opens it. */
	public static Intent showMessageIntent(Context context, String extInfo)
	{
		return entryIntent(context).putExtra(EXTRA_COMMAND, COMMAND_SHOW_MESSAGE).putExtra(EXTRA_EXT_INFO, extInfo);
	}

	private static Intent entryIntent(Context context)
	{
		return new Intent().setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}
