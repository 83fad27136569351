package standin;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in's OTC side (柜台产品): the products and the companies that issue them, the trade
 * accounts' OTC accounts with those companies, and the subscriptions, from the otc lines of
 * stubs/data/broker.tsv. A subscription is checked against the product's minimum and the
 * account's cash (which it takes), asks for the customer's risk confirm where the account's risk
 * level (C1-C5) is below the product's (R1-R5), and for the product's contract where it has one
 * the account hasn't signed; it is then recorded and listed by date.
 */
class OtcDesk
{
	static final int NOTICE_DONE = 3004;
	static final int NOTICE_FAILED = 3005;
	static final int NOTICE_CONFIRM = 3016;
	static final int NOTICE_RISK = 3119;

	private final Map<String, String[]> accounts;
	private final Map<String, String[]> products = new LinkedHashMap<String, String[]>();
	private final Map<String, String[]> companies = new LinkedHashMap<String, String[]>();
	/** "account/company" of each OTC account. */
	private final Set<String> otcAccounts = new HashSet<String>();
	/** "account/product" of each contract signed. */
	private final Set<String> contracts = new HashSet<String>();
	/** account, date (yyyyMMdd), product code, amount, business. */
	private final List<String[]> records = new ArrayList<String[]>();

	OtcDesk(File stubsDir, Map<String, String[]> accounts) throws IOException
	{
		this.accounts = accounts;
		for (String line : Files.readAllLines(new File(stubsDir, "data/broker.tsv").toPath(), StandardCharsets.UTF_8))
		{
			String[] f = line.split("\t");
			if ("otcproduct".equals(f[0]))
			{
				products.put(f[1], f);
			}
			else if ("otccompany".equals(f[0]))
			{
				companies.put(f[1], f);
			}
			else if ("otcaccount".equals(f[0]))
			{
				otcAccounts.add(f[1] + "/" + f[2]);
			}
			else if ("otcbuy".equals(f[0]))
			{
				records.add(new String[] { f[1], f[2], f[3], f[4], f[5] });
			}
		}
	}

	boolean handles(BrokerServer.Request request)
	{
		int page = request.pageId;
		return page == 22283 || page == 22252 || page == 22295 || page == 22282 || page == 22294 || page == 22270
				|| page == 22284;
	}

	/** Answers an OTC request of a logged-in account. */
	synchronized BrokerServer.Reply handle(BrokerServer.Request request)
	{
		int page = request.pageId;
		String account = request.session.account;
		if (account == null)
		{
			return BrokerServer.Reply.notice(request, NOTICE_FAILED, "提示", "请先登录交易账号");
		}
		switch (page)
		{
			case 22283:
				return productList(request);
			case 22252:
				BrokerServer.Reply ctrl = BrokerServer.Reply.ctrl(request, 0);
				ctrl.control(2167, 0, accounts.get(account)[3]);
				return ctrl;
			case 22295:
				return companyList(request, account);
			case 22282:
				return openAccount(request, account);
			case 22284:
				return records(request, account);
			default:
				return buy(request, account);
		}
	}

	/** code 2606, name 2607, company 2631, minimum 2649, buy flag 2667, type 2623, net value 1018. */
	private BrokerServer.Reply productList(BrokerServer.Request request)
	{
		List<String[]> rows = new ArrayList<String[]>(products.values());
		BrokerServer.Reply table = BrokerServer.Reply.table(request, rows.size(), rows.size());
		table.column(2606, "产品代码", rows, 1);
		table.column(2607, "产品名称", rows, 2);
		table.column(2631, "产品公司", rows, 3);
		table.column(2649, "最低金额", rows, 4);
		table.column(2667, "购买标志", rows, 5);
		table.column(2623, "产品类型", rows, 6);
		table.column(1018, "净值", rows, 7);
		return table;
	}

	/** The companies the account has no OTC account with: code 2631, name 2632. */
	private BrokerServer.Reply companyList(BrokerServer.Request request, String account)
	{
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] company : companies.values())
		{
			if (!otcAccounts.contains(account + "/" + company[1]))
			{
				rows.add(company);
			}
		}
		BrokerServer.Reply table = BrokerServer.Reply.table(request, rows.size(), rows.size());
		table.column(2631, "公司代码", rows, 1);
		table.column(2632, "公司名称", rows, 2);
		return table;
	}

	/** Opens the account's OTC account with the company in 36685. */
	private BrokerServer.Reply openAccount(BrokerServer.Request request, String account)
	{
		String[] company = companies.get(request.ctrl(36685));
		if (company == null)
		{
			return BrokerServer.Reply.notice(request, NOTICE_FAILED, "开户失败", "没有这个产品公司");
		}
		if (!otcAccounts.add(account + "/" + company[1]))
		{
			return BrokerServer.Reply.notice(request, NOTICE_FAILED, "开户失败", "您已在" + company[2] + "开户");
		}
		return BrokerServer.Reply.notice(request, NOTICE_DONE, "开户成功", "您已在" + company[2] + "开立柜台账户");
	}

	/**
	 * A purchase: 22294 asks, 22270 orders; 36676 the product, 36725 the amount, 36688 the
	 * customer's confirm ("1", or the contract's digest once signed).
	 */
	private BrokerServer.Reply buy(BrokerServer.Request request, String account)
	{
		String[] product = products.get(request.ctrl(36676));
		if (product == null)
		{
			return BrokerServer.Reply.notice(request, NOTICE_FAILED, "提示", "没有这个产品");
		}
		if (!otcAccounts.contains(account + "/" + product[3]))
		{
			return BrokerServer.Reply.notice(request, NOTICE_FAILED, "提示", "您尚未在" + companies.get(product[3])[2] + "开立柜台账户");
		}
		BigDecimal amount;
		try
		{
			amount = new BigDecimal(request.ctrl(36725));
		}
		catch (RuntimeException e)
		{
			return BrokerServer.Reply.notice(request, NOTICE_FAILED, "提示", "请输入正确的金额");
		}
		String[] trader = accounts.get(account);
		BigDecimal cash = new BigDecimal(trader[3]);
		if (amount.compareTo(new BigDecimal(product[4])) < 0)
		{
			return BrokerServer.Reply.notice(request, NOTICE_FAILED, "提示", "金额低于产品最低金额" + product[4] + "元");
		}
		if (amount.compareTo(cash) > 0)
		{
			return BrokerServer.Reply.notice(request, NOTICE_FAILED, "提示", "可用资金不足，可用" + trader[3] + "元");
		}
		String confirm = request.ctrl(36688);
		boolean confirmed = confirm != null && confirm.length() > 0;
		if (trader[4].charAt(1) < product[8].charAt(1) && !confirmed)
		{
			return BrokerServer.Reply.notice(request, NOTICE_RISK, "风险提示", "该产品风险等级为" + product[8]
					+ "，高于您的风险承受能力" + trader[4] + "，是否继续购买？");
		}
		if (request.pageId == 22294)
		{
			return BrokerServer.Reply.notice(request, NOTICE_CONFIRM, "购买确认", "产品：" + product[2] + "\n金额："
					+ amount.toPlainString() + "元");
		}
		String text = "《" + product[2] + "产品合同》\n甲方：" + companies.get(product[3])[2] + "\n乙方：" + account;
		String digest = Integer.toHexString(text.hashCode());
		if ("1".equals(product[9]) && !contracts.contains(account + "/" + product[1]))
		{
			if (!digest.equals(confirm))
			{
				BrokerServer.Reply ctrl = BrokerServer.Reply.ctrl(request, 0);
				ctrl.control(1, 0, "电子合同签署");
				ctrl.control(2, 0, "签署");
				ctrl.control(3, 0, "取消");
				ctrl.control(4, 0, Base64.getEncoder().encodeToString(text.getBytes(Charset.forName("GB2312"))));
				ctrl.control(5, 0, digest);
				return ctrl;
			}
			contracts.add(account + "/" + product[1]);
		}
		trader[3] = cash.subtract(amount).setScale(2).toPlainString();
		String business = "rg".equals(product[5]) ? "认购" : "申购";
		records.add(new String[] { account, new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()), product[1],
				amount.setScale(2).toPlainString(), business });
		return BrokerServer.Reply.notice(request, NOTICE_DONE, business + "成功", product[2] + business + "委托已提交，金额"
				+ amount.setScale(2).toPlainString() + "元");
	}

	/** The account's records from 36633 to 36634 (yyyyMMdd): name 2607, code 2606, date 2139, business 2109, amount 36725, state 2105. */
	private BrokerServer.Reply records(BrokerServer.Request request, String account)
	{
		String from = request.ctrl(36633);
		String to = request.ctrl(36634);
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] record : records)
		{
			if (record[0].equals(account) && (from == null || from.isEmpty() || record[1].compareTo(from) >= 0)
					&& (to == null || to.isEmpty() || record[1].compareTo(to) <= 0))
			{
				String[] product = products.get(record[2]);
				rows.add(new String[] { product[2], record[2], record[1], record[4], record[3], "已受理" });
			}
		}
		BrokerServer.Reply table = BrokerServer.Reply.table(request, rows.size(), rows.size());
		table.column(2607, "产品名称", rows, 0);
		table.column(2606, "产品代码", rows, 1);
		table.column(2139, "委托日期", rows, 2);
		table.column(2109, "业务", rows, 3);
		table.column(36725, "金额", rows, 4);
		table.column(2105, "状态", rows, 5);
		return table;
	}
}
