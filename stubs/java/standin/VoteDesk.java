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
 * (gdzh lines of broker.tsv), the meetings open for voting (meeting lines) with their motions (motion
 * lines), the shares each account held on a meeting's record date (voteshare lines), each shareholder
 * account's vote password (votepwd lines, changed by the app's requests) and the votes cast.
 */
class VoteDesk
{
	static final int NOTICE_OK = 3001;

	private final List<String[]> shareholders = new ArrayList<String[]>();
	private final List<String[]> meetings = new ArrayList<String[]>();
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final List<String[]> motions = new ArrayList<String[]>();
	private final Map<String, Long> shares = new HashMap<String, Long>();
	/** Cast votes by account, account kind, announcement number and motion number. */
	private final Map<String, String> cast = new HashMap<String, String>();
	/** Each vote cast, in order: account, account kind, announcement number, motion number, vote, date (yyyyMMdd). */
	private final List<String[]> castLog = new ArrayList<String[]>();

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
			else if ("motion".equals(f[0]))
			{
				motions.add(new String[] { f[1], f[2], f[3], f[4], f.length > 5 ? f[5] : "" });
			}
			else if ("voteshare".equals(f[0]))
			{
				shares.put(f[1] + "|" + f[2] + "|" + f[3], Long.valueOf(f[4]));
			}
			else if ("castvote".equals(f[0]))
			{
				cast.put(f[1] + "|" + f[2] + "|" + f[3] + "|" + f[4], f[5]);
				castLog.add(new String[] { f[1], f[2], f[3], f[4], f[5], f[6] });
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
			case 22320:
				return meetings(request, account);
			case 22321:
				return request.ctrl(3001) == null ? allMotions(request, account) : motions(request, account);
			case 22322:
				return vote(request, account);
			case 22323:
				return castVotes(request, account);
			case 22324:
				return statistics(request, account);
			case 22319:
				return shenzhenVotes(request, account);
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

	/** The account's meetings: announcement 3001, code 2102, name 2103, topic 2321, meeting date 2104, shareholder account 2101. */
	private BrokerServer.Reply meetings(BrokerServer.Request request, String account)
	{
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] meeting : meetings)
		{
			String[] holder = holderInMarket(account, meeting[3]);
			if (holder != null)
			{
				rows.add(new String[] { meeting[7], meeting[1], meeting[2], meeting[4], meeting[5], holder[4] });
			}
		}
		BrokerServer.Reply table = BrokerServer.Reply.table(request, rows.size(), rows.size());
		table.column(3001, "公告编号", rows, 0);
		table.column(2102, "证券代码", rows, 1);
		table.column(2103, "证券名称", rows, 2);
		table.column(2321, "会议主题", rows, 3);
		table.column(2104, "召开日期", rows, 4);
		table.column(2101, "股东账号", rows, 5);
		return table;
	}

	/**
	 * The motions of the meeting 3001: number 3001, title 2321, kind 2104 and 2105, the vote the
	 * account (or its margin account, 2016=rzrq) cast, or for a cumulative motion the seats.
	 */
	private BrokerServer.Reply motions(BrokerServer.Request request, String account)
	{
		String announcement = request.ctrl(3001);
		String kind = "rzrq".equals(request.ctrl(2016)) ? "rzrq" : "normal";
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] motion : motions)
		{
			if (motion[0].equals(announcement))
			{
				String status = "1".equals(motion[3]) ? motion[4] : cast.get(account + "|" + kind + "|" + announcement + "|" + motion[1]);
				rows.add(new String[] { motion[1], motion[2], motion[3], status == null ? "" : status });
			}
		}
		BrokerServer.Reply table = BrokerServer.Reply.table(request, rows.size(), rows.size());
		table.column(3001, "议案编号", rows, 0);
		table.column(2321, "议案名称", rows, 1);
		table.column(2104, "议案类型", rows, 2);
		table.column(2105, "表决", rows, 3);
		return table;
	}

	/** The motions that can be voted in all the account's meetings: code 2102, number 3001, title 2321, kind 2104 by name. */
	private BrokerServer.Reply allMotions(BrokerServer.Request request, String account)
	{
		String[] kinds = { "普通议案", "累积投票议案", "候选人" };
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] meeting : meetings)
		{
			for (String[] motion : motions)
			{
				if (motion[0].equals(meeting[7]) && holderInMarket(account, meeting[3]) != null)
				{
					rows.add(new String[] { meeting[1], motion[1], motion[2], kinds[Integer.parseInt(motion[3])] });
				}
			}
		}
		BrokerServer.Reply table = BrokerServer.Reply.table(request, rows.size(), rows.size());
		table.column(2102, "证券代码", rows, 0);
		table.column(3001, "议案编号", rows, 1);
		table.column(2321, "议案名称", rows, 2);
		table.column(2104, "议案类型", rows, 3);
		return table;
	}

	/**
	 * A vote on the meeting 36785 (code 36788, shareholder account 36793): the motions 36789 and
	 * their votes 36790, comma separated. An ordinary motion takes 1 agree, 2 against or 3 abstain;
	 * a candidate takes a number of votes, and the candidates of one cumulative motion together take
	 * at most the shares held on the record date times the seats, with those of earlier votes. A motion is voted once.
	 */
	private BrokerServer.Reply vote(BrokerServer.Request request, String account)
	{
		String announcement = request.ctrl(36785);
		String kind = "rzrq".equals(request.ctrl(2016)) ? "rzrq" : "normal";
		String[] meeting = null;
		for (String[] m : meetings)
		{
			if (m[7].equals(announcement) && m[1].equals(request.ctrl(36788)))
			{
				meeting = m;
			}
		}
		String gdzh = request.ctrl(36793);
		String[] holder = meeting == null ? null : gdzh == null ? holderInMarket(account, meeting[3]) : shareholder(account, gdzh);
		if (holder == null || !holder[2].equals(meeting[3]))
		{
			return error(request, "该股东大会不能由当前账户投票");
		}
		Long held = shares.get(account + "|" + meeting[1] + "|" + kind);
		if (held == null || held.longValue() <= 0)
		{
			return error(request, "股权登记日" + meeting[6] + "未持有" + meeting[2] + "，不能投票");
		}
		String numbers = request.ctrl(36789) == null ? "" : request.ctrl(36789);
		String values = request.ctrl(36790) == null ? "" : request.ctrl(36790);
		String[] number = numbers.split(",");
		String[] value = values.split(",");
		if (numbers.isEmpty() || number.length != value.length)
		{
			return error(request, "表决与议案不对应");
		}
		Map<String, Long> totals = new HashMap<String, Long>();
		for (int i = 0; i < number.length; i++)
		{
			String[] motion = motion(announcement, number[i]);
			if (motion == null || "1".equals(motion[3]))
			{
				return error(request, "议案" + number[i] + "不能表决");
			}
			if (cast.containsKey(account + "|" + kind + "|" + announcement + "|" + number[i]))
			{
				return error(request, "议案" + number[i] + "已投票，不能重复表决");
			}
			if ("0".equals(motion[3]) && !value[i].matches("[123]"))
			{
				return error(request, "议案" + number[i] + "的表决须为同意、反对或弃权");
			}
			if ("2".equals(motion[3]))
			{
				if (!value[i].matches("\\d{1,15}"))
				{
					return error(request, "候选人" + number[i] + "的票数须为整数");
				}
				Long sum = totals.get(motion[4]);
				totals.put(motion[4], (sum == null ? 0 : sum.longValue()) + Long.parseLong(value[i]));
			}
		}
		for (Map.Entry<String, Long> total : totals.entrySet())
		{
			long limit = held.longValue() * Long.parseLong(motion(announcement, total.getKey())[4]);
			long sum = total.getValue().longValue();
			// with the votes the account gave that motion's candidates before
			for (String[] candidate : motions)
			{
				String earlier = cast.get(account + "|" + kind + "|" + announcement + "|" + candidate[1]);
				if (candidate[0].equals(announcement) && total.getKey().equals(candidate[4]) && earlier != null)
				{
					sum += Long.parseLong(earlier);
				}
			}
			if (sum > limit)
			{
				return error(request, "议案" + total.getKey() + "的累积票数" + sum + "超过可投票数" + limit);
			}
		}
		String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		for (int i = 0; i < number.length; i++)
		{
			cast.put(account + "|" + kind + "|" + announcement + "|" + number[i], value[i]);
			castLog.add(new String[] { account, kind, announcement, number[i], value[i], today });
		}
		return BrokerServer.Reply.notice(request, NOTICE_OK, "提示", "投票成功，共表决" + number.length + "项");
	}

	/**
	 * The account's votes cast, ordinary and margin: code 2102, name 2103, the motion and its vote
	 * 2321, the vote date 2104.
	 */
	private BrokerServer.Reply castVotes(BrokerServer.Request request, String account)
	{
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] vote : castLog)
		{
			if (vote[0].equals(account))
			{
				String[] meeting = meetingOf(vote[2]);
				String[] motion = motion(vote[2], vote[3]);
				rows.add(new String[] { meeting[1], meeting[2], motion[1] + " " + motion[2] + "：" + voteText(motion, vote[4]), vote[5] });
			}
		}
		BrokerServer.Reply table = BrokerServer.Reply.table(request, rows.size(), rows.size());
		table.column(2102, "证券代码", rows, 0);
		table.column(2103, "证券名称", rows, 1);
		table.column(2321, "议案", rows, 2);
		table.column(2104, "投票日期", rows, 3);
		return table;
	}

	/**
	 * The results of the votes the account (2016=rzrq: its margin account) cast from date 36633 to
	 * 36634: code 2102, name 2103, motion 2321, vote 2105, the votes it carries 2106 (an ordinary
	 * motion's are the shares held on the record date, a candidate's those given), the meeting 2101
	 * and the vote date 2104.
	 */
	private BrokerServer.Reply statistics(BrokerServer.Request request, String account)
	{
		String kind = "rzrq".equals(request.ctrl(2016)) ? "rzrq" : "normal";
		String start = request.ctrl(36633);
		String end = request.ctrl(36634);
		if (start == null || end == null || start.compareTo(end) > 0)
		{
			return error(request, "起始日期不能晚于结束日期");
		}
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] vote : castLog)
		{
			if (vote[0].equals(account) && vote[1].equals(kind) && vote[5].compareTo(start) >= 0 && vote[5].compareTo(end) <= 0)
			{
				String[] meeting = meetingOf(vote[2]);
				String[] motion = motion(vote[2], vote[3]);
				Long held = shares.get(account + "|" + meeting[1] + "|" + kind);
				String votes = "2".equals(motion[3]) ? vote[4] : String.valueOf(held == null ? 0 : held.longValue());
				rows.add(new String[] { meeting[1], meeting[2], motion[1] + " " + motion[2], voteText(motion, vote[4]), votes, meeting[4], vote[5] });
			}
		}
		BrokerServer.Reply table = BrokerServer.Reply.table(request, rows.size(), rows.size());
		table.column(2102, "证券代码", rows, 0);
		table.column(2103, "证券名称", rows, 1);
		table.column(2321, "议案", rows, 2);
		table.column(2105, "表决意见", rows, 3);
		table.column(2106, "表决票数", rows, 4);
		table.column(2101, "股东大会", rows, 5);
		table.column(2104, "投票日期", rows, 6);
		return table;
	}

	/**
	 * The votes the account cast in Shenzhen meetings (market 2): code 2102, name 2103, motion
	 * number 3001 and title 2321, vote 2105, date 2104 and the shareholder account 2106.
	 */
	private BrokerServer.Reply shenzhenVotes(BrokerServer.Request request, String account)
	{
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] vote : castLog)
		{
			String[] meeting = meetingOf(vote[2]);
			String[] holder = holderInMarket(account, "2");
			if (vote[0].equals(account) && "2".equals(meeting[3]) && holder != null)
			{
				String[] motion = motion(vote[2], vote[3]);
				rows.add(new String[] { meeting[1], meeting[2], motion[1], motion[2], voteText(motion, vote[4]), vote[5], holder[4] });
			}
		}
		BrokerServer.Reply table = BrokerServer.Reply.table(request, rows.size(), rows.size());
		table.column(2102, "证券代码", rows, 0);
		table.column(2103, "证券名称", rows, 1);
		table.column(3001, "议案编号", rows, 2);
		table.column(2321, "议案名称", rows, 3);
		table.column(2105, "表决", rows, 4);
		table.column(2104, "投票日期", rows, 5);
		table.column(2106, "股东账号", rows, 6);
		return table;
	}

	/** An ordinary motion's vote in words; a candidate's number of votes. */
	private static String voteText(String[] motion, String value)
	{
		if ("2".equals(motion[3]))
		{
			return value + "票";
		}
		return "1".equals(value) ? "同意" : "2".equals(value) ? "反对" : "弃权";
	}

	private String[] meetingOf(String announcement)
	{
		for (String[] meeting : meetings)
		{
			if (meeting[7].equals(announcement))
			{
				return meeting;
			}
		}
		return null;
	}

	private static BrokerServer.Reply error(BrokerServer.Request request, String message)
	{
		return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", message);
	}

	private String[] motion(String announcement, String number)
	{
		for (String[] motion : motions)
		{
			if (motion[0].equals(announcement) && motion[1].equals(number))
			{
				return motion;
			}
		}
		return null;
	}

	private String[] holderInMarket(String account, String market)
	{
		for (String[] holder : shareholders)
		{
			if (holder[1].equals(account) && holder[2].equals(market))
			{
				return holder;
			}
		}
		return null;
	}
}
