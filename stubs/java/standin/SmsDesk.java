package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * The stand-in's SMS verification of a trade (smscheck lines of broker.tsv): a request of a marked
 * account that carries the marked control is answered first with an interactive prompt (binary
 * type 5, GBK JSON) whose yes-action jumps to the SMS page 3031 and whose check box links the
 * protocol the line names (protflag: its id, for the protocol page 6000). That page asks for the
 * account's phone (3031/20281, ctrl 36834), has a code sent to it (20282) and checks the code
 * (20283, ctrl 34339). Codes and verifications are kept per connection; a verification lets one
 * re-sent request (ctrl 36807=1) through.
 */
class SmsDesk
{
	static final int FRAME_ID = 3031;
	static final int BINARY_INTERACT = 5;
	static final int NOTICE_SENT = 3001;
	static final int NOTICE_VERIFIED = 3003;
	static final int NOTICE_ERROR = 3004;

	private final BrokerServer server;
	/** account number, frame, page, the control that makes the request a trade, phone, protocol id. */
	private final List<String[]> checks = new ArrayList<String[]>();
	private final Map<BrokerServer.TradeSession, String> codes = new WeakHashMap<BrokerServer.TradeSession, String>();
	private final Map<BrokerServer.TradeSession, Boolean> verified = new WeakHashMap<BrokerServer.TradeSession, Boolean>();
	private final Random random = new Random();

	SmsDesk(File stubsDir, BrokerServer server) throws IOException
	{
		this.server = server;
		for (String line : Files.readAllLines(new File(stubsDir, "data/broker.tsv").toPath(), StandardCharsets.UTF_8))
		{
			String[] f = line.split("\t");
			if ("smscheck".equals(f[0]))
			{
				checks.add(f);
			}
		}
	}

	/** Answers the SMS page's requests and holds a marked trade back until verified; else null. */
	synchronized BrokerServer.Reply handle(BrokerServer.Request request, String[] account)
	{
		String phone = null;
		for (String[] check : checks)
		{
			if (check[1].equals(account[1]))
			{
				phone = check[5];
				if (request.frameId == Integer.parseInt(check[2]) && request.pageId == Integer.parseInt(check[3])
						&& request.ctrl(Integer.parseInt(check[4])) != null)
				{
					if ("1".equals(request.ctrl(36807)) && verified.remove(request.session) != null)
					{
						return null;
					}
					return prompt(request, check[6]);
				}
			}
		}
		if (request.frameId != FRAME_ID)
		{
			return null;
		}
		if (phone == null)
		{
			return BrokerServer.Reply.notice(request, NOTICE_ERROR, "提示", "该账户无需短信验证");
		}
		if (request.pageId == 20281)
		{
			BrokerServer.Reply ctrl = BrokerServer.Reply.ctrl(request, 0);
			ctrl.control(36834, 0, phone);
			return ctrl;
		}
		if (request.pageId == 20282)
		{
			if (!phone.equals(request.ctrl(36834)))
			{
				return BrokerServer.Reply.notice(request, NOTICE_ERROR, "提示", "手机号与预留号码不符");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(request.session, code);
			server.smsSent.put(phone, code);
			return BrokerServer.Reply.notice(request, NOTICE_SENT, "提示", "验证码已发送至" + phone);
		}
		if (request.pageId == 20283)
		{
			String code = codes.get(request.session);
			if (code == null)
			{
				return BrokerServer.Reply.notice(request, NOTICE_ERROR, "提示", "请先获取短信验证码");
			}
			if (!code.equals(request.ctrl(34339)))
			{
				return BrokerServer.Reply.notice(request, NOTICE_ERROR, "提示", "短信验证码错误");
			}
			codes.remove(request.session);
			verified.put(request.session, Boolean.TRUE);
			return BrokerServer.Reply.notice(request, NOTICE_VERIFIED, "提示", "短信验证通过");
		}
		return null;
	}

	/** The interactive prompt: its yes-action opens the SMS page; requestid names the request's page; the check box links the protocol. */
	private BrokerServer.Reply prompt(BrokerServer.Request request, String protocol)
	{
		String json = "{\"jh_return\":\"1\",\"caption\":\"短信验证\",\"retmsg\":\"该笔交易需要短信验证，请先完成验证\","
				+ "\"show_yesno\":\"1\",\"yes_text\":\"去验证\",\"no_text\":\"取消\",\"action_yes\":\"menu_jump,page:"
				+ FRAME_ID + "\",\"requestid\":\"" + request.pageId + "\",\"show_check\":\"我已阅读并同意"
				+ server.orders.protocolTitle(protocol) + "\",\"protflag\":\"" + protocol + "\"}";
		return BrokerServer.Reply.binary(request, BINARY_INTERACT, json.getBytes(Charset.forName("GBK")));
	}
}
