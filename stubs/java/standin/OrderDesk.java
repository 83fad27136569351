package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in trading server's order side: the holdings of the logged-in account at current
 * prices, and its capital in each currency (cash lines of broker.tsv; RMB also counts the A-share
 * holdings). Replies are computed from BrokerServer's state.
 */
class OrderDesk
{
	/** Colours of a gain and a loss, as the table's cells carry them. */
	static final int RED = 0xFFFF0000;
	static final int GREEN = 0xFF00A000;
	static final int NONE = -1;

	private final BrokerServer server;
	/** The account's cash by currency (USD, HKD); its RMB cash is the account line's. */
	private final Map<String, Double> foreignCash = new HashMap<String, Double>();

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
		}
	}

	/** Answers an order-side request of the logged-in account, or returns null. */
	BrokerServer.Reply handle(BrokerServer.Request request, String[] account)
	{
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
					String.format(Locale.US, "%.2f%%", (price - cost) * 100 / cost), holding[3], holding[3],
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

	private static String money(double amount)
	{
		return String.format(Locale.US, "%.2f", amount);
	}
}
