package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's side of the broker-specific pages: the xinan home's news list (xinannews lines of
 * broker.tsv), the hengtai web home's trading requests (frame 3752: the JSON in control 34080 asks
 * for the account's funds or holdings; the answer is JSON in the same control), and today's deals
 * of the logged-in account in eight columns (frame 2611, page 1830), from the deal lines.
 */
class BrokerPagesDesk
{
	private final BrokerServer server;
	/** classid, time (yyyy-MM-dd HH:mm, or empty), title. */
	private final List<String[]> news = new ArrayList<String[]>();

	BrokerPagesDesk(File stubsDir, BrokerServer server) throws IOException
	{
		this.server = server;
		for (String line : Files.readAllLines(new File(stubsDir, "data/broker.tsv").toPath(), StandardCharsets.UTF_8))
		{
			String[] f = line.split("\t", -1);
			if ("xinannews".equals(f[0]))
			{
				news.add(new String[] { f[1], f[2], f[3] });
			}
		}
	}

	/** The news list: classid, title and time (milliseconds, 0 for none). */
	String xinanNews()
	{
		StringBuilder out = new StringBuilder("[");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		for (int i = 0; i < news.size(); i++)
		{
			String[] item = news.get(i);
			long time;
			try
			{
				time = item[1].isEmpty() ? 0 : format.parse(item[1]).getTime();
			}
			catch (ParseException e)
			{
				time = 0;
			}
			out.append(i > 0 ? "," : "").append("{\"classid\":").append(BrokerServer.json(item[0]))
					.append(",\"title\":").append(BrokerServer.json(item[2])).append(",\"time\":").append(time).append("}");
		}
		return out.append("]").toString();
	}

	/** Answers a request of these pages for the logged-in account, or returns null. */
	BrokerServer.Reply handle(BrokerServer.Request request, String[] account)
	{
		if (request.frameId == 3752)
		{
			return webHomeRequest(request, account);
		}
		if (request.frameId == 2611 && request.pageId == 1830)
		{
			return todayDeals(request, account[1]);
		}
		return null;
	}

	/** {"func":"funds"} gives the account's cash; {"func":"holdings"} its holdings; else an error. */
	private BrokerServer.Reply webHomeRequest(BrokerServer.Request request, String[] account)
	{
		String json = request.ctrl(34080);
		Matcher func = Pattern.compile("\"func\"\\s*:\\s*\"(\\w+)\"").matcher(json == null ? "" : json);
		String answer;
		if (func.find() && "funds".equals(func.group(1)))
		{
			answer = "{\"code\":0,\"account\":" + BrokerServer.json(account[1]) + ",\"cash\":" + BrokerServer.json(account[3]) + "}";
		}
		else if (func.find(0) && "holdings".equals(func.group(1)))
		{
			StringBuilder list = new StringBuilder();
			for (String[] holding : server.holdings)
			{
				if (holding[1].equals(account[1]))
				{
					list.append(list.length() > 0 ? "," : "").append("{\"code\":").append(BrokerServer.json(holding[2]))
							.append(",\"volume\":").append(holding[3]).append("}");
				}
			}
			answer = "{\"code\":0,\"holdings\":[" + list + "]}";
		}
		else
		{
			answer = "{\"code\":-1,\"msg\":\"不支持的请求\"}";
		}
		BrokerServer.Reply ctrl = BrokerServer.Reply.ctrl(request, 0);
		ctrl.control(34080, 0, answer);
		return ctrl;
	}

	/**
	 * Today's deals: code 2102, name 2129, market 2128, price 2127, volume 2126, amount 2131,
	 * direction 2109 and deal number 2135; buys in red, sells in green.
	 */
	private BrokerServer.Reply todayDeals(BrokerServer.Request request, String accountNo)
	{
		int[] ids = { 2102, 2129, 2128, 2127, 2126, 2131, 2109, 2135 };
		String[] names = { "证券代码", "证券名称", "市场", "成交价格", "成交数量", "成交金额", "操作", "成交编号" };
		List<String[]> rows = new ArrayList<String[]>();
		List<Integer> colors = new ArrayList<Integer>();
		for (int i = 0; i < server.deals.size(); i++)
		{
			String[] deal = server.deals.get(i);
			String[] stock = server.stocks.get(deal[2]);
			if (deal[1].equals(accountNo) && stock != null)
			{
				double price = Double.parseDouble(deal[5]);
				int volume = Integer.parseInt(deal[4]);
				rows.add(new String[] { deal[2], stock[2], stock[3], deal[5], deal[4],
						String.format(Locale.US, "%.2f", price * volume), "B".equals(deal[3]) ? "买入" : "卖出",
						String.format(Locale.US, "%06d", i + 1) });
				colors.add("B".equals(deal[3]) ? OrderDesk.RED : OrderDesk.GREEN);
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
}
