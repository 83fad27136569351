/*
 * Loads every line of data/broker.tsv once, at construction, into in-memory lists and maps chosen
 * by the line's first field, and serves frame 3330 and a few other frame and page pairs from them;
 * handle returns null for any other request and an error notice when the connection has no account
 * logged in. Each page id leads to a method that builds a control reply, a table through the
 * shared table helper, or a notice. Orders and deals carry a day offset from today in field 3,
 * with "0" meaning today. Changes live only in memory and are never written back to the file: a
 * cancel sets the order's state to cancelled, signing and test scores feed the permission opening,
 * and a vote declaration waits in pendingVotes under its session until the confirm request removes
 * it, checks the free volume again and adds the vote. Because handle is synchronized, these shared
 * lists and maps change under a single lock.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in's HK stock connect (港股通) desk: the HK stocks, each account's HK holdings,
 * orders and deals and its HK permission, and the daily quota, from stubs/data/broker.tsv. It
 * answers the HK pages' requests (frame 3330, the page id telling which) for the logged-in account
 * of the connection: the home's figures, the holdings, today's and past orders and deals, the
 * orders that can be cancelled, and a cancel, which changes the order's state.
 */
class HkDesk
{
	static final int FRAME = 3330;
	static final int NOTICE_WITHDRAW_OK = 3008;
	/** A vote declaration's confirm, and the request (frame, page) that carries it out. */
	static final int NOTICE_VOTE_CONFIRM = 3016;
	static final int FRAME_VOTE_CONFIRM = 3317;
	static final int PAGE_VOTE_CONFIRM = 21616;
	/** The knowledge test's questions and answers (frame, pages). */
	static final int FRAME_TEST = 2601;
	static final int PAGE_QUESTIONS = 21522;
	static final int PAGE_ANSWERS = 21523;
	static final int NOTICE_TEST_PASSED = 3008;
	static final int BUY_COLOR = 0xE93030;
	static final int SELL_COLOR = 0x1565C0;
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

	private final Map<String, String[]> accounts;
	private final Map<String, String[]> stocks = new LinkedHashMap<String, String[]>();
	private final List<String[]> holdings = new ArrayList<String[]>();
	private final List<String[]> orders = new ArrayList<String[]>();
	private final List<String[]> deals = new ArrayList<String[]>();
	private final Map<String, String> permissions = new LinkedHashMap<String, String>();
	private final List<String[]> proposals = new ArrayList<String[]>();
	private final List<String[]> votes = new ArrayList<String[]>();
	/** Each connection's declaration waiting for its confirm: account, code, proposal, vote, volume. */
	private final Map<BrokerServer.TradeSession, String[]> pendingVotes = new java.util.HashMap<BrokerServer.TradeSession, String[]>();
	private double quota;
	private double rate;
	private final File webRoot;
	private final List<String[]> marks = new ArrayList<String[]>();
	private final List<String[]> questions = new ArrayList<String[]>();
	private final List<String[]> actions = new ArrayList<String[]>();
	private final List<String[]> declarations = new ArrayList<String[]>();
	/** Each account's risk disclosure signed ("1") and knowledge test score ("" before a test). */
	private final Map<String, String> signed = new LinkedHashMap<String, String>();
	private final Map<String, String> scores = new LinkedHashMap<String, String>();
	static final int PASS_SCORE = 60;

	HkDesk(File stubsDir, Map<String, String[]> accounts) throws IOException
	{
		this.accounts = accounts;
		this.webRoot = new File(stubsDir, "web");
		for (String line : Files.readAllLines(new File(stubsDir, "data/broker.tsv").toPath(), StandardCharsets.UTF_8))
		{
			String[] f = line.split("\t");
			if ("hkstock".equals(f[0]))
			{
				stocks.put(f[1], f);
			}
			else if ("hkholding".equals(f[0]))
			{
				holdings.add(f);
			}
			else if ("hkorder".equals(f[0]))
			{
				orders.add(f);
			}
			else if ("hkdeal".equals(f[0]))
			{
				deals.add(f);
			}
			else if ("hkproposal".equals(f[0]))
			{
				proposals.add(f);
			}
			else if ("hkvote".equals(f[0]))
			{
				votes.add(f);
			}
			else if ("hkpermission".equals(f[0]))
			{
				permissions.put(f[1], f[2]);
			}
			else if ("hkmark".equals(f[0]))
			{
				marks.add(f);
			}
			else if ("hkquestion".equals(f[0]))
			{
				questions.add(f);
			}
			else if ("hkaction".equals(f[0]))
			{
				actions.add(f);
			}
			else if ("hkggt".equals(f[0]))
			{
				signed.put(f[1], f[2]);
				scores.put(f[1], f.length > 3 ? f[3] : "");
			}
			else if ("hkquota".equals(f[0]))
			{
				quota = Double.parseDouble(f[1]);
				rate = Double.parseDouble(f[2]);
			}
		}
	}

	/** Answers an HK request, or returns null when it is not one. */
	synchronized BrokerServer.Reply handle(BrokerServer.Request request)
	{
		if (request.frameId != FRAME && !(request.frameId == 3648 && request.pageId == 20528)
				&& !(request.frameId == FRAME_VOTE_CONFIRM && request.pageId == PAGE_VOTE_CONFIRM)
				&& !(request.frameId == FRAME_TEST && (request.pageId == PAGE_QUESTIONS || request.pageId == PAGE_ANSWERS)))
		{
			return null;
		}
		String account = request.session.account;
		if (account == null)
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", "请先登录交易账号");
		}
		if (request.frameId == FRAME_VOTE_CONFIRM)
		{
			return confirmVote(request, account);
		}
		if (request.frameId == FRAME_TEST)
		{
			return request.pageId == PAGE_QUESTIONS ? questions(request) : scoreTest(request, account);
		}
		switch (request.frameId == 3648 ? 3648 : request.pageId)
		{
			case 3648:
				return h5Params(request, account);
			case 3330:
				return home(request, account);
			case 3332:
			case 3333:
				String orderNo = request.values.get("orderno");
				return orderNo == null ? cancellable(request, account) : cancel(request, account, orderNo);
			case 3339:
				return quotaFigures(request);
			case 3340:
				return quotaByConnect(request);
			case 3343:
				return request.values.get("code") == null ? proposalsTable(request, account) : declareVote(request, account);
			case 3334:
				return holdingsTable(request, account);
			case 3335:
				return todayOrders(request, account);
			case 3336:
				return todayDeals(request, account);
			case 3341:
				return marked(request, account);
			case 3342:
				return votesBetween(request, account);
			case 3344:
				return permissionState(request, account);
			case 3345:
				return "open".equals(request.values.get("action")) ? openPermission(request, account) : permissionState(request, account);
			case 3346:
				return "1".equals(request.values.get("sign")) ? sign(request, account) : permissionState(request, account);
			case 3348:
				return declaration(request, account);
			case 3349:
				return description(request);
			case 3337:
			case 3338:
				return history(request, account, request.pageId == 3337);
			default:
				return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", "不支持的港股通请求: " + request.pageId);
		}
	}

	/** The H5 introduction's parameters: account 1001, branch 1002, HK permission 1003, date 1004. */
	private BrokerServer.Reply h5Params(BrokerServer.Request request, String account)
	{
		BrokerServer.Reply ctrl = BrokerServer.Reply.ctrl(request, 0);
		ctrl.control(1001, 0, account);
		ctrl.control(1002, 0, accounts.get(account)[7]);
		ctrl.control(1003, 0, "1".equals(permissions.get(account)) ? "1" : "0");
		ctrl.control(1004, 0, today().format(DAY));
		return ctrl;
	}

	/** Available HKD (cash at the rate) 36625, today's quota left 3051, the permission 3052. */
	private BrokerServer.Reply home(BrokerServer.Request request, String account)
	{
		BrokerServer.Reply ctrl = BrokerServer.Reply.ctrl(request, 0);
		ctrl.control(36625, 0, money(Double.parseDouble(accounts.get(account)[3]) / rate));
		ctrl.control(3051, 0, money(quotaLeft()));
		ctrl.control(3052, 0, "1".equals(permissions.get(account)) ? "已开通" : "未开通");
		return ctrl;
	}

	/** The open proposals of the stocks the account holds, with the volume still free to vote. */
	private BrokerServer.Reply proposalsTable(BrokerServer.Request request, String account)
	{
		List<String[]> rows = new ArrayList<String[]>();
		List<Integer> colors = new ArrayList<Integer>();
		for (String[] proposal : proposals)
		{
			int held = held(account, proposal[1]);
			if (held > 0)
			{
				rows.add(new String[] { proposal[1], name(proposal[1]), proposal[2], proposal[3], String.valueOf(held),
						String.valueOf(held - voted(account, proposal[1], proposal[2])) });
				colors.add(0);
			}
		}
		return table(request, rows, colors, new int[] { 2102, 2103, 3601, 3602, 2117, 2121 },
				new String[] { "证券代码", "证券名称", "议案编号", "议案名称", "持有数量", "可申报数量" });
	}

	private int held(String account, String code)
	{
		for (String[] holding : holdings)
		{
			if (holding[1].equals(account) && holding[2].equals(code))
			{
				return Integer.parseInt(holding[3]);
			}
		}
		return 0;
	}

	/** The volume the account has declared on the proposal, whatever the vote. */
	private int voted(String account, String code, String proposal)
	{
		int volume = 0;
		for (String[] vote : votes)
		{
			if (vote[1].equals(account) && vote[2].equals(code) && vote[3].equals(proposal))
			{
				volume += Integer.parseInt(vote[5]);
			}
		}
		return volume;
	}

	/** Checks a declaration and asks for its confirm, keeping it for the confirm request. */
	private BrokerServer.Reply declareVote(BrokerServer.Request request, String account)
	{
		String code = request.values.get("code");
		String number = request.values.get("proposal");
		String vote = request.values.get("vote");
		String[] proposal = null;
		for (String[] candidate : proposals)
		{
			if (candidate[1].equals(code) && candidate[2].equals(number))
			{
				proposal = candidate;
			}
		}
		if (proposal == null || !Arrays.asList("赞成", "反对", "弃权").contains(vote))
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "申报失败", "没有" + code + "的议案" + number + "或投票意见有误");
		}
		int volume;
		try
		{
			volume = Integer.parseInt(request.values.get("volume"));
		}
		catch (NumberFormatException e)
		{
			volume = 0;
		}
		int free = held(account, code) - voted(account, code, number);
		if (volume <= 0 || volume > free)
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "申报失败", "申报数量须在1到" + free + "股之间");
		}
		pendingVotes.put(request.session, new String[] { account, code, number, vote, String.valueOf(volume) });
		return BrokerServer.Reply.notice(request, NOTICE_VOTE_CONFIRM, "投票申报确认",
				name(code) + "(" + code + ") 议案" + number + " " + proposal[3] + "：" + vote + " " + volume + "股，是否申报？");
	}

	/** Carries out the connection's declaration that waits for its confirm. */
	private BrokerServer.Reply confirmVote(BrokerServer.Request request, String account)
	{
		String[] pending = pendingVotes.remove(request.session);
		if (pending == null || !pending[0].equals(account))
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "申报失败", "没有待确认的申报");
		}
		int free = held(account, pending[1]) - voted(account, pending[1], pending[2]);
		if (Integer.parseInt(pending[4]) > free)
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "申报失败", "可申报数量不足，现可申报" + free + "股");
		}
		votes.add(new String[] { "hkvote", account, pending[1], pending[2], pending[3], pending[4], today().format(DAY) });
		return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_DONE, "申报成功", "议案" + pending[2] + "已申报" + pending[3] + " " + pending[4] + "股");
	}

	/** The daily quota 3050, what is left of it 3051 and its state 3053. */
	private BrokerServer.Reply quotaFigures(BrokerServer.Request request)
	{
		BrokerServer.Reply ctrl = BrokerServer.Reply.ctrl(request, 0);
		quotaControls(ctrl, 3050, quotaLeft());
		return ctrl;
	}

	/** The quota of each connect: Shanghai 3050, 3051, 3053; Shenzhen 3060, 3061, 3063. */
	private BrokerServer.Reply quotaByConnect(BrokerServer.Request request)
	{
		BrokerServer.Reply ctrl = BrokerServer.Reply.ctrl(request, 0);
		quotaControls(ctrl, 3050, quotaLeft("8"));
		quotaControls(ctrl, 3060, quotaLeft("9"));
		return ctrl;
	}

	private void quotaControls(BrokerServer.Reply ctrl, int firstId, double left)
	{
		ctrl.control(firstId, 0, money(quota));
		ctrl.control(firstId + 1, 0, money(left));
		ctrl.control(firstId + 3, 0, left > 0 ? "额度可用" : "额度用完");
	}

	/** The daily quota less today's buy orders that stand (not cancelled), in HKD. */
	private double quotaLeft()
	{
		return quotaLeft(null);
	}

	/** The daily quota less today's standing buy orders of the connect's stocks (any connect for null). */
	private double quotaLeft(String connect)
	{
		double used = 0;
		for (String[] order : orders)
		{
			if ("0".equals(order[3]) && "B".equals(order[6]) && !"已撤".equals(order[10])
					&& (connect == null || connect.equals(market(order[5]))))
			{
				used += Double.parseDouble(order[7]) * Integer.parseInt(order[8]);
			}
		}
		return quota - used;
	}

	/** Today's orders of the account that are not dealt or cancelled, in the withdrawal pages' columns. */
	private BrokerServer.Reply cancellable(BrokerServer.Request request, String account)
	{
		List<String[]> rows = new ArrayList<String[]>();
		List<Integer> colors = new ArrayList<Integer>();
		for (String[] order : orders)
		{
			if (order[1].equals(account) && "0".equals(order[3]) && isOpen(order))
			{
				rows.add(new String[] { order[4], order[5], name(order[5]), order[7], order[8], order[9],
						direction(order[6]), order[2], market(order[5]), "" });
				colors.add(color(order[6]));
			}
		}
		return table(request, rows, colors, new int[] { 2139, 2102, 2103, 2127, 2126, 2128, 2109, 2135, 2167, 2110 },
				new String[] { "委托时间", "证券代码", "证券名称", "委托价格", "委托数量", "成交数量", "操作", "委托编号", "市场", "类别" });
	}

	private static boolean isOpen(String[] order)
	{
		return "未成交".equals(order[10]) || "部分成交".equals(order[10]);
	}

	/** Cancels today's open order of the account with the number; else says why not. */
	private BrokerServer.Reply cancel(BrokerServer.Request request, String account, String orderNo)
	{
		for (String[] order : orders)
		{
			if (order[1].equals(account) && order[2].equals(orderNo))
			{
				if (!"0".equals(order[3]) || !isOpen(order))
				{
					return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "撤单失败", "委托" + orderNo + "不可撤销");
				}
				order[10] = "已撤";
				return BrokerServer.Reply.notice(request, NOTICE_WITHDRAW_OK, "撤单成功", "委托" + orderNo + "已撤单");
			}
		}
		return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "撤单失败", "没有委托" + orderNo);
	}

	/** The HK holdings at current prices; available is the volume less today's open sell orders. */
	private BrokerServer.Reply holdingsTable(BrokerServer.Request request, String account)
	{
		List<String[]> rows = new ArrayList<String[]>();
		List<Integer> colors = new ArrayList<Integer>();
		for (String[] holding : holdings)
		{
			if (!holding[1].equals(account) || !stocks.containsKey(holding[2]))
			{
				continue;
			}
			int volume = Integer.parseInt(holding[3]);
			int selling = 0;
			for (String[] order : orders)
			{
				if (order[1].equals(account) && order[5].equals(holding[2]) && "S".equals(order[6]) && "0".equals(order[3]) && isOpen(order))
				{
					selling += Integer.parseInt(order[8]) - Integer.parseInt(order[9]);
				}
			}
			double price = Double.parseDouble(stocks.get(holding[2])[4]);
			double cost = Double.parseDouble(holding[4]);
			double profit = (price - cost) * volume;
			rows.add(new String[] { holding[2], name(holding[2]), String.valueOf(volume), String.valueOf(volume - selling),
					price(cost), price(price), money(price * volume), money(profit), market(holding[2]), "" });
			colors.add(profit > 0 ? BUY_COLOR : profit < 0 ? 0x009933 : 0);
		}
		return table(request, rows, colors, new int[] { 2102, 2103, 2117, 2121, 2122, 2124, 2125, 3616, 2167, 2110 },
				new String[] { "证券代码", "证券名称", "股票余额", "可用余额", "成本价", "最新价", "市值", "浮动盈亏", "市场", "类别" });
	}

	private BrokerServer.Reply todayOrders(BrokerServer.Request request, String account)
	{
		List<String[]> rows = new ArrayList<String[]>();
		List<Integer> colors = new ArrayList<Integer>();
		for (String[] order : orders)
		{
			if (order[1].equals(account) && "0".equals(order[3]))
			{
				rows.add(new String[] { order[4], order[5], name(order[5]), order[7], order[8], order[9], order[10],
						order[2], market(order[5]), direction(order[6]) });
				colors.add(color(order[6]));
			}
		}
		return table(request, rows, colors, new int[] { 2139, 2102, 2103, 2127, 2126, 2128, 2105, 2135, 2167, 2109 },
				new String[] { "委托时间", "证券代码", "证券名称", "委托价格", "委托数量", "成交数量", "状态", "委托编号", "市场", "操作" });
	}

	private BrokerServer.Reply todayDeals(BrokerServer.Request request, String account)
	{
		List<String[]> rows = new ArrayList<String[]>();
		List<Integer> colors = new ArrayList<Integer>();
		for (String[] deal : deals)
		{
			if (deal[1].equals(account) && "0".equals(deal[3]))
			{
				rows.add(new String[] { deal[4], deal[5], name(deal[5]), deal[7], deal[8], dealAmount(deal), "",
						deal[2], market(deal[5]), direction(deal[6]) });
				colors.add(color(deal[6]));
			}
		}
		return table(request, rows, colors, new int[] { 2142, 2102, 2103, 2129, 2128, 2131, 2105, 2130, 2167, 2109 },
				new String[] { "成交时间", "证券代码", "证券名称", "成交价格", "成交数量", "成交金额", "备注", "成交编号", "市场", "操作" });
	}

	/** Orders or deals of the account dated from start to end (yyyyMMdd), nine columns, the direction last. */
	private BrokerServer.Reply history(BrokerServer.Request request, String account, boolean ofOrders)
	{
		String start = request.values.get("start");
		String end = request.values.get("end");
		if (start == null || end == null || start.compareTo(end) > 0)
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", "起始日期不能晚于结束日期");
		}
		List<String[]> rows = new ArrayList<String[]>();
		List<Integer> colors = new ArrayList<Integer>();
		for (String[] line : ofOrders ? orders : deals)
		{
			String date = today().minusDays(Integer.parseInt(line[3])).format(DAY);
			if (line[1].equals(account) && date.compareTo(start) >= 0 && date.compareTo(end) <= 0)
			{
				rows.add(new String[] { date, line[5], name(line[5]), line[7], line[8],
						ofOrders ? line[9] : dealAmount(line), ofOrders ? line[10] : line[4], line[2], direction(line[6]) });
				colors.add(color(line[6]));
			}
		}
		return table(request, rows, colors, new int[] { 2140, 2102, 2103, 2127, 2126, 2128, 2105, 2135, 2109 },
				ofOrders ? new String[] { "日期", "证券代码", "证券名称", "委托价格", "委托数量", "成交数量", "状态", "委托编号", "操作" }
						: new String[] { "日期", "证券代码", "证券名称", "成交价格", "成交数量", "成交金额", "成交时间", "成交编号", "操作" });
	}

	/** The marked HK securities (标记) with the volume the account holds; the total in 34055, the first row in 34056. */
	private BrokerServer.Reply marked(BrokerServer.Request request, String account)
	{
		List<String[]> rows = new ArrayList<String[]>();
		List<Integer> colors = new ArrayList<Integer>();
		for (String[] mark : marks)
		{
			rows.add(new String[] { mark[1], name(mark[1]), mark[2], mark[3], String.valueOf(held(account, mark[1])) });
			colors.add(0);
		}
		BrokerServer.Reply table = table(request, rows, colors, new int[] { 2102, 2103, 3621, 2140, 2117 },
				new String[] { "证券代码", "证券名称", "标记", "标记日期", "持有数量" });
		table.extra(34055, 8192, rows.size());
		table.extra(34056, 8192, 0);
		return table;
	}

	/** The account's declared votes dated from start to end (yyyyMMdd). */
	private BrokerServer.Reply votesBetween(BrokerServer.Request request, String account)
	{
		String start = request.values.get("start");
		String end = request.values.get("end");
		if (start == null || end == null || start.compareTo(end) > 0)
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", "起始日期不能晚于结束日期");
		}
		List<String[]> rows = new ArrayList<String[]>();
		List<Integer> colors = new ArrayList<Integer>();
		for (String[] vote : votes)
		{
			if (vote[1].equals(account) && vote[6].compareTo(start) >= 0 && vote[6].compareTo(end) <= 0)
			{
				rows.add(new String[] { vote[6], vote[2], name(vote[2]), vote[3], vote[4], vote[5] });
				colors.add(0);
			}
		}
		return table(request, rows, colors, new int[] { 2140, 2102, 2103, 3601, 3603, 2126 },
				new String[] { "申报日期", "证券代码", "证券名称", "议案编号", "投票意见", "申报数量" });
	}

	private boolean isSigned(String account)
	{
		return "1".equals(signed.get(account));
	}

	private boolean passed(String account)
	{
		String score = scores.get(account);
		return score != null && !score.isEmpty() && Integer.parseInt(score) >= PASS_SCORE;
	}

	/** The permission 3052, the risk disclosure 3071 and the knowledge test 3072. */
	private BrokerServer.Reply permissionState(BrokerServer.Request request, String account)
	{
		BrokerServer.Reply ctrl = BrokerServer.Reply.ctrl(request, 0);
		ctrl.control(3052, 0, "1".equals(permissions.get(account)) ? "已开通" : "未开通");
		ctrl.control(3071, 0, isSigned(account) ? "已签署" : "未签署");
		String score = scores.get(account);
		ctrl.control(3072, 0, score == null || score.isEmpty() ? "未测评" : (passed(account) ? "已通过 " : "未通过 ") + score + "分");
		return ctrl;
	}

	private BrokerServer.Reply sign(BrokerServer.Request request, String account)
	{
		if (isSigned(account))
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", "风险揭示书已签署");
		}
		signed.put(account, "1");
		return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_DONE, "签署成功", "港股通风险揭示书已签署");
	}

	/** Opens the permission once the disclosure is signed and the test passed. */
	private BrokerServer.Reply openPermission(BrokerServer.Request request, String account)
	{
		if ("1".equals(permissions.get(account)))
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", "港股通权限已开通，无需重复开通");
		}
		if (!isSigned(account))
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "开通失败", "请先签署风险揭示书");
		}
		if (!passed(account))
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "开通失败", "知识测评须达到" + PASS_SCORE + "分");
		}
		permissions.put(account, "1");
		return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_DONE, "开通成功", "港股通权限已开通");
	}

	/** The test paper's questions (no, question, options) as GBK JSON under extend_return. */
	private BrokerServer.Reply questions(BrokerServer.Request request)
	{
		StringBuilder json = new StringBuilder("{\"extend_return\":{\"risk_questions_data\":[");
		for (String[] question : questions)
		{
			if (!question[1].equals(request.ctrl(32656)))
			{
				continue;
			}
			if (json.charAt(json.length() - 1) == '}')
			{
				json.append(',');
			}
			json.append("{\"no\":\"").append(question[2]).append("\",\"question\":\"").append(question[3]).append("\",\"options\":[");
			String[] options = question[4].split("\\|");
			for (int i = 0; i < options.length; i++)
			{
				json.append(i > 0 ? "," : "").append('"').append(options[i]).append('"');
			}
			json.append("]}");
		}
		json.append("]}}");
		return BrokerServer.Reply.binary(request, 1, json.toString().getBytes(java.nio.charset.Charset.forName("GBK")));
	}

	/** Scores the answers (no:option, joined by |) to the paper in 32657, out of 100, and keeps the score. */
	private BrokerServer.Reply scoreTest(BrokerServer.Request request, String account)
	{
		String paper = request.ctrl(32657);
		Map<String, String> answers = new LinkedHashMap<String, String>();
		for (String answer : String.valueOf(request.ctrl(32656)).split("\\|"))
		{
			String[] pair = answer.split(":");
			if (pair.length == 2)
			{
				answers.put(pair[0], pair[1]);
			}
		}
		int total = 0;
		int right = 0;
		for (String[] question : questions)
		{
			if (question[1].equals(paper))
			{
				total++;
				right += question[5].equals(answers.get(question[2])) ? 1 : 0;
			}
		}
		if (total == 0 || answers.size() < total)
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", "请回答全部" + total + "道题");
		}
		int score = right * 100 / total;
		scores.put(account, String.valueOf(score));
		return score >= PASS_SCORE ? BrokerServer.Reply.notice(request, NOTICE_TEST_PASSED, "测评通过", "知识测评通过，得分" + score)
				: BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "测评未通过", "知识测评未通过，得分" + score);
	}

	/**
	 * The corporate-action declaration: without a code the HK stocks held; with a code its actions
	 * (3620, "id|name"); with a behaviour too, the declaration, kept.
	 */
	private BrokerServer.Reply declaration(BrokerServer.Request request, String account)
	{
		String code = request.values.get("code");
		String behaviour = request.values.get("behaviour");
		List<String[]> rows = new ArrayList<String[]>();
		List<Integer> colors = new ArrayList<Integer>();
		if (code == null)
		{
			for (String[] holding : holdings)
			{
				if (holding[1].equals(account) && stocks.containsKey(holding[2]))
				{
					rows.add(new String[] { holding[2], name(holding[2]), market(holding[2]), stocks.get(holding[2])[4] });
					colors.add(0);
				}
			}
			return table(request, rows, colors, new int[] { 2102, 2103, 2167, 2124 }, new String[] { "证券代码", "证券名称", "市场", "最新价" });
		}
		for (String[] action : actions)
		{
			if (action[1].equals(code) && (behaviour == null || behaviour.equals(action[2])))
			{
				rows.add(new String[] { action[2] + "|" + action[3] });
				colors.add(0);
			}
		}
		if (behaviour == null)
		{
			return table(request, rows, colors, new int[] { 3620 }, new String[] { "公司行为" });
		}
		if (rows.isEmpty() || held(account, code) <= 0)
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "申报失败", "没有" + code + "的公司行为" + behaviour);
		}
		declarations.add(new String[] { account, code, behaviour, today().format(DAY) });
		return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_DONE, "申报成功",
				name(code) + "(" + code + ") " + rows.get(0)[0].split("\\|")[1] + " 已申报");
	}

	/** The business description: stubs/web/ggt/description.html in Base64, on a data= line of GBK text. */
	private BrokerServer.Reply description(BrokerServer.Request request)
	{
		try
		{
			byte[] html = Files.readAllBytes(new File(webRoot, "ggt/description.html").toPath());
			String text = "ret=0\ndata=" + java.util.Base64.getEncoder().encodeToString(html) + "\n";
			return BrokerServer.Reply.binary(request, 1, text.getBytes(java.nio.charset.Charset.forName("GBK")));
		}
		catch (IOException e)
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", "业务说明暂不可用");
		}
	}

	/** A table of the rows, the name column (2) coloured by each row's colour. */
	private static BrokerServer.Reply table(BrokerServer.Request request, List<String[]> rows, List<Integer> colors, int[] ids, String[] names)
	{
		BrokerServer.Reply table = BrokerServer.Reply.table(request, rows.size(), rows.size());
		for (int column = 0; column < ids.length; column++)
		{
			String[] texts = new String[rows.size()];
			int[] cellColors = new int[rows.size()];
			for (int row = 0; row < texts.length; row++)
			{
				texts[row] = rows.get(row)[column];
				cellColors[row] = column == 2 ? colors.get(row) : 0;
			}
			table.column(ids[column], names[column], texts, cellColors);
		}
		return table;
	}

	private String name(String code)
	{
		return stocks.containsKey(code) ? stocks.get(code)[2] : code;
	}

	/** "8" for a Shanghai connect (沪港通) stock, "9" for a Shenzhen connect (深港通) one. */
	private String market(String code)
	{
		return stocks.containsKey(code) ? stocks.get(code)[3] : "";
	}

	private static String direction(String side)
	{
		return "B".equals(side) ? "买入" : "卖出";
	}

	private static int color(String side)
	{
		return "B".equals(side) ? BUY_COLOR : SELL_COLOR;
	}

	private static String dealAmount(String[] deal)
	{
		return money(Double.parseDouble(deal[7]) * Integer.parseInt(deal[8]));
	}

	private static LocalDate today()
	{
		return LocalDate.now();
	}

	private static String price(double value)
	{
		return String.format(Locale.US, "%.3f", value);
	}

	private static String money(double value)
	{
		return String.format(Locale.US, "%.2f", value);
	}
}
