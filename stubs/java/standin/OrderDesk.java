package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in trading server's order side: the holdings of the logged-in account at current
 * prices, and its capital in each currency (cash lines of broker.tsv; RMB also counts the A-share
 * holdings), today's orders that can still be cancelled, and a cancel, which gives back the
 * cash an open buy holds or the shares an open sell holds. Replies are computed from BrokerServer's
 * state.
 */
class OrderDesk
{
	/** Colours of a gain and a loss, as the table's cells carry them. */
	static final int RED = 0xFFFF0000;
	static final int GREEN = 0xFF00A000;
	static final int NONE = -1;
	/** The server's answer to a cancel that went through, and to one that failed. */
	static final int NOTICE_CANCEL_OK = 3008;
	static final int NOTICE_ERROR = 3004;

	private final BrokerServer server;
	/** The account's cash by currency (USD, HKD); its RMB cash is the account line's. */
	private final Map<String, Double> foreignCash = new HashMap<String, Double>();
	/** Today's orders: account, number, time, code, B/S, price, volume, dealt, state. */
	private final List<String[]> orders = new ArrayList<String[]>();

	OrderDesk(File stubsDir, BrokerServer server) throws IOException
	{
		this.server = server;
		for (String line : Files.readAllLines(new File(stubsDir, "data/broker.tsv").toPath(), StandardCharsets.UTF_8))
		{
			String[] f = line.split("\t");
			if ("cash".equals(f[0]))
			{
				foreignCash.put(f[1] + "/" + f[2], Double.parseDouble(f[3]));
			}
			else if ("order".equals(f[0]))
			{
				orders.add(Arrays.copyOfRange(f, 1, f.length));
			}
		}
	}

	/** Answers an order-side request of the logged-in account, or returns null. */
	synchronized BrokerServer.Reply handle(BrokerServer.Request request, String[] account)
	{
		if (request.frameId == 2683 && request.pageId == 1806)
		{
			String orderNo = request.ctrl(2135);
			return orderNo == null ? cancellable(request, account[1]) : cancel(request, account, orderNo);
		}
		if (request.frameId == 2605 && request.pageId == 1808)
		{
			return holdings(request, account[1]);
		}
		if (request.pageId == 1807 && (request.frameId == 2605 || request.frameId == 2628 || request.frameId == 2629))
		{
			return capital(request, account, request.frameId == 2628 ? "USD" : request.frameId == 2629 ? "HKD" : "RMB");
		}
		return null;
	}

	/**
	 * The holdings at current prices: name 2103, value 2125, profit 2147, profit ratio 3616,
	 * volume 2117, sellable 2121, cost 2122, price 2124, code 2102, market 2128; gains in red,
	 * losses in green.
	 */
	private BrokerServer.Reply holdings(BrokerServer.Request request, String accountNo)
	{
		int[] ids = { 2103, 2125, 2147, 3616, 2117, 2121, 2122, 2124, 2102, 2128 };
		String[] names = { "证券名称", "市值", "浮动盈亏", "盈亏比例", "股票余额", "可用余额", "成本价", "最新价", "证券代码", "市场" };
		List<List<String>> columns = new ArrayList<List<String>>();
		List<List<Integer>> colors = new ArrayList<List<Integer>>();
		for (int i = 0; i < ids.length; i++)
		{
			columns.add(new ArrayList<String>());
			colors.add(new ArrayList<Integer>());
		}
		int rows = 0;
		for (String[] holding : server.holdings)
		{
			String[] stock = server.stocks.get(holding[2]);
			if (!holding[1].equals(accountNo) || stock == null)
			{
				continue;
			}
			double price = Double.parseDouble(stock[6]);
			double cost = Double.parseDouble(holding[4]);
			int volume = Integer.parseInt(holding[3]);
			double profit = (price - cost) * volume;
			int color = profit > 0 ? RED : profit < 0 ? GREEN : NONE;
			String[] values = { stock[2], money(price * volume), money(profit),
					String.format(Locale.US, "%.2f%%", (price - cost) * 100 / cost), holding[3],
					String.valueOf(volume - held(accountNo, holding[2])),
					String.format(Locale.US, "%.3f", cost), String.format(Locale.US, "%.2f", price), holding[2], stock[3] };
			for (int i = 0; i < ids.length; i++)
			{
				columns.get(i).add(values[i]);
				colors.get(i).add(i == 1 || i == 2 || i == 3 || i == 7 ? color : NONE);
			}
			rows++;
		}
		BrokerServer.Reply table = BrokerServer.Reply.table(request, rows, rows);
		for (int i = 0; i < ids.length; i++)
		{
			table.column(ids[i], names[i], columns.get(i), colors.get(i));
		}
		return table;
	}

	/**
	 * The capital in one currency: total assets 36628, floating profit 36629, cash 36625, market
	 * value 36626, withdrawable 36623. Only RMB holds the account's A-share holdings.
	 */
	private BrokerServer.Reply capital(BrokerServer.Request request, String[] account, String currency)
	{
		double cash = "RMB".equals(currency) ? Double.parseDouble(account[3])
				: foreignCash.getOrDefault(account[1] + "/" + currency, 0.0);
		double value = 0;
		double profit = 0;
		if ("RMB".equals(currency))
		{
			for (String[] holding : server.holdings)
			{
				String[] stock = server.stocks.get(holding[2]);
				if (holding[1].equals(account[1]) && stock != null)
				{
					double price = Double.parseDouble(stock[6]);
					int volume = Integer.parseInt(holding[3]);
					value += price * volume;
					profit += (price - Double.parseDouble(holding[4])) * volume;
				}
			}
		}
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(new String[] { money(cash + value), money(profit), money(cash), money(value), money(cash) });
		BrokerServer.Reply table = BrokerServer.Reply.table(request, 1, 1);
		table.column(36628, "总资产", rows, 0);
		table.column(36629, "浮动盈亏", rows, 1);
		table.column(36625, "可用资金", rows, 2);
		table.column(36626, "总市值", rows, 3);
		table.column(36623, "可取资金", rows, 4);
		return table;
	}

	/** The shares of the stock that the account's open sell orders hold. */
	private int held(String accountNo, String code)
	{
		int held = 0;
		for (String[] order : orders)
		{
			if (order[0].equals(accountNo) && order[3].equals(code) && "S".equals(order[4]) && isOpen(order))
			{
				held += Integer.parseInt(order[6]) - Integer.parseInt(order[7]);
			}
		}
		return held;
	}

	private static boolean isOpen(String[] order)
	{
		return "未成交".equals(order[8]) || "部分成交".equals(order[8]);
	}

	/**
	 * Today's open orders of the account: time 2139, code 2102, name 2103, price 2127, volume 2126,
	 * dealt 2128, direction 2109, order number 2135; buys in red, sells in green.
	 */
	private BrokerServer.Reply cancellable(BrokerServer.Request request, String accountNo)
	{
		int[] ids = { 2139, 2102, 2103, 2127, 2126, 2128, 2109, 2135 };
		String[] names = { "委托时间", "证券代码", "证券名称", "委托价格", "委托数量", "成交数量", "操作", "委托编号" };
		List<String[]> rows = new ArrayList<String[]>();
		List<Integer> colors = new ArrayList<Integer>();
		for (String[] order : orders)
		{
			if (order[0].equals(accountNo) && isOpen(order))
			{
				String[] stock = server.stocks.get(order[3]);
				rows.add(new String[] { order[2], order[3], stock == null ? "" : stock[2], order[5], order[6], order[7],
						"B".equals(order[4]) ? "买入" : "卖出", order[1] });
				colors.add("B".equals(order[4]) ? RED : GREEN);
			}
		}
		BrokerServer.Reply table = BrokerServer.Reply.table(request, rows.size(), rows.size());
		for (int i = 0; i < ids.length; i++)
		{
			if (i == 6)
			{
				List<String> column = new ArrayList<String>();
				for (String[] row : rows)
				{
					column.add(row[i]);
				}
				table.column(ids[i], names[i], column, colors);
			}
			else
			{
				table.column(ids[i], names[i], rows, i);
			}
		}
		return table;
	}

	/** Cancels the account's open order with the number: an open buy's cash comes back; else says why not. */
	private BrokerServer.Reply cancel(BrokerServer.Request request, String[] account, String orderNo)
	{
		for (String[] order : orders)
		{
			if (order[0].equals(account[1]) && order[1].equals(orderNo))
			{
				if (!isOpen(order))
				{
					return BrokerServer.Reply.notice(request, NOTICE_ERROR, "撤单失败", "委托" + orderNo + "已" + order[8].substring(1) + "，不可撤销");
				}
				order[8] = "已撤";
				if ("B".equals(order[4]))
				{
					int open = Integer.parseInt(order[6]) - Integer.parseInt(order[7]);
					account[3] = money(Double.parseDouble(account[3]) + Double.parseDouble(order[5]) * open);
				}
				return BrokerServer.Reply.notice(request, NOTICE_CANCEL_OK, "撤单成功", "委托" + orderNo + "已撤单");
			}
		}
		return BrokerServer.Reply.notice(request, NOTICE_ERROR, "撤单失败", "没有委托" + orderNo);
	}

	private static String money(double amount)
	{
		return String.format(Locale.US, "%.2f", amount);
	}
}
