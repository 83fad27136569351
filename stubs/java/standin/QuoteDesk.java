/*
 * Answers the app's quote requests from market data in data/broker.tsv, which the constructor
 * reads once and sorts by each line's first field into maps keyed by code: indexes, profiles, neeq
 * rows, the day's ticks and the bid and ask books. The stock and session maps come from the caller
 * and are held by reference, not copied. handle picks a reply by reqctrl or by frame and page id:
 * detail fields, an intraday table, a five-level table, a self-stock change or an option notice.
 * Prices are worked out with BigDecimal and coloured red or green against the last close.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's quote side for the stock page: a stock's or index's detail fields, its intraday
 * prices and its five-level quote, each computed from the market data in stubs/data/broker.tsv
 * (stocks, indexes, profiles, the day's trades and the order book), and the self-selected stocks
 * the app adds and removes.
 */
class QuoteDesk
{
	static final int NOTICE_SELF_STOCK_ADDED = 3310;
	static final int NOTICE_SELF_STOCK_REMOVED = 3311;
	static final int NOTICE_OPTION_OPEN = 3044;
	/** The colours the app reads as a rise and a fall; 0 is none. */
	static final int RED = 0xFFFF0000;
	static final int GREEN = 0xFF00FF00;

	private final Map<String, String[]> stocks;
	/** The app users' login sessions: session id to user name. */
	private final Map<String, String> sessions;
	private final Map<String, String[]> indexes = new LinkedHashMap<String, String[]>();
	private final Map<String, String[]> profiles = new LinkedHashMap<String, String[]>();
	private final Map<String, String[]> neeq = new LinkedHashMap<String, String[]>();
	private final Map<String, List<String[]>> ticks = new LinkedHashMap<String, List<String[]>>();
	private final Map<String, String[]> bids = new LinkedHashMap<String, String[]>();
	private final Map<String, String[]> asks = new LinkedHashMap<String, String[]>();
	private final Map<String, String> selfStocks = new LinkedHashMap<String, String>();

	QuoteDesk(File stubsDir, Map<String, String[]> stocks, Map<String, String> sessions) throws IOException
	{
		this.stocks = stocks;
		this.sessions = sessions;
		for (String line : Files.readAllLines(new File(stubsDir, "data/broker.tsv").toPath(), StandardCharsets.UTF_8))
		{
			String[] f = line.split("\t");
			if ("index".equals(f[0]))
			{
				indexes.put(f[1], f);
			}
			else if ("profile".equals(f[0]))
			{
				profiles.put(f[1], f);
			}
			else if ("neeq".equals(f[0]))
			{
				neeq.put(f[1], f);
			}
			else if ("tick".equals(f[0]))
			{
				ticks.computeIfAbsent(f[1], k -> new ArrayList<String[]>()).add(f);
			}
			else if ("book".equals(f[0]))
			{
				("B".equals(f[2]) ? bids : asks).put(f[1], f[3].split(","));
			}
		}
	}

	/** The reply to a quote or self-stock request, or null when the request is not one. */
	BrokerServer.Reply handle(BrokerServer.Request request)
	{
		String reqctrl = request.values.get("reqctrl");
		if ("1401".equals(reqctrl) || "1402".equals(reqctrl))
		{
			return selfStock(request, "1401".equals(reqctrl));
		}
		if (request.frameId == 2219 && request.pageId == 1236)
		{
			return detail(request);
		}
		if (request.frameId == 2216 && request.pageId == 1237)
		{
			return intraday(request);
		}
		if (request.frameId == 2205 && request.pageId == 1238)
		{
			return fiveLevels(request);
		}
		if (request.frameId == 3601 && request.pageId == 22001)
		{
			String user = sessions.get(String.valueOf(request.values.get("sid")));
			return user == null
					? BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", "请先登录后再使用期权交易")
					: BrokerServer.Reply.notice(request, NOTICE_OPTION_OPEN, "提示", user + "的期权交易已开通");
		}
		return null;
	}

	/** Adds (1401) or removes (1402) a known stock; the notice gives its code, market and time. */
	private BrokerServer.Reply selfStock(BrokerServer.Request request, boolean add)
	{
		String code = request.values.get("stockcode");
		String[] stock = code == null ? null : stocks.get(code);
		if (stock == null)
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", "没有这只股票: " + code);
		}
		if (add == selfStocks.containsKey(code))
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示",
					add ? "该股票已在自选股中" : "该股票不在自选股中");
		}
		String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		if (add)
		{
			selfStocks.put(code, time);
		}
		else
		{
			selfStocks.remove(code);
		}
		return BrokerServer.Reply.notice(request, add ? NOTICE_SELF_STOCK_ADDED : NOTICE_SELF_STOCK_REMOVED,
				"自选股", "stockcode=" + code + "\nmarketcode=" + stock[3] + "\ntime=" + time);
	}

	/** The codes of the self-selected stocks, in the order they were added. */
	List<String> selfStocks()
	{
		return new ArrayList<String>(selfStocks.keySet());
	}

	/** A stock or index: code, name, market, last close, price, volume (null for an index). */
	private String[] quote(String code)
	{
		String[] stock = code == null ? null : stocks.get(code);
		if (stock != null)
		{
			return new String[] { stock[1], stock[2], stock[3], stock[5], stock[6], stock[7] };
		}
		String[] index = code == null ? null : indexes.get(code);
		return index == null ? null : new String[] { index[1], index[2], index[3], index[5], index[6], null };
	}

	private BrokerServer.Reply detail(BrokerServer.Request request)
	{
		String[] q = quote(request.values.get("stockcode"));
		if (q == null)
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", "没有这只股票");
		}
		String code = q[0];
		BigDecimal close = new BigDecimal(q[3]);
		BigDecimal price = new BigDecimal(q[4]);
		Fields f = new Fields();
		f.put(4, code, 0);
		f.put(55, q[1], 0);
		f.put(6, price(close), 0);
		f.put(10, price(price), color(price, close));
		f.put(34821, signed(price.subtract(close)), color(price, close));
		f.put(34818, signedPercent(price.subtract(close), close), color(price, close));
		List<String[]> day = ticks.get(code);
		BigDecimal high = price;
		BigDecimal low = price;
		BigDecimal open = price;
		if (day != null)
		{
			open = new BigDecimal(day.get(0)[3]);
			for (String[] t : day)
			{
				high = high.max(new BigDecimal(t[3]));
				low = low.min(new BigDecimal(t[3]));
			}
		}
		f.put(7, price(open), color(open, close));
		f.put(8, price(high), color(high, close));
		f.put(9, price(low), color(low, close));
		f.put(50, percent(high.subtract(low), close), 0);
		BigDecimal[] volumeAmount = q[5] != null ? tradeTotals(code) : indexTotals(code);
		f.put(13, big(volumeAmount[0]), 0);
		f.put(19, big(volumeAmount[1]), 0);
		if (q[5] != null)
		{
			stockFields(f, code, q, close, price, volumeAmount);
		}
		return f.reply(request);
	}

	private void stockFields(Fields f, String code, String[] q, BigDecimal close, BigDecimal price, BigDecimal[] va)
	{
		BigDecimal volume = va[0];
		BigDecimal limit = new BigDecimal(neeq.containsKey(code) ? "0.5" : code.startsWith("30") ? "0.2" : "0.1");
		BigDecimal up = close.multiply(BigDecimal.ONE.add(limit));
		BigDecimal down = close.multiply(BigDecimal.ONE.subtract(limit));
		f.put(69, price(up), RED);
		f.put(70, price(down), GREEN);
		if (volume.signum() > 0)
		{
			BigDecimal average = va[1].divide(volume, 2, RoundingMode.HALF_UP);
			f.put(54, price(average), color(average, close));
		}
		BigDecimal[] sides = outerInner(code, close);
		f.put(14, big(sides[0]), RED);
		f.put(15, big(sides[1]), GREEN);
		BigDecimal bidTotal = total(bids.get(code));
		BigDecimal askTotal = total(asks.get(code));
		if (bidTotal.add(askTotal).signum() > 0)
		{
			BigDecimal ratio = bidTotal.subtract(askTotal);
			f.put(53, signedPercent(ratio, bidTotal.add(askTotal)), ratio.signum() > 0 ? RED : ratio.signum() < 0 ? GREEN : 0);
		}
		String[] p = profiles.get(code);
		if (p != null)
		{
			BigDecimal total = new BigDecimal(p[2]);
			BigDecimal floating = new BigDecimal(p[3]);
			f.put(402, big(total), 0);
			f.put(407, big(floating), 0);
			f.put(34307, big(total.multiply(price)), 0);
			f.put(34306, big(floating.multiply(price)), 0);
			f.put(34312, percent(volume, floating), 0);
			f.put(34311, volume.divide(new BigDecimal(p[8]), 2, RoundingMode.HALF_UP).toPlainString(), 0);
			f.put(34304, price.divide(new BigDecimal(p[4]), 2, RoundingMode.HALF_UP).toPlainString(), 0);
			f.put(34305, price.divide(new BigDecimal(p[5]), 2, RoundingMode.HALF_UP).toPlainString(), 0);
			f.put(91, price.divide(new BigDecimal(p[6]), 2, RoundingMode.HALF_UP).toPlainString(), 0);
			BigDecimal industryRate = industryRate(p[7]);
			f.put(34390, p[7], 0);
			f.put(34391, signedPercent(industryRate, BigDecimal.ONE), color(industryRate, BigDecimal.ZERO));
		}
		String[] n = neeq.get(code);
		if (n != null)
		{
			f.put(127, n[2], 0);
			f.put(89, n[3], 0);
			f.put(160, n[4], 0);
			f.put(195, n[5], 0);
			f.put(100, n[6], 0);
			auction(f, code, close);
		}
	}

	/**
	 * The call auction of the book's orders: the price at which the most volume matches (the one
	 * nearest the last close among equals), the volume matched there (25), and what stays
	 * unmatched of the bids (27) and of the asks (33).
	 */
	private void auction(Fields f, String code, BigDecimal close)
	{
		BigDecimal best = null;
		BigDecimal matched = BigDecimal.ZERO;
		BigDecimal buy = BigDecimal.ZERO;
		BigDecimal sell = BigDecimal.ZERO;
		List<String> prices = new ArrayList<String>();
		for (String[] side : new String[][] { bids.get(code), asks.get(code) })
		{
			for (int i = 0; side != null && i < side.length; i++)
			{
				prices.add(side[i].split(":")[0]);
			}
		}
		for (String text : prices)
		{
			BigDecimal p = new BigDecimal(text);
			BigDecimal demand = volumeAt(bids.get(code), p, true);
			BigDecimal supply = volumeAt(asks.get(code), p, false);
			BigDecimal m = demand.min(supply);
			if (best == null || m.compareTo(matched) > 0
					|| m.compareTo(matched) == 0 && p.subtract(close).abs().compareTo(best.subtract(close).abs()) < 0)
			{
				best = p;
				matched = m;
				buy = demand.subtract(m);
				sell = supply.subtract(m);
			}
		}
		if (best == null || matched.signum() == 0)
		{
			return;
		}
		f.put(24, price(best), color(best, close));
		f.put(25, matched.toPlainString(), 0);
		f.put(27, buy.toPlainString(), 0);
		f.put(33, sell.toPlainString(), 0);
		f.put(196, signed(best.subtract(close)), color(best, close));
	}

	/** The volume of the bids at or above the price, or of the asks at or below it. */
	private static BigDecimal volumeAt(String[] side, BigDecimal price, boolean bid)
	{
		BigDecimal sum = BigDecimal.ZERO;
		for (int i = 0; side != null && i < side.length; i++)
		{
			String[] level = side[i].split(":");
			int c = new BigDecimal(level[0]).compareTo(price);
			if (bid ? c >= 0 : c <= 0)
			{
				sum = sum.add(new BigDecimal(level[1]));
			}
		}
		return sum;
	}

	/** The average change rate of the stocks of an industry. */
	private BigDecimal industryRate(String industry)
	{
		BigDecimal sum = BigDecimal.ZERO;
		int count = 0;
		for (String[] p : profiles.values())
		{
			String[] stock = stocks.get(p[1]);
			if (p[7].equals(industry) && stock != null)
			{
				BigDecimal close = new BigDecimal(stock[5]);
				sum = sum.add(new BigDecimal(stock[6]).subtract(close).divide(close, 8, RoundingMode.HALF_UP));
				count++;
			}
		}
		return count == 0 ? BigDecimal.ZERO : sum.divide(new BigDecimal(count), 8, RoundingMode.HALF_UP);
	}

	/** The day's volume and amount of a stock, from its trades, or from its quote without any. */
	private BigDecimal[] tradeTotals(String code)
	{
		List<String[]> day = ticks.get(code);
		String[] stock = stocks.get(code);
		if (day == null)
		{
			BigDecimal volume = new BigDecimal(stock[7]);
			return new BigDecimal[] { volume, volume.multiply(new BigDecimal(stock[6])) };
		}
		BigDecimal volume = BigDecimal.ZERO;
		BigDecimal amount = BigDecimal.ZERO;
		for (String[] t : day)
		{
			volume = volume.add(new BigDecimal(t[4]));
			amount = amount.add(new BigDecimal(t[4]).multiply(new BigDecimal(t[3])));
		}
		return new BigDecimal[] { volume, amount };
	}

	/** An index's volume and amount: its stocks' (上证 market 17, 深证 33, 创业板 codes 300). */
	private BigDecimal[] indexTotals(String code)
	{
		BigDecimal volume = BigDecimal.ZERO;
		BigDecimal amount = BigDecimal.ZERO;
		for (String[] stock : stocks.values())
		{
			boolean member = "1A0001".equals(code) ? "17".equals(stock[3])
					: "399006".equals(code) ? stock[1].startsWith("300") : "33".equals(stock[3]);
			if (member)
			{
				BigDecimal[] va = tradeTotals(stock[1]);
				volume = volume.add(va[0]);
				amount = amount.add(va[1]);
			}
		}
		return new BigDecimal[] { volume, amount };
	}

	/** The volume traded at a price up from the trade before (外盘) and at one down (内盘). */
	private BigDecimal[] outerInner(String code, BigDecimal close)
	{
		BigDecimal outer = BigDecimal.ZERO;
		BigDecimal inner = BigDecimal.ZERO;
		BigDecimal before = close;
		List<String[]> day = ticks.get(code);
		for (int i = 0; day != null && i < day.size(); i++)
		{
			BigDecimal p = new BigDecimal(day.get(i)[3]);
			if (p.compareTo(before) >= 0)
			{
				outer = outer.add(new BigDecimal(day.get(i)[4]));
			}
			else
			{
				inner = inner.add(new BigDecimal(day.get(i)[4]));
			}
			before = p;
		}
		return new BigDecimal[] { outer, inner };
	}

	/** The day's prices by time with the average price so far and the last close. */
	private BrokerServer.Reply intraday(BrokerServer.Request request)
	{
		String[] q = quote(request.values.get("stockcode"));
		List<String[]> day = q == null ? null : ticks.get(q[0]);
		if (day == null)
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", "没有分时数据");
		}
		BigDecimal close = new BigDecimal(q[3]);
		String[][] rows = new String[day.size()][];
		BigDecimal volume = BigDecimal.ZERO;
		BigDecimal amount = BigDecimal.ZERO;
		for (int i = 0; i < day.size(); i++)
		{
			String[] t = day.get(i);
			BigDecimal p = new BigDecimal(t[3]);
			BigDecimal v = new BigDecimal(t[4]);
			boolean noVolume = v.signum() == 0;
			volume = volume.add(noVolume ? BigDecimal.ONE : v);
			amount = amount.add(p.multiply(noVolume ? BigDecimal.ONE : v));
			rows[i] = new String[] { t[2], price(p), price(amount.divide(volume, 2, RoundingMode.HALF_UP)), t[4], price(close) };
		}
		BrokerServer.Reply table = BrokerServer.Reply.table(request, rows.length, rows.length);
		int[] ids = { 1, 10, 54, 13, 6 };
		for (int c = 0; c < ids.length; c++)
		{
			String[] values = new String[rows.length];
			int[] colors = new int[rows.length];
			for (int r = 0; r < rows.length; r++)
			{
				values[r] = rows[r][c];
				colors[r] = c == 1 || c == 2 ? color(new BigDecimal(values[r]), close) : 0;
			}
			table.column(ids[c], "", values, colors);
		}
		return table;
	}

	/** The book's five best asks, the fifth first, over its five best bids. */
	private BrokerServer.Reply fiveLevels(BrokerServer.Request request)
	{
		String[] q = quote(request.values.get("stockcode"));
		if (q == null || !bids.containsKey(q[0]))
		{
			return BrokerServer.Reply.notice(request, BrokerServer.NOTICE_ERROR, "提示", "没有五档行情");
		}
		BigDecimal close = new BigDecimal(q[3]);
		String[] prices = new String[10];
		String[] volumes = new String[10];
		int[] colors = new int[10];
		String[] ask = asks.get(q[0]);
		String[] bid = bids.get(q[0]);
		for (int i = 0; i < 5; i++)
		{
			String[] a = i < ask.length ? ask[i].split(":") : new String[] { "--", "--" };
			String[] b = i < bid.length ? bid[i].split(":") : new String[] { "--", "--" };
			prices[4 - i] = a[0];
			volumes[4 - i] = a[1];
			prices[5 + i] = b[0];
			volumes[5 + i] = b[1];
			colors[4 - i] = "--".equals(a[0]) ? 0 : color(new BigDecimal(a[0]), close);
			colors[5 + i] = "--".equals(b[0]) ? 0 : color(new BigDecimal(b[0]), close);
		}
		BrokerServer.Reply table = BrokerServer.Reply.table(request, 10, 10);
		table.column(10, "价格", prices, colors);
		table.column(13, "数量", volumes, new int[10]);
		return table;
	}

	private static BigDecimal total(String[] side)
	{
		BigDecimal sum = BigDecimal.ZERO;
		for (int i = 0; side != null && i < side.length; i++)
		{
			sum = sum.add(new BigDecimal(side[i].split(":")[1]));
		}
		return sum;
	}

	private static int color(BigDecimal value, BigDecimal base)
	{
		int c = value.compareTo(base);
		return c > 0 ? RED : c < 0 ? GREEN : 0;
	}

	static String price(BigDecimal value)
	{
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static String signed(BigDecimal value)
	{
		return (value.signum() > 0 ? "+" : "") + price(value);
	}

	/** part / whole as a percentage with two decimals, e.g. "1.23%". */
	private static String percent(BigDecimal part, BigDecimal whole)
	{
		return part.multiply(new BigDecimal(100)).divide(whole, 2, RoundingMode.HALF_UP).toPlainString() + "%";
	}

	/** A change as a percentage of its base, a rise with its "+", e.g. "+0.50%". */
	private static String signedPercent(BigDecimal change, BigDecimal base)
	{
		return (change.signum() > 0 ? "+" : "") + percent(change, base);
	}

	/** A large number in 亿 (1e8) or 万 (1e4) with two decimals. */
	private static String big(BigDecimal value)
	{
		if (value.abs().compareTo(new BigDecimal("100000000")) >= 0)
		{
			return value.divide(new BigDecimal("100000000"), 2, RoundingMode.HALF_UP).toPlainString() + "亿";
		}
		if (value.abs().compareTo(new BigDecimal("10000")) >= 0)
		{
			return value.divide(new BigDecimal("10000"), 2, RoundingMode.HALF_UP).toPlainString() + "万";
		}
		return value.setScale(0, RoundingMode.HALF_UP).toPlainString();
	}

	/** One row of fields, by id, with their colours. */
	private static class Fields
	{
		private final Map<Integer, String> values = new LinkedHashMap<Integer, String>();
		private final Map<Integer, Integer> colors = new LinkedHashMap<Integer, Integer>();

		void put(int id, String value, int color)
		{
			values.put(id, value);
			colors.put(id, color);
		}

		BrokerServer.Reply reply(BrokerServer.Request request)
		{
			BrokerServer.Reply table = BrokerServer.Reply.table(request, 1, 1);
			for (Map.Entry<Integer, String> e : values.entrySet())
			{
				table.column(e.getKey(), "", new String[] { e.getValue() }, new int[] { colors.get(e.getKey()) });
			}
			return table;
		}
	}
}
