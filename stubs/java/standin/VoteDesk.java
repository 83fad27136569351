package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in broker's shareholder-meeting votes (网络投票): each trade account's shareholder accounts
 * (gdzh lines of broker.tsv), the meetings open for voting (meeting lines) and each shareholder
 * account's vote password (votepwd lines, changed by the app's requests).
 */
class VoteDesk
{
	static final int NOTICE_OK = 3001;

	private final List<String[]> shareholders = new ArrayList<String[]>();
	private final List<String[]> meetings = new ArrayList<String[]>();
	private final Map<String, String> passwords = new HashMap<String, String>();

	VoteDesk(File stubsDir) throws IOException
	{
		for (String line : Files.readAllLines(new File(stubsDir, "data/broker.tsv").toPath(), StandardCharsets.UTF_8))
		{
			String[] f = line.split("\t");
			if ("gdzh".equals(f[0]))
			{
				shareholders.add(f);
			}
			else if ("meeting".equals(f[0]))
			{
				meetings.add(f);
			}
			else if ("votepwd".equals(f[0]))
			{
				passwords.put(f[1], f[2]);
			}
		}
	}

	/** Answers the vote requests (frames 3841 to 3849); a connection without a trade login gets an error. */
	BrokerServer.Reply handle(BrokerServer.Request request)
	{
		String account = request.session.account;
		if (account == null)
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", "请先登录交易账号");
		}
		switch (request.pageId)
		{
			case 22317:
				return request.ctrl(2106) == null ? shareholderAccounts(request, account) : meetingCodes(request, account);
			case 22318:
				return setPassword(request, account);
			default:
				return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", "不支持的请求: " + request.pageId);
		}
	}

	/** The account's shareholder accounts: market 2108, market name 2167, shareholder account 2106. */
	private BrokerServer.Reply shareholderAccounts(BrokerServer.Request request, String account)
	{
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] holder : shareholders)
		{
			if (holder[1].equals(account))
			{
				rows.add(holder);
			}
		}
		BrokerServer.Reply table = BrokerServer.Reply.table(request, rows.size(), rows.size());
		table.column(2108, "市场", rows, 2);
		table.column(2167, "市场名称", rows, 3);
		table.column(2106, "股东账号", rows, 4);
		return table;
	}

	/** The codes (2102) of the meetings in the market of the account's shareholder account 2106. */
	private BrokerServer.Reply meetingCodes(BrokerServer.Request request, String account)
	{
		String[] holder = shareholder(account, request.ctrl(2106));
		if (holder == null || !holder[2].equals(request.ctrl(2108)))
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", "股东账号不属于当前账户");
		}
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] meeting : meetings)
		{
			if (meeting[3].equals(holder[2]))
			{
				rows.add(meeting);
			}
		}
		BrokerServer.Reply table = BrokerServer.Reply.table(request, rows.size(), rows.size());
		table.column(2102, "证券代码", rows, 1);
		return table;
	}

	/**
	 * Applies for (2110=1) or changes (2110=2, old password 2112) the vote password 2111 of the
	 * shareholder account 2106, for a meeting's code 2102 in its market.
	 */
	private BrokerServer.Reply setPassword(BrokerServer.Request request, String account)
	{
		String gdzh = request.ctrl(2106);
		String[] holder = shareholder(account, gdzh);
		String error = null;
		String password = request.ctrl(2111);
		boolean apply = "1".equals(request.ctrl(2110));
		if (holder == null)
		{
			error = "股东账号不属于当前账户";
		}
		else if (meeting(request.ctrl(2102), holder[2]) == null)
		{
			error = "该证券没有可投票的股东大会";
		}
		else if (password == null || !password.matches("\\d{6}"))
		{
			error = "密码须为6位数字";
		}
		else if (apply && passwords.containsKey(gdzh))
		{
			error = "该股东账号已申请投票密码";
		}
		else if (!apply && !passwords.containsKey(gdzh))
		{
			error = "该股东账号尚未申请投票密码";
		}
		else if (!apply && !passwords.get(gdzh).equals(request.ctrl(2112)))
		{
			error = "原密码错误";
		}
		if (error != null)
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", error);
		}
		passwords.put(gdzh, password);
		return BrokerServer.Reply.notice(request, NOTICE_OK, "提示", apply ? "投票密码申请成功" : "投票密码修改成功");
	}

	private String[] shareholder(String account, String gdzh)
	{
		for (String[] holder : shareholders)
		{
			if (holder[1].equals(account) && holder[4].equals(gdzh))
			{
				return holder;
			}
		}
		return null;
	}

	private String[] meeting(String code, String market)
	{
		for (String[] meeting : meetings)
		{
			if (meeting[1].equals(code) && meeting[3].equals(market))
			{
				return meeting;
			}
		}
		return null;
	}
}
