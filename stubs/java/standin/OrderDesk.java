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
 * cash an open buy holds or the shares an open sell holds; the order page's quote of a stock
 * (limits, buyable or sellable volume), the market-order strategies, and an order, checked, then
 * placed on its confirm and dealt at once when it crosses the market. Replies are computed from
 * BrokerServer's state.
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
	/** The order page's confirm of an order, and the answer to an order placed. */
	static final int NOTICE_ORDER_CONFIRM = 3016;
	static final int NOTICE_ORDER_OK = 3009;
	/** The market ids of Shanghai's and Shenzhen's stocks. */
	static final String SHANGHAI = "17";
	static final String SHENZHEN = "33";
	/** The market-order strategies by market id (shijia lines): "code|name|code|name...". */
	private final Map<String, String> strategies = new HashMap<String, String>();

	private final BrokerServer server;
	/** The account's cash by currency (USD, HKD); its RMB cash is the account line's. */
	private final Map<String, Double> foreignCash = new HashMap<String, Double>();
	/** Today's orders: account, number, time, code, B/S, price, volume, dealt, state. */
	private final List<String[]> orders = new ArrayList<String[]>();
	/** Past days' orders: account, date, number, time, code, B/S, price, volume, dealt, state. */
	private final List<String[]> pastOrders = new ArrayList<String[]>();
	/** The protocol texts by id: title and text. */
	private final Map<String, String[]> protocols = new HashMap<String, String[]>();
	/** The server's notice of a range with nothing in it. */
	static final int NOTICE_EMPTY = 3005;
	/** Rows a list page has when the request doesn't say (36695). */
	static final int PAGE_ROWS = 20;
	/** By account: the stock the order page asked the quote of, and the order waiting for its confirm. */
	private final Map<String, String> quoted = new HashMap<String, String>();
	private final Map<String, String[]> pending = new HashMap<String, String[]>();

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
			else if ("lsorder".equals(f[0]))
			{
				pastOrders.add(Arrays.copyOfRange(f, 1, f.length));
			}
			else if ("protocol".equals(f[0]))
			{
				protocols.put(f[1], new String[] { f[2], f[3] });
			}
			else if ("shijia".equals(f[0]))
			{
				String list = strategies.get(f[1]);
				strategies.put(f[1], (list == null ? "" : list + "|") + f[2] + "|" + f[3]);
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
		if (request.frameId == 2611 && request.pageId == 20509)
		{
			return list(request, account[1], true, false);
		}
		if (request.frameId == 3130 && request.pageId >= 21976 && request.pageId <= 21979)
		{
			return list(request, account[1], request.pageId >= 21978, request.pageId == 21976 || request.pageId == 21978);
		}
		if (request.frameId == 6000 && request.pageId == 20477)
		{
			return protocol(request);
		}
		if (request.pageId == 20501 && (request.frameId == 2604 || request.frameId == 2682))
		{
			return strategies(request);
		}
		if (request.frameId == 2682 && request.pageId == 1804 || request.frameId == 2604 && request.pageId == 1805)
		{
			return order(request, account, request.frameId == 2682);
		}
		if (request.pageId == 1808 && (request.frameId == 2605 || request.frameId == 2682 || request.frameId == 2604))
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

	/**
	 * The account's deals (or orders) of today, or of the days from 36633 to 36634 (yyyyMMdd), a
	 * page at a time from row 36694 (extra 34055), 36695 rows (extra 34056 the page number): date
	 * 2142, time 2139, code 2102, name 2103, direction 2109, price 2127 (the deal's or the order's),
	 * volume 2126 (dealt or ordered), state 2105 (orders), number 2135. A range without any says
	 * so in a notice.
	 */
	private BrokerServer.Reply list(BrokerServer.Request request, String accountNo, boolean deals, boolean today)
	{
		String from = request.ctrl(36633);
		String to = request.ctrl(36634);
		String todayDate = new java.text.SimpleDateFormat("yyyyMMdd", Locale.US).format(new java.util.Date());
		List<String[]> all = new ArrayList<String[]>();
		for (String[] order : orders)
		{
			all.add(new String[] { order[0], todayDate, order[1], order[2], order[3], order[4], order[5], order[6], order[7], order[8] });
		}
		all.addAll(pastOrders);
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] o : all)
		{
			boolean inRange = today ? todayDate.equals(o[1]) : from != null && to != null && o[1].compareTo(from) >= 0 && o[1].compareTo(to) <= 0;
			if (!o[0].equals(accountNo) || !inRange || deals && Integer.parseInt(o[8]) == 0)
			{
				continue;
			}
			String[] stock = server.stocks.get(o[4]);
			rows.add(new String[] { o[1], o[3], o[4], stock == null ? "" : stock[2], "B".equals(o[5]) ? "买入" : "卖出", o[6],
					deals ? o[8] : o[7], o[9], o[2] });
		}
		if (rows.isEmpty())
		{
			return BrokerServer.Reply.notice(request, NOTICE_EMPTY, "提示", today ? (deals ? "您今天没有成交" : "您今天没有委托")
					: "您查询的日期范围内没有" + (deals ? "成交" : "委托") + "记录");
		}
		int start = Math.max(0, Math.min(request.intCtrl(36694, 0), rows.size() - 1));
		int count = Math.max(1, request.intCtrl(36695, PAGE_ROWS));
		List<String[]> page = rows.subList(start, Math.min(rows.size(), start + count));
		BrokerServer.Reply table = BrokerServer.Reply.table(request, page.size(), rows.size());
		int[] ids = { 2142, 2139, 2102, 2103, 2109, 2127, 2126, 2105, 2135 };
		String[] names = { "日期", "时间", "证券代码", "证券名称", "操作", deals ? "成交价格" : "委托价格", deals ? "成交数量" : "委托数量", "状态", "合同编号" };
		for (int i = 0; i < ids.length; i++)
		{
			table.column(ids[i], names[i], page, i);
		}
		table.extra(34055, 8192, start);
		table.extra(34056, 8192, start / count);
		return table;
	}

	/** The title (《…》) of the protocol with the id. */
	String protocolTitle(String id)
	{
		return protocols.get(id)[0];
	}

	/** The protocol with the id in 36721: GBK JSON in binary type 5, its text Base64 (GB2312) as encode 1 says. */
	private BrokerServer.Reply protocol(BrokerServer.Request request)
	{
		String[] protocol = protocols.get(request.ctrl(36721));
		String json = protocol == null ? "{\"content\":\"没有这个协议\",\"type\":\"0\"}"
				: "{\"extend_return\":{\"encode\":\"1\",\"type\":\"0\",\"content\":\""
						+ java.util.Base64.getEncoder().encodeToString(protocol[1].getBytes(java.nio.charset.Charset.forName("GB2312")))
								.replace("=", "%3D").replace("/", "%2F").replace("+", "%2B") + "\"}}";
		return BrokerServer.Reply.binary(request, 5, json.getBytes(java.nio.charset.Charset.forName("GBK")));
	}

	/**
	 * The order page's requests (reqctrl): the quote of a stock (4491 buy, 4514 sell), the buyable
	 * volume at another price (4492), an order to check (4507 buy, 4530 sell), and the confirm of the
	 * order checked (2029 with 36688 = 1), which places it.
	 */
	private BrokerServer.Reply order(BrokerServer.Request request, String[] account, boolean buy)
	{
		String reqctrl = request.values.get("reqctrl");
		if ("4491".equals(reqctrl) || "4514".equals(reqctrl))
		{
			return quote(request, account, request.ctrl(2102), request.ctrl(2127), buy);
		}
		if ("4492".equals(reqctrl))
		{
			return quote(request, account, quoted.get(account[1]), request.ctrl(2127), true);
		}
		if ("4507".equals(reqctrl) || "4530".equals(reqctrl))
		{
			return check(request, account, buy);
		}
		if ("2029".equals(reqctrl) && "1".equals(request.ctrl(36688)))
		{
			return place(request, account);
		}
		return null;
	}

	/**
	 * The market-order strategies (page 20501) by list key: Shenzhen's as the buy (1) and sell (2)
	 * lists, Shanghai's as list 5, and each market's as the price keyboard's types (marketdeicde0
	 * Shenzhen, marketdeicde1 Shanghai). A stock's quote names the list of its market (36646).
	 */
	private BrokerServer.Reply strategies(BrokerServer.Request request)
	{
		String sz = strategies.getOrDefault(SHENZHEN, "");
		String sh = strategies.getOrDefault(SHANGHAI, "");
		return BrokerServer.Reply.notice(request, 3000, "市价委托", "1$1#" + sz + ";2$1#" + sz + ";5$1#" + sh
				+ ";marketdeicde0$1#" + sz + ";marketdeicde1$1#" + sh);
	}

	/** A stock's limit prices: 10% from the last close, 20% for ChiNext (300...). */
	private static double[] limits(String[] stock)
	{
		double close = Double.parseDouble(stock[5]);
		double rate = stock[1].startsWith("300") ? 0.2 : 0.1;
		return new double[] { Math.round(close * (1 + rate) * 100) / 100.0, Math.round(close * (1 - rate) * 100) / 100.0 };
	}

	/** The shares of the stock the account can sell now. */
	private int sellable(String accountNo, String code)
	{
		for (String[] holding : server.holdings)
		{
			if (holding[1].equals(accountNo) && holding[2].equals(code))
			{
				return Integer.parseInt(holding[3]) - held(accountNo, code);
			}
		}
		return 0;
	}

	/**
	 * The quote for an order: name 2103, price 2127 (the one asked if a number, else the current price), limit up
	 * 36616 and down 36617, the buyable (36614, whole lots the cash buys at the price) or sellable
	 * volume (36620) with its unit, and the market-order list of its market and side (36646). Each value follows a
	 * line break, as the page reads it.
	 */
	private BrokerServer.Reply quote(BrokerServer.Request request, String[] account, String code, String price, boolean buy)
	{
		String[] stock = code == null ? null : server.stocks.get(code);
		if (stock == null)
		{
			return BrokerServer.Reply.notice(request, NOTICE_ERROR, "系统信息", "股票代码不存在！");
		}
		quoted.put(account[1], code);
		// a price that is no number (a market key's strategy name) is answered at the current price
		double at = price == null || !price.matches("\\d+(\\.\\d*)?") ? Double.parseDouble(stock[6]) : Double.parseDouble(price);
		double[] limit = limits(stock);
		BrokerServer.Reply ctrl = BrokerServer.Reply.ctrl(request, 0);
		ctrl.control(2103, 0, "\n" + stock[2]);
		ctrl.control(2127, 0, "\n" + String.format(Locale.US, "%.2f", at));
		ctrl.control(36616, 0, "\n" + String.format(Locale.US, "%.2f", limit[0]));
		ctrl.control(36617, 0, "\n" + String.format(Locale.US, "%.2f", limit[1]));
		if (buy)
		{
			int lots = at > 0 ? (int) (Double.parseDouble(account[3]) / at / 100) : 0;
			ctrl.control(36614, 0, "\n" + lots * 100 + "\n股");
		}
		else
		{
			ctrl.control(36620, 0, "\n" + sellable(account[1], code) + "\n股");
		}
		ctrl.control(36646, 0, "\n" + (SHANGHAI.equals(stock[3]) ? "5" : buy ? "1" : "2"));
		return ctrl;
	}

	/**
	 * Checks an order (code 2102, price 2127, volume 36615 or 36621, market-order strategy 36647):
	 * the stock, the price within the limits (a market order takes the limit price on its side),
	 * whole lots for a buy, the cash or the sellable shares. A good order waits for its confirm.
	 */
	private BrokerServer.Reply check(BrokerServer.Request request, String[] account, boolean buy)
	{
		String code = request.ctrl(2102);
		String[] stock = code == null ? null : server.stocks.get(code);
		if (stock == null)
		{
			return BrokerServer.Reply.notice(request, NOTICE_ERROR, "系统信息", "股票代码不存在！");
		}
		double[] limit = limits(stock);
		String strategy = request.ctrl(36647);
		double price;
		int volume;
		try
		{
			price = strategy != null ? limit[buy ? 0 : 1] : Double.parseDouble(request.ctrl(2127));
			volume = Integer.parseInt(request.ctrl(buy ? 36615 : 36621));
		}
		catch (RuntimeException e)
		{
			return BrokerServer.Reply.notice(request, NOTICE_ERROR, "系统信息", "委托价格或数量有误");
		}
		if (price > limit[0] || price < limit[1])
		{
			return BrokerServer.Reply.notice(request, NOTICE_ERROR, "系统信息", "价格超出涨跌停限制");
		}
		if (buy && (volume <= 0 || volume % 100 != 0))
		{
			return BrokerServer.Reply.notice(request, NOTICE_ERROR, "系统信息", "买入数量必须为100的整数倍");
		}
		if (buy && price * volume > Double.parseDouble(account[3]))
		{
			return BrokerServer.Reply.notice(request, NOTICE_ERROR, "系统信息", "可用资金不足");
		}
		if (!buy && (volume <= 0 || volume > sellable(account[1], code)))
		{
			return BrokerServer.Reply.notice(request, NOTICE_ERROR, "系统信息", "可卖数量不足");
		}
		String priceText = String.format(Locale.US, "%.2f", price);
		pending.put(account[1], new String[] { code, buy ? "B" : "S", priceText, String.valueOf(volume) });
		// a market order's confirm shows the price field as sent, which the page shows as the strategy
		return BrokerServer.Reply.notice(request, NOTICE_ORDER_CONFIRM, buy ? "买入确认" : "卖出确认",
				"证券代码：" + code + "\n证券名称：" + stock[2] + "\n委托价格：" + (strategy != null ? request.ctrl(2127) : priceText)
						+ "\n委托数量：" + volume);
	}

	/**
	 * Places the order that waits for its confirm, with the next order number. One that crosses the
	 * market (a buy at or above the current price, a sell at or below) is dealt at once at its price,
	 * moving cash and holdings, and is one of today's deals; an open buy holds its cash, an open sell
	 * its shares.
	 */
	private BrokerServer.Reply place(BrokerServer.Request request, String[] account)
	{
		String[] order = pending.remove(account[1]);
		if (order == null)
		{
			return BrokerServer.Reply.notice(request, NOTICE_ERROR, "系统信息", "没有待确认的委托");
		}
		int number = 1000;
		for (String[] o : orders)
		{
			number = Math.max(number, Integer.parseInt(o[1]));
		}
		String orderNo = String.valueOf(number + 1);
		boolean buy = "B".equals(order[1]);
		double price = Double.parseDouble(order[2]);
		int volume = Integer.parseInt(order[3]);
		double market = Double.parseDouble(server.stocks.get(order[0])[6]);
		boolean dealt = buy ? price >= market : price <= market;
		String time = new java.text.SimpleDateFormat("HHmmss", Locale.US).format(new java.util.Date());
		orders.add(new String[] { account[1], orderNo, time, order[0], order[1], order[2], order[3],
				dealt ? order[3] : "0", dealt ? "已成" : "未成交" });
		if (buy)
		{
			account[3] = money(Double.parseDouble(account[3]) - price * volume);
		}
		if (dealt)
		{
			move(account, order[0], buy ? volume : -volume, price);
			server.deals.add(new String[] { "deal", account[1], order[0], order[1], order[3], order[2] });
		}
		return BrokerServer.Reply.notice(request, NOTICE_ORDER_OK, "委托成功",
				"您的委托已提交，合同号：" + orderNo + (dealt ? "，已成交" : ""));
	}

	/** A deal of the volume (negative: sold) at the price: the holding changes, a sale's cash comes in. */
	private void move(String[] account, String code, int volume, double price)
	{
		for (String[] holding : server.holdings)
		{
			if (holding[1].equals(account[1]) && holding[2].equals(code))
			{
				int before = Integer.parseInt(holding[3]);
				int after = before + volume;
				if (volume > 0)
				{
					holding[4] = String.format(Locale.US, "%.3f", (Double.parseDouble(holding[4]) * before + price * volume) / after);
				}
				holding[3] = String.valueOf(after);
				if (volume < 0)
				{
					account[3] = money(Double.parseDouble(account[3]) - price * volume);
				}
				return;
			}
		}
		server.holdings.add(new String[] { "holding", account[1], code, String.valueOf(volume), String.format(Locale.US, "%.3f", price) });
	}

	private static String money(double amount)
	{
		return String.format(Locale.US, "%.2f", amount);
	}
}
