package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.BrokerServer.Reply;
import standin.BrokerServer.Request;

/**
 * The stand-in's margin (融资融券) side: each margin account's credit limits (credit lines of
 * stubs/data/broker.tsv), its debts (mdebt lines) and its collateral (collateral lines). It answers
 * the credit-limit query and adjustment (frame 2699), the adjustment notice (3846/20047) and the
 * collateral transfer (frame 2678), the financing or lending debts opened in a date range (frame 2659 or 2660, page 4445), and changes that state as they ask.
 */
class MarginDesk
{
	static final int NOTICE_DONE = 3000;
	private final BrokerServer server;
	/** Margin account -> financing limit, lending limit, highest total, and the last application. */
	private final Map<String, String[]> credits = new LinkedHashMap<String, String[]>();
	private final List<String[]> debts = new ArrayList<String[]>();
	/** Margin account -> code -> volume held as collateral. */
	private final Map<String, Map<String, Integer>> collateral = new LinkedHashMap<String, Map<String, Integer>>();

	MarginDesk(File stubsDir, BrokerServer server) throws IOException
	{
		this.server = server;
		for (String line : Files.readAllLines(new File(stubsDir, "data/broker.tsv").toPath(), StandardCharsets.UTF_8))
		{
			String[] f = line.split("\t");
			if ("credit".equals(f[0]))
			{
				credits.put(f[1], new String[] { f[2], f[3], f[4], "", "", "", "无" });
			}
			else if ("mdebt".equals(f[0]))
			{
				debts.add(f);
			}
			else if ("collateral".equals(f[0]))
			{
				collateralOf(f[1]).put(f[2], Integer.valueOf(f[3]));
			}
		}
	}

	/** The reply to a margin request, or null when the request is not one. */
	Reply handle(Request request)
	{
		int frame = request.frameId;
		int page = request.pageId;
		if (frame == 3846 && page == 20047)
		{
			String text = "额度调整须知：新的授信总额度不得低于已用额度，也不得超过最高可申请额度，提交后即时生效。";
			return Reply.notice(request, 3200, "业务须知",
					Base64.getEncoder().encodeToString(text.getBytes(Charset.forName("GB2312"))));
		}
		if (frame != 2699 && frame != 2678 && frame != 2659 && frame != 2660)
		{
			return null;
		}
		BrokerServer.TradeSession session = request.session;
		String margin = session.marginAccount;
		if (session.account == null || margin == null || !credits.containsKey(margin))
		{
			return Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", "请先登录信用账户");
		}
		if (frame == 2699 && page == 20045)
		{
			return limits(request, margin);
		}
		if (frame == 2699 && page == 20046)
		{
			return adjust(request, margin);
		}
		if ((frame == 2659 || frame == 2660) && page == 4445)
		{
			return debts(request, margin, frame == 2659 ? "融资" : "融券");
		}
		if (frame == 2678 && page == 20050)
		{
			return transferable(request, session.account);
		}
		if (frame == 2678 && page == 20051)
		{
			return stock(request, session.account, margin);
		}
		if (frame == 2678 && page == 20052)
		{
			return transfer(request, session.account, margin);
		}
		return null;
	}

	private Map<String, Integer> collateralOf(String margin)
	{
		Map<String, Integer> held = collateral.get(margin);
		if (held == null)
		{
			held = new LinkedHashMap<String, Integer>();
			collateral.put(margin, held);
		}
		return held;
	}

	/** The debts of a margin account: the sum of its financing and lending debts. */
	private double used(String margin)
	{
		double sum = 0;
		for (String[] debt : debts)
		{
			if (debt[1].equals(margin))
			{
				sum += Double.parseDouble(debt[5]);
			}
		}
		return sum;
	}

	/** The debts of a kind of a margin account opened from the start date (36633) to the end date (36634), both yyyyMMdd. */
	private Reply debts(Request request, String margin, String kind)
	{
		String start = request.ctrl(36633);
		String end = request.ctrl(36634);
		if (start == null || end == null || !start.matches("\\d{8}") || !end.matches("\\d{8}"))
		{
			return Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", "请选择查询日期");
		}
		if (start.compareTo(end) > 0)
		{
			return Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", "起始日期不能晚于结束日期");
		}
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] debt : debts)
		{
			if (debt[1].equals(margin) && debt[4].equals(kind) && debt[2].compareTo(start) >= 0 && debt[2].compareTo(end) <= 0)
			{
				String[] stock = server.stocks.get(debt[3]);
				rows.add(new String[] { stock == null ? debt[3] : stock[2], debt[3], debt[2], debt[4], debt[5] });
			}
		}
		Reply table = Reply.table(request, rows.size(), rows.size());
		table.column(2103, "证券名称", rows, 0);
		table.column(2102, "证券代码", rows, 1);
		table.column(2142, "发生日期", rows, 2);
		table.column(2109, "负债类型", rows, 3);
		table.column(2126, "负债金额", rows, 4);
		return table;
	}

	private Reply limits(Request request, String margin)
	{
		String[] credit = credits.get(margin);
		double financing = Double.parseDouble(credit[0]);
		double lending = Double.parseDouble(credit[1]);
		double total = financing + lending;
		double used = used(margin);
		double value = 0;
		for (Map.Entry<String, Integer> held : collateralOf(margin).entrySet())
		{
			value += Double.parseDouble(server.stocks.get(held.getKey())[6]) * held.getValue();
		}
		Reply ctrl = Reply.ctrl(request, 0);
		ctrl.control(6211, 0, margin);
		ctrl.control(6212, 0, money(total));
		ctrl.control(6214, 0, money(lending));
		ctrl.control(6215, 0, money(used));
		ctrl.control(6216, 0, money(financing));
		ctrl.control(6217, 0, money(total - used));
		ctrl.control(6218, 0, credit[2]);
		ctrl.control(6219, 0, money(value));
		ctrl.control(6220, 0, credit[3]);
		ctrl.control(6221, 0, credit[4]);
		ctrl.control(6223, 0, credit[5]);
		ctrl.control(6224, 0, credit[6]);
		return ctrl;
	}

	/**
	 * A new total limit (6221), optionally split into financing (6220) and lending (6214). It may be
	 * neither below the debts nor above the highest total; without a split the lending limit stays
	 * as far as the total allows.
	 */
	private Reply adjust(Request request, String margin)
	{
		String[] credit = credits.get(margin);
		double total;
		double financing;
		double lending;
		try
		{
			total = Double.parseDouble(request.ctrl(6221));
			if (request.ctrl(6220) != null)
			{
				financing = Double.parseDouble(request.ctrl(6220));
				lending = Double.parseDouble(request.ctrl(6214));
			}
			else
			{
				lending = Math.min(Double.parseDouble(credit[1]), total);
				financing = total - lending;
			}
		}
		catch (RuntimeException e)
		{
			return Reply.notice(request, BrokerServer.NOTICE_ERROR, "调整失败", "申请额度无效");
		}
		if (total <= 0 || financing < 0 || lending < 0 || Math.abs(financing + lending - total) > 0.005)
		{
			return Reply.notice(request, BrokerServer.NOTICE_ERROR, "调整失败", "申请额度无效");
		}
		double used = used(margin);
		if (total < used)
		{
			return Reply.notice(request, BrokerServer.NOTICE_ERROR, "调整失败", "新额度不能低于已用额度" + money(used) + "元");
		}
		if (total > Double.parseDouble(credit[2]))
		{
			return Reply.notice(request, BrokerServer.NOTICE_ERROR, "调整失败", "新额度超过最高可申请额度" + credit[2] + "元");
		}
		credit[0] = money(financing);
		credit[1] = money(lending);
		credit[3] = money(financing);
		credit[4] = money(total);
		credit[5] = money(lending);
		credit[6] = "已生效";
		return Reply.notice(request, NOTICE_DONE, "调整成功", "授信总额度已调整为" + money(total) + "元");
	}

	/** The account's holdings that can go over as collateral: code 2102, name 2103, volume 36614. */
	private Reply transferable(Request request, String account)
	{
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] holding : server.holdings)
		{
			if (holding[1].equals(account) && Integer.parseInt(holding[3]) > 0 && server.stocks.containsKey(holding[2]))
			{
				rows.add(new String[] { holding[2], server.stocks.get(holding[2])[2], holding[3] });
			}
		}
		Reply table = Reply.table(request, rows.size(), rows.size());
		table.column(2102, "证券代码", rows, 0);
		table.column(2103, "证券名称", rows, 1);
		table.column(36614, "可划转数量", rows, 2);
		return table;
	}

	private String[] holding(String account, String code)
	{
		for (String[] holding : server.holdings)
		{
			if (holding[1].equals(account) && holding[2].equals(code))
			{
				return holding;
			}
		}
		return null;
	}

	private Reply stock(Request request, String account, String margin)
	{
		String code = request.ctrl(2102);
		String[] holding = holding(account, code);
		if (holding == null)
		{
			return Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", "普通账户没有持有该证券");
		}
		String[] stock = server.stocks.get(code);
		Reply ctrl = Reply.ctrl(request, 0);
		ctrl.control(2103, 0, stock[2]);
		ctrl.control(2127, 0, stock[6]);
		ctrl.control(36614, 0, holding[3]);
		ctrl.control(36698, 0, margin);
		return ctrl;
	}

	/** Moves the volume (36615) of the code (2102) from the account's holding to the margin collateral. */
	private Reply transfer(Request request, String account, String margin)
	{
		String code = request.ctrl(2102);
		String[] holding = holding(account, code);
		int volume = request.intCtrl(36615, 0);
		if (holding == null || volume <= 0 || volume > Integer.parseInt(holding[3]))
		{
			return Reply.notice(request, BrokerServer.NOTICE_ERROR, "划转失败",
					"可划转数量不足：" + (holding == null ? 0 : holding[3]) + "股");
		}
		holding[3] = String.valueOf(Integer.parseInt(holding[3]) - volume);
		Map<String, Integer> held = collateralOf(margin);
		Integer before = held.get(code);
		int now = (before == null ? 0 : before) + volume;
		held.put(code, now);
		return Reply.notice(request, NOTICE_DONE, "划转成功", "已将" + code + " " + server.stocks.get(code)[2] + " " + volume
				+ "股划入信用账户" + margin + "，该证券担保品共" + now + "股");
	}

	private static String money(double amount)
	{
		return String.format(Locale.US, "%.2f", amount);
	}
}
