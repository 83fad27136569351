package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the broker's trading and quote server and its web server, which can't be had here.
 * It listens on 127.0.0.1 only: the socket side at the port of the app's R.string.server_address,
 * the web side at the port of its web URLs. Its state (app users, trade accounts, a small market,
 * holdings, the home page's notices, news and ads) starts from stubs/data/broker.tsv, and each reply
 * is computed from the request and that state: quote lists are ranked, paged and coloured from the
 * market data of each request; the web side's lists are filtered and paged by the query, its other
 * files are served from stubs/web. The wire format is the one CommunicationService speaks: a request is frame id, page id,
 * instance id, type, text and bytes; a reply is its kind (1 ctrl, 2 notice, 3 table, 4 binary), the
 * request's frame, page and instance id, and the kind's fields.
 */
public class BrokerServer
{
	public static final int SOCKET_PORT = 8601;
	public static final int WEB_PORT = 8602;
	static final int NOTICE_LOGIN_OK = 3044;
	static final int NOTICE_ERROR = 3004;
	/** A notice whose text tells what was done (ret and msg lines). */
	static final int NOTICE_DONE = 3005;
	static final int BIND_FRAME_ID = 4209;
	static final int BINARY_BIND = 4;

	final Map<String, String[]> users = new LinkedHashMap<String, String[]>();
	final Map<String, String[]> accounts = new LinkedHashMap<String, String[]>();
	final Map<String, String[]> stocks = new LinkedHashMap<String, String[]>();
	final Map<String, String[]> indices = new LinkedHashMap<String, String[]>();
	final Map<String, String[]> classifies = new HashMap<String, String[]>();
	final List<String[]> holdings = new ArrayList<String[]>();
	final List<String[]> notices = new ArrayList<String[]>();
	final List<String[]> news = new ArrayList<String[]>();
	final List<String[]> ads = new ArrayList<String[]>();
	final List<String[]> branches = new ArrayList<String[]>();
	final List<String[]> accountTypes = new ArrayList<String[]>();
	final Map<String, String[]> marginAccounts = new LinkedHashMap<String, String[]>();
	final Map<String, String[]> optionAccounts = new LinkedHashMap<String, String[]>();
	final List<String[]> deals = new ArrayList<String[]>();
	/** A notice that an account's trade login carries before its result (loginnotice lines), by account. */
	final Map<String, String[]> loginNotices = new HashMap<String, String[]>();
	final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	final Map<String, AtomicInteger> webHits = new ConcurrentHashMap<String, AtomicInteger>();
	final Map<String, AtomicInteger> socketHits = new ConcurrentHashMap<String, AtomicInteger>();
	/** The last SMS sent to each phone: a login password or a bind code. */
	final Map<String, String> smsSent = new ConcurrentHashMap<String, String>();
	/** The push messages, newest first as listed in the data file; and each phone's read ones and prompted forums. */
	final List<String[]> messages = new ArrayList<String[]>();
	final Map<String, java.util.Set<String>> readMessages = new ConcurrentHashMap<String, java.util.Set<String>>();
	final Map<String, String> promptedForums = new ConcurrentHashMap<String, String>();
	private final long started = System.currentTimeMillis();
	/** The feedback the web side took, each with the form's fields. */
	final List<Map<String, String>> feedback = new java.util.concurrent.CopyOnWriteArrayList<Map<String, String>>();
	private final java.util.Random random = new java.util.Random();
	private final File webRoot;
	final QuoteDesk quotes;
	final VoteDesk votes;
	final OrderDesk orders;
	final HkDesk hk;
	final MarginDesk margins;
	final OtcDesk otc;
	final BrokerPagesDesk brokerPages;
	final SmsDesk sms;
	private ServerSocket serverSocket;
	private HttpServer webServer;

	public BrokerServer(File stubsDir) throws IOException
	{
		webRoot = new File(stubsDir, "web");
		for (String line : Files.readAllLines(new File(stubsDir, "data/broker.tsv").toPath(), StandardCharsets.UTF_8))
		{
			if (line.startsWith("#") || line.trim().length() == 0)
			{
				continue;
			}
			String[] f = line.split("\t");
			if ("user".equals(f[0]))
			{
				users.put(f[1], f);
			}
			else if ("account".equals(f[0]))
			{
				accounts.put(f[1], f);
			}
			else if ("stock".equals(f[0]))
			{
				stocks.put(f[1], f);
			}
			else if ("index".equals(f[0]))
			{
				indices.put(f[1], f);
			}
			else if ("classify".equals(f[0]))
			{
				classifies.put(f[1], f[2].split(","));
			}
			else if ("holding".equals(f[0]))
			{
				holdings.add(f);
			}
			else if ("notice".equals(f[0]))
			{
				notices.add(f);
			}
			else if ("news".equals(f[0]))
			{
				news.add(f);
			}
			else if ("ad".equals(f[0]))
			{
				ads.add(f);
			}

			else if ("branch".equals(f[0]))
			{
				branches.add(f);
			}
			else if ("acctype".equals(f[0]))
			{
				accountTypes.add(f);
			}
			else if ("margin".equals(f[0]))
			{
				marginAccounts.put(f[1], f);
			}
			else if ("option".equals(f[0]))
			{
				optionAccounts.put(f[1], f);
			}
			else if ("deal".equals(f[0]))
			{
				deals.add(f);
			}
			else if ("message".equals(f[0]))
			{
				messages.add(f);
			}
			else if ("loginnotice".equals(f[0]))
			{
				loginNotices.put(f[1], f);
			}
		}
		quotes = new QuoteDesk(stubsDir, stocks, sessions);
		votes = new VoteDesk(stubsDir);
		orders = new OrderDesk(stubsDir, this);
		hk = new HkDesk(stubsDir, accounts);
		margins = new MarginDesk(stubsDir, this);
		otc = new OtcDesk(stubsDir, accounts);
		brokerPages = new BrokerPagesDesk(stubsDir, this);
		sms = new SmsDesk(stubsDir, this);
	}

	public static void main(String[] args) throws IOException
	{
		new BrokerServer(new File(args.length > 0 ? args[0] : "stubs")).start();
	}

	public void start() throws IOException
	{
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(loopback, SOCKET_PORT));
		Thread acceptor = new Thread(new Runnable()
		{
			public void run()
			{
				accept();
			}
		}, "standin-accept");
		acceptor.setDaemon(true);
		acceptor.start();
		webServer = HttpServer.create(new InetSocketAddress(loopback, WEB_PORT), 0);
		webServer.createContext("/", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				serveWeb(exchange);
			}
		});
		webServer.start();
	}

	public void stop() throws IOException
	{
		webServer.stop(0);
		serverSocket.close();
	}

	/** How often the web side was asked for a path. */
	public int webHits(String path)
	{
		AtomicInteger hits = webHits.get(path);
		return hits == null ? 0 : hits.get();
	}

	/** How often the socket side was asked for a frame and page. */
	public int socketHits(int frameId, int pageId)
	{
		AtomicInteger hits = socketHits.get(frameId + "/" + pageId);
		return hits == null ? 0 : hits.get();
	}

	private void accept()
	{
		while (!serverSocket.isClosed())
		{
			try
			{
				final Socket socket = serverSocket.accept();
				Thread connection = new Thread(new Runnable()
				{
					public void run()
					{
						serve(socket);
					}
				}, "standin-connection");
				connection.setDaemon(true);
				connection.start();
			}
			catch (IOException e)
			{
				return;
			}
		}
	}

	private void serve(Socket socket)
	{
		try
		{
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			TradeSession session = new TradeSession();
			while (true)
			{
				Request request = new Request();
				request.frameId = in.readInt();
				request.pageId = in.readInt();
				request.instanceId = in.readInt();
				request.type = in.readInt();
				request.text = readString(in);
				int length = in.readInt();
				if (length >= 0)
				{
					request.bytes = new byte[length];
					in.readFully(request.bytes);
				}
				request.parseText();
				request.session = session;
				socketHits.computeIfAbsent(request.frameId + "/" + request.pageId, k -> new AtomicInteger()).incrementAndGet();
				Reply reply = handle(request);
				if (reply != null)
				{
					out.write(reply.toBytes());
					out.flush();
				}
			}
		}
		catch (IOException e)
		{
			try
			{
				socket.close();
			}
			catch (IOException ignored)
			{
			}
		}
	}

	/** Computes the reply to one request, or null for those that get none (client messages and states). */
	Reply handle(Request request)
	{
		if (request.frameId == 0)
		{
			return null;
		}
		String reqctrl = request.values.get("reqctrl");
		if ("4304".equals(reqctrl))
		{
			return request.ctrl(34339) == null ? sendSmsPassword(request) : login(request);
		}
		if (request.frameId == BIND_FRAME_ID && "bindphone".equals(request.values.get("host")))
		{
			return bindPhone(request);
		}
		if (request.frameId == 8001 && request.pageId == 8002)
		{
			return searchStocks(request);
		}
		Reply hkReply = hk.handle(request);
		Reply quote = hkReply != null ? hkReply : quotes.handle(request);
		if (quote != null)
		{
			return quote;
		}
		if (request.frameId == 2312 && request.pageId == 1201)
		{
			return quoteList(request, withTags("hs", "index"));
		}
		if (request.frameId == 2203 || request.frameId == 2590 && request.pageId == 1206)
		{
			String[] tags = classifies.get(request.values.get("classifyId"));
			if (tags == null)
			{
				return Reply.notice(request, NOTICE_ERROR, "提示", "没有这个分类: " + request.values.get("classifyId"));
			}
			return quoteList(request, withTags(tags));
		}
		if (request.pageId == 1264)
		{
			return quoteList(request, listedCodes(request));
		}

		Reply margin = margins.handle(request);
		if (margin != null)
		{
			return margin;
		}
		if (request.frameId >= 3841 && request.frameId <= 3849) return votes.handle(request);
		Reply trade = otc.handles(request) ? otc.handle(request) : trade(request);
		if (trade != null || request.noReply)
		{
			return trade;
		}
		return Reply.notice(request, NOTICE_ERROR, "提示", "不支持的请求: " + request.frameId + "/" + request.pageId);
	}

	/** The SMS a phone was last sent, or null. */
	public String smsSentTo(String phone)
	{
		return smsSent.get(phone);
	}

	private String[] userByMobile(String mobile)
	{
		for (String[] user : users.values())
		{
			if (user[4].equals(mobile))
			{
				return user;
			}
		}
		return null;
	}

	/**
	 * Sends a login password by SMS to the phone in ctrl 34338; a phone that no user has becomes a
	 * new user, named by the phone.
	 */
	private Reply sendSmsPassword(Request request)
	{
		String phone = request.ctrl(34338);
		if (phone == null || !phone.matches("\\d{11}"))
		{
			return Reply.notice(request, NOTICE_ERROR, "提示", "ret=1\nmsg=手机号码不正确");
		}
		synchronized (users)
		{
			if (userByMobile(phone) == null)
			{
				users.put(phone, new String[] {"user", phone, "", phone, phone});
			}
		}
		String password = String.format("%06d", random.nextInt(1000000));
		smsSent.put(phone, password);
		return Reply.notice(request, NOTICE_DONE, "提示", "ret=0\nmsg=短信密码已发送至" + phone + "\nphone=" + phone);
	}

	/**
	 * The phone-binding host: send_confirm_code sends a code by SMS to the phone; bind_phonenum
	 * binds the phone to the account when the code is the one sent. Answered as bytes (GBK) of
	 * reqtype, ret and msg lines.
	 */
	private Reply bindPhone(Request request)
	{
		String url = request.values.get("url");
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : url.substring(url.indexOf('?') + 1).split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
			{
				query.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		String type = query.get("reqtype");
		String phone = query.get("phone");
		String answer;
		if (phone == null || !phone.matches("\\d{11}"))
		{
			answer = "ret=1\nmsg=手机号码不正确";
		}
		else if ("send_confirm_code".equals(type))
		{
			smsSent.put(phone, String.format("%06d", random.nextInt(1000000)));
			answer = "ret=0\nmsg=验证码已发送至" + phone;
		}
		else if ("bind_phonenum".equals(type))
		{
			String[] user = users.get(query.get("thsaccount"));
			if (user == null)
			{
				answer = "ret=2\nmsg=账号不存在";
			}
			else if (query.get("verifycode") == null || !query.get("verifycode").equals(smsSent.get(phone)))
			{
				answer = "ret=3\nmsg=验证码错误";
			}
			else
			{
				smsSent.remove(phone);
				user[4] = phone;
				answer = "ret=0\nmsg=手机绑定成功\nphone=" + phone;
			}
		}
		else
		{
			answer = "ret=9\nmsg=不支持的请求";
		}
		return Reply.binary(request, BINARY_BIND, ("reqtype=" + type + "\n" + answer).getBytes(java.nio.charset.Charset.forName("GBK")));
	}

	/**
	 * App-user login: ctrl 34338 is the user name and 34339 the password, or the user's phone and
	 * the password last sent to it by SMS (good once).
	 */
	private Reply login(Request request)
	{
		String name = request.ctrl(34338);
		String password = request.ctrl(34339);
		String[] user = name == null ? null : users.get(name);
		if (user != null && (user[2].length() == 0 || !user[2].equals(password)))
		{
			user = null;
		}
		if (user == null && name != null && password.equals(smsSent.get(name)))
		{
			user = userByMobile(name);
			smsSent.remove(name);
		}
		if (user == null)
		{
			return Reply.notice(request, NOTICE_ERROR, "登录失败", "用户名或密码错误");
		}
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, user[1]);
		return Reply.notice(request, NOTICE_LOGIN_OK, "登录成功",
				"sid=" + sid + "\nusername=" + name + "\nnickname=" + user[3] + "\nmobile=" + user[4]
						+ "\nvip=" + (user.length > 5 ? user[5] : "0"));
	}

	/** Stocks whose code or pinyin starts with match_stock, rows startlimit to endlimit. */
	private Reply searchStocks(Request request)
	{
		String key = request.values.containsKey("match_stock") ? request.values.get("match_stock").toUpperCase() : "";
		List<String[]> found = new ArrayList<String[]>();
		for (String[] stock : stocks.values())
		{
			if (key.length() > 0 && (stock[1].startsWith(key) || stock[4].startsWith(key)))
			{
				found.add(stock);
			}
		}
		int start = Math.min(request.intValue("startlimit", 0), found.size());
		int end = Math.min(request.intValue("endlimit", found.size()), found.size());
		List<String[]> rows = found.subList(start, Math.max(start, end));
		Reply table = Reply.table(request, rows.size(), found.size());
		table.column(4, "代码", rows, 1);
		table.column(55, "名称", rows, 2);
		table.column(34064, "拼音", rows, 4);
		table.column(2, "市场", rows, 3);
		return table;
	}

	/** The stocks and indices that have all the given tags, stocks first, in the data file's order. */
	private List<String[]> withTags(String... tags)
	{
		List<String[]> found = new ArrayList<String[]>();
		for (Map<String, String[]> kind : Arrays.asList(stocks, indices))
		{
			for (String[] row : kind.values())
			{
				List<String> rowTags = Arrays.asList(row[row.length - 1].split(","));
				if (rowTags.containsAll(Arrays.asList(tags)))
				{
					found.add(row);
				}
			}
		}
		return found;
	}

	/** The stocks and indices of stockcode (codes split by "|"), in its order; unknown codes are left out. */
	private List<String[]> listedCodes(Request request)
	{
		List<String[]> found = new ArrayList<String[]>();
		String codes = request.values.get("stockcode");
		for (String code : codes == null ? new String[0] : codes.split("\\|"))
		{
			String[] row = stocks.containsKey(code) ? stocks.get(code) : indices.get(code);
			if (row != null)
			{
				found.add(row);
			}
		}
		return found;
	}

	/**
	 * A quote table of the given rows: sorted by the field sortid (sortorder 0 largest first, 1
	 * smallest first; none or -1 keeps their order, and rows without the value go last), the rows
	 * from startrow, at most rowcount of them, with the columns of columnorder (field ids split by
	 * "|") or the default ones. Extra 34055 is the start row.
	 */
	private Reply quoteList(Request request, List<String[]> rows)
	{
		List<String[]> sorted = new ArrayList<String[]>(rows);
		final int sortId = request.intValue("sortid", -1);
		final int order = request.intValue("sortorder", 0);
		if (sortId != -1)
		{
			Collections.sort(sorted, new Comparator<String[]>()
			{
				public int compare(String[] a, String[] b)
				{
					double x = Quote.of(a).sortKey(sortId);
					double y = Quote.of(b).sortKey(sortId);
					if (Double.isNaN(x) || Double.isNaN(y))
					{
						return Double.isNaN(x) ? (Double.isNaN(y) ? 0 : 1) : -1;
					}
					return order == 1 ? Double.compare(x, y) : Double.compare(y, x);
				}
			});
		}
		int start = Math.min(Math.max(request.intValue("startrow", 0), 0), sorted.size());
		int end = Math.min(start + request.intValue("rowcount", sorted.size()), sorted.size());
		List<Quote> page = new ArrayList<Quote>();
		for (String[] row : sorted.subList(start, end))
		{
			page.add(Quote.of(row));
		}
		List<Integer> columns = new ArrayList<Integer>();
		String columnOrder = request.values.get("columnorder");
		for (String id : (columnOrder == null ? Quote.DEFAULT_COLUMNS : columnOrder).split("\\|"))
		{
			if (id.trim().length() > 0)
			{
				columns.add(Integer.parseInt(id.trim()));
			}
		}
		Reply table = Reply.table(request, page.size(), sorted.size());
		for (int id : columns)
		{
			List<String> texts = new ArrayList<String>();
			List<Integer> colors = new ArrayList<Integer>();
			for (Quote quote : page)
			{
				texts.add(quote.text(id));
				colors.add(quote.color(id));
			}
			table.column(id, Quote.name(id), texts, colors);
		}
		table.extra(34055, 8192, start);
		return table;
	}

	// ---- Trading: login, account figures, second logins, risk level and agreement ----

	static final int NOTICE_RZRQ_MARKETS = 3057;
	static final int NOTICE_FUND_OK = 3058;
	static final int NOTICE_NORMAL_LOGIN_OK = 3101;
	static final int NOTICE_OPTION_LOGIN_OK = 3121;
	static final int NOTICE_PLAN_OK = 36807;
	static final int NOTICE_AGREEMENT = 4100;
	/** Bit 14 of the agreement number: the bank-transfer agreement is signed. */
	static final int AGREEMENT_SIGNED = 1 << 14;

	/** The trade logins of one connection: the account, and its margin and option logins. */
	static class TradeSession
	{
		String account;
		String marginAccount;
		String optionAccount;
	}

	/** Answers a trading request, or returns null when it is not one. */
	Reply trade(Request request)
	{
		TradeSession session = request.session;
		int frame = request.frameId;
		int page = request.pageId;
		if (frame == 2602 && page == 1803 && request.bytes != null)
		{
			return tradeLogin(request);
		}
		if (frame == 2602 && page == 1803)
		{
			return loginInfo(request);
		}
		if (frame == 2602 && page == 20307)
		{
			session.account = null;
			session.marginAccount = null;
			session.optionAccount = null;
			request.noReply = true;
			return null;
		}
		if (!isTradeRequest(frame, page))
		{
			return null;
		}
		if (session.account == null)
		{
			return Reply.notice(request, NOTICE_ERROR, "提示", "请先登录交易账号");
		}
		String[] account = accounts.get(session.account);
		if (frame == 2602 && page == 1989)
		{
			return marginLogin(request, session);
		}
		if (frame == 3600 && page == 22000)
		{
			return optionLogin(request, session);
		}
		if (frame == 2647 && page == 21430)
		{
			String[] normal = accounts.get(request.ctrl(36611));
			return normal != null && normal[2].equals(request.ctrl(36612))
					? Reply.notice(request, NOTICE_NORMAL_LOGIN_OK, "登录成功", "普通账户登录成功")
					: Reply.notice(request, NOTICE_ERROR, "登录失败", "普通账号或密码错误");
		}
		if (frame == 2647 && page == 2020)
		{
			return session.marginAccount == null ? Reply.notice(request, NOTICE_ERROR, "提示", "请先登录信用账户")
					: Reply.notice(request, NOTICE_RZRQ_MARKETS, "信用市场", "上海A股1#17;深圳A股1#33");
		}
		if (frame == 2611 && page == 1824 || frame == 2609 && page == 1810)
		{
			return todayDeals(request, session.account);
		}
		Reply brokerPage = brokerPages.handle(request, account);
		if (brokerPage != null)
		{
			return brokerPage;
		}
		Reply sms = this.sms.handle(request, account);
		if (sms != null)
		{
			return sms;
		}
		Reply order = orders.handle(request, account);
		if (order != null)
		{
			return order;
		}
		if (frame == 2250 && page == 1811)
		{
			return quotes(request);
		}
		if (frame == 2250 && page == 1812)
		{
			Reply ctrl = Reply.ctrl(request, 0);
			ctrl.control(36838, 0, "示例证券");
			return ctrl;
		}
		if (frame == 2601 && page == 2050 || frame == 2603 && page == 20475)
		{
			return riskLevel(request, account);
		}
		if (page == 22421)
		{
			int number = "1".equals(account[6]) ? AGREEMENT_SIGNED : 0;
			return Reply.notice(request, NOTICE_AGREEMENT, "银证转账", String.valueOf(number));
		}
		if (frame == 2604 && page == 2037)
		{
			return Reply.notice(request, NOTICE_FUND_OK, "开放式基金", "您已开通基金交易权限");
		}
		if (frame == 2983 && page == 20236)
		{
			return Reply.notice(request, NOTICE_PLAN_OK, "计划理财", "您已开通计划理财权限");
		}
		return null;
	}

	private static boolean isTradeRequest(int frame, int page)
	{
		return frame == 2602 || frame == 3600 || frame == 2647 || frame == 2611 || frame == 2609
				|| frame == 2605 || frame == 2250 || frame == 2601 || frame == 2603 || frame == 2604
				|| frame == 2983 || page == 22421 || frame == 2628 || frame == 2629 || frame == 2683 || frame == 2682
				|| frame == 3752 || frame == 3130 || frame == 6000 || frame == 3031;
	}

	/**
	 * The branches (营业部, 36609: one per line, type = the one picked) and account types (36610:
	 * code letter and name), and whether the branch picked is a margin one (36642). reqctrl 4483
	 * picks the branch in 36609. A connection whose account is logged in gets error -1.
	 */
	private Reply loginInfo(Request request)
	{
		if (request.session.account != null)
		{
			return Reply.ctrl(request, -1);
		}
		int picked = 0;
		if ("4483".equals(request.values.get("reqctrl")))
		{
			picked = Math.max(0, Math.min(branches.size() - 1, request.intCtrl(36609, 0)));
		}
		StringBuilder names = new StringBuilder();
		for (String[] branch : branches)
		{
			names.append(names.length() > 0 ? "\n" : "").append(branch[2]);
		}
		StringBuilder types = new StringBuilder();
		for (String[] type : accountTypes)
		{
			types.append(types.length() > 0 ? "\n" : "").append(type[1]).append(type[2]);
		}
		Reply ctrl = Reply.ctrl(request, 0);
		ctrl.control(36609, picked, names.toString());
		ctrl.control(36610, 0, types.toString());
		ctrl.control(36642, 0, branches.isEmpty() ? "0" : branches.get(picked)[3]);
		return ctrl;
	}

	/**
	 * The login packet (key=value lines): the account must exist at the branch picked and the
	 * trade password match. The answer goes to the instance id in the packet: binary type 1 with
	 * the account on success, else a notice. An account with a loginnotice line gets that notice
	 * first, addressed to the frame the line names (3088 to the trade host 2015).
	 */
	private Reply tradeLogin(Request request)
	{
		Map<String, String> packet = new HashMap<String, String>();
		for (String line : new String(request.bytes, StandardCharsets.UTF_8).split("\n"))
		{
			int eq = line.indexOf('=');
			if (eq > 0)
			{
				packet.put(line.substring(0, eq), line.substring(eq + 1));
			}
		}
		try
		{
			request.instanceId = Integer.parseInt(packet.get("instanceid"));
		}
		catch (NumberFormatException e)
		{
			return null;
		}
		String[] account = accounts.get(packet.get("account"));
		if (account == null)
		{
			return Reply.notice(request, NOTICE_ERROR, "登录失败", "资金账号不存在");
		}
		if (!account[2].equals(packet.get("tradepwd")))
		{
			return Reply.notice(request, NOTICE_ERROR, "登录失败", "交易密码错误");
		}
		if (!account[7].equals(packet.get("yyb")))
		{
			return Reply.notice(request, NOTICE_ERROR, "登录失败", "该账号不属于所选营业部");
		}
		request.session.account = account[1];
		Reply result = Reply.binary(request, 1, ("account=" + account[1] + "\ncash=" + account[3]).getBytes(StandardCharsets.UTF_8));
		String[] notice = loginNotices.get(account[1]);
		if (notice == null)
		{
			return result;
		}
		request.frameId = Integer.parseInt(notice[3]);
		Reply first = Reply.notice(request, Integer.parseInt(notice[2]), notice[4], notice[5]);
		first.then = result;
		return first;
	}

	/**
	 * The margin (信用) login of the logged-in account: its margin account and password (36698,
	 * 36699), the password only (2916=2), or neither where the broker needs none (2916=1).
	 */
	private Reply marginLogin(Request request, TradeSession session)
	{
		String[] margin = null;
		for (String[] candidate : marginAccounts.values())
		{
			if (candidate[2].equals(session.account))
			{
				margin = candidate;
			}
		}
		if (margin == null)
		{
			return Reply.notice(request, NOTICE_ERROR, "提示", "您未开通融资融券业务");
		}
		String mode = request.ctrl(2916);
		String account = request.ctrl(36698);
		boolean ok = "1".equals(mode)
				|| "2".equals(mode) && margin[3].equals(request.ctrl(36699))
				|| margin[1].equals(account) && margin[3].equals(request.ctrl(36699));
		if (!ok)
		{
			return Reply.notice(request, NOTICE_ERROR, "登录失败", "信用账号或密码错误");
		}
		session.marginAccount = margin[1];
		return Reply.notice(request, NOTICE_LOGIN_OK, "登录成功", "信用账户" + margin[1] + "登录成功");
	}

	/** The stock-option login: the option account of the logged-in account (34305) and its password (34306). */
	private Reply optionLogin(Request request, TradeSession session)
	{
		String[] option = optionAccounts.get(request.ctrl(34305));
		if (option == null || !option[2].equals(session.account) || !option[3].equals(request.ctrl(34306)))
		{
			return Reply.notice(request, NOTICE_ERROR, "登录失败", "期权账号或密码错误");
		}
		session.optionAccount = option[1];
		return Reply.notice(request, NOTICE_OPTION_LOGIN_OK, "登录成功", "期权账户登录成功");
	}

	/** Today's deals of the account: code 2102, name 2129, market 2128, direction 2109. */
	private Reply todayDeals(Request request, String accountNo)
	{
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] deal : deals)
		{
			if (deal[1].equals(accountNo) && stocks.containsKey(deal[2]))
			{
				String[] stock = stocks.get(deal[2]);
				rows.add(new String[] { deal[2], stock[2], stock[3], "B".equals(deal[3]) ? "买入" : "卖出" });
			}
		}
		Reply table = Reply.table(request, rows.size(), rows.size());
		table.column(2102, "证券代码", rows, 0);
		table.column(2129, "证券名称", rows, 1);
		table.column(2128, "市场", rows, 2);
		table.column(2109, "操作", rows, 3);
		return table;
	}

	/** The quotes of the codes in stockcode (joined by '|'): code 4, latest 10, last close 6. */
	private Reply quotes(Request request)
	{
		List<String[]> rows = new ArrayList<String[]>();
		String codes = request.values.get("stockcode");
		for (String code : codes == null ? new String[0] : codes.split("\\|"))
		{
			String[] stock = stocks.get(code);
			if (stock != null)
			{
				rows.add(new String[] { code, stock[6], stock[5] });
			}
		}
		Reply table = Reply.table(request, rows.size(), rows.size());
		table.column(4, "代码", rows, 0);
		table.column(10, "最新价", rows, 1);
		table.column(6, "昨收", rows, 2);
		return table;
	}

	/**
	 * The account's risk level, as GBK JSON in binary type 1: jj_fxjb the level, gqbz its state
	 * (0 valid, 1 expired, 2 about to expire), valid_flag, msg.
	 */
	private Reply riskLevel(Request request, String[] account)
	{
		String state = account[5];
		String message = "1".equals(state) ? "您的风险测评已过期，请重新测评"
				: "2".equals(state) ? "您的风险测评即将到期，请及时重新测评" : "";
		String json = "{\"extend_return\":{\"jj_fxjb\":\"" + account[4] + "\",\"gqbz\":\"" + state
				+ "\",\"valid_flag\":\"1\",\"msg\":\"" + message + "\"}}";
		return Reply.binary(request, 1, json.getBytes(Charset.forName("GBK")));
	}

	private static String money(double amount)
	{
		return String.format(Locale.US, "%.2f", amount);
	}

	private void serveWeb(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		webHits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
		Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
		String json = "/firstpage/notices".equals(path) ? noticeList(query)
				: "/firstpage/news".equals(path) ? newsList(query)
				: "/firstpage/ads".equals(path) ? adList(query)
				: "/hengtai/ads".equals(path) ? htAdList(query)
				: "/xinan/news".equals(path) ? brokerPages.xinanNews() : null;
		if (json != null)
		{
			byte[] body = json.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
			return;
		}
		File file = new File(webRoot, path).getCanonicalFile();
		byte[] body;
		int status;
		query.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
		String answer = answerWeb(path, query);
		if (answer != null)
		{
			body = answer.getBytes(StandardCharsets.UTF_8);
			status = 200;
			exchange.getResponseHeaders().set("Content-Type",
					answer.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
		}
		else if (file.getPath().startsWith(webRoot.getCanonicalPath()) && file.isFile())
		{
			body = Files.readAllBytes(file.toPath());
			status = 200;
			String type = file.getName().endsWith(".png") ? "image/png"
					: file.getName().endsWith(".json") ? "application/json; charset=utf-8"
					: file.getName().endsWith(".html") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.getResponseHeaders().set("Cache-Control", "max-age=60");
		}
		else
		{
			body = ("not found: " + path).getBytes(StandardCharsets.UTF_8);
			status = 404;
		}
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static int intValue(Map<String, String> query, String key, int defaultValue)
	{
		try
		{
			return Integer.parseInt(query.get(key));
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	/** A page of a message or a notice: its title over its text. */
	private static String htmlPage(String title, String text)
	{
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3><p>" + text + "</p></body></html>";
	}

	/** The web side's computed answers (JSON, or HTML for a message's or a notice's page), or null for a path it serves from its files. */
	String answerWeb(String path, Map<String, String> query)
	{
		if ("/feedback/submit".equals(path))
		{
			if (query.get("content") == null || query.get("content").trim().length() == 0)
			{
				return "{\"code\":1,\"msg\":\"反馈内容不能为空\"}";
			}
			feedback.add(query);
			return "{\"code\":0,\"msg\":\"提交成功，感谢您的反馈\"}";
		}
		if ("/push/list".equals(path) || "/push/history".equals(path))
		{
			return pushMessages(path, query);
		}
		if ("/push/detail".equals(path))
		{
			String[] message = null;
			for (String[] m : messages)
			{
				if (m[1].equals(query.get("id")))
				{
					message = m;
				}
			}
			if (message == null || query.get("phone") == null)
			{
				return null;
			}
			readMessages.computeIfAbsent(query.get("phone"), k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(message[1]);
			return htmlPage(message[5], message[6]);
		}
		if ("/notice/detail".equals(path))
		{
			int index = intValue(query, "id", -1);
			if (index < 0 || index >= notices.size())
			{
				return null;
			}
			String[] notice = notices.get(index);
			return htmlPage(notice[3], notice[4]);
		}
		if ("/push/isprompt".equals(path))
		{
			String key = query.get("phone") + "/" + query.get("forumid");
			if (query.get("prompt") != null)
			{
				promptedForums.put(key, query.get("prompt"));
			}
			return "{\"r\":" + ("1".equals(promptedForums.get(key)) ? 1 : 0) + "}";
		}
		if ("/feedback/list".equals(path))
		{
			StringBuilder list = new StringBuilder("[");
			for (Map<String, String> item : feedback)
			{
				if (query.get("phone") == null || query.get("phone").equals(item.get("phone")))
				{
					list.append(list.length() > 1 ? "," : "").append(json(item));
				}
			}
			return list.append(']').toString();
		}
		return null;
	}

	/**
	 * A page of the phone's push messages: /push/list those since starttime (yyyyMMdd), /push/history
	 * those of forumid ("0" the unread ones); page.size a page from page.page (1 first). Without a
	 * phone there are none.
	 */
	private String pushMessages(String path, Map<String, String> query)
	{
		String phone = query.get("phone");
		java.util.Set<String> read = phone == null ? java.util.Collections.<String>emptySet()
				: readMessages.getOrDefault(phone, java.util.Collections.<String>emptySet());
		List<String[]> found = new ArrayList<String[]>();
		for (String[] m : messages)
		{
			long time = started - Long.parseLong(m[2]) * 86400000L;
			boolean wanted;
			if ("/push/list".equals(path))
			{
				String since = query.get("starttime");
				wanted = since != null && new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(time)).compareTo(since) >= 0;
			}
			else
			{
				String forum = query.get("forumid");
				wanted = "0".equals(forum) ? !read.contains(m[1]) : "-1".equals(forum) || m[3].equals(forum);
			}
			if (phone != null && wanted)
			{
				found.add(m);
			}
		}
		int size = Math.max(1, parseInt(query.get("page.size"), 20));
		int page = Math.max(1, parseInt(query.get("page.page"), 1));
		StringBuilder list = new StringBuilder();
		for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++)
		{
			String[] m = found.get(i);
			Map<String, String> item = new LinkedHashMap<String, String>();
			item.put("id", m[1]);
			item.put("title", m[5]);
			item.put("content", m[6]);
			item.put("detailurl", "http://127.0.0.1:" + WEB_PORT + "/push/detail?id=" + m[1] + "&phone=" + phone);
			item.put("source", m[4]);
			item.put("forumid", m[3]);
			item.put("forumname", m[4]);
			String text = json(item);
			list.append(list.length() > 0 ? "," : "").append(text, 0, text.length() - 1)
					.append(",\"time\":").append(started - Long.parseLong(m[2]) * 86400000L)
					.append(",\"read\":").append(read.contains(m[1]) ? 1 : 0).append('}');
		}
		return "{\"page\":{\"pageCount\":" + ((found.size() + size - 1) / size) + ",\"totalCount\":" + found.size()
				+ "},\"hint\":" + quote(phone == null ? "请先登录" : "") + ",\"messages\":[" + list + "]}";
	}

	static int parseInt(String text, int defaultValue)
	{
		try
		{
			return Integer.parseInt(text);
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	/** The rows of the page.page-th page of page.size rows (pages count from 1). */
	static <T> List<T> page(List<T> rows, Map<String, String> query)
	{
		int size = Math.max(1, intValue(query, "page.size", rows.size() == 0 ? 1 : rows.size()));
		int start = Math.min(rows.size(), (Math.max(1, intValue(query, "page.page", 1)) - 1) * size);
		return rows.subList(start, Math.min(rows.size(), start + size));
	}

	static String json(String text)
	{
		StringBuilder out = new StringBuilder("\"");
		for (char c : text.toCharArray())
		{
			if (c == '"' || c == '\\')
			{
				out.append('\\');
			}
			out.append(c);
		}
		return out.append('"').toString();
	}

	/**
	 * The notices of category cid published on or after starttime (yyyyMMdd), newest first, one page
	 * of them, each with its page (/notice/detail, from its content). A notice line gives its category,
	 * how many days before today it was published, its title and its content.
	 */
	String noticeList(Map<String, String> query)
	{
		LocalDate today = LocalDate.now();
		String start = query.containsKey("starttime") ? query.get("starttime") : "00000000";
		List<String[]> found = new ArrayList<String[]>();
		for (String[] notice : notices)
		{
			String date = today.minusDays(Integer.parseInt(notice[2])).format(DateTimeFormatter.BASIC_ISO_DATE);
			if ((!query.containsKey("cid") || notice[1].equals(query.get("cid"))) && date.compareTo(start) >= 0)
			{
				found.add(notice);
			}
		}
		found.sort((a, b) -> Integer.parseInt(a[2]) - Integer.parseInt(b[2]));
		int size = Math.max(1, intValue(query, "page.size", 20));
		StringBuilder out = new StringBuilder("{\"hint\":\"\",\"page\":{\"pageCount\":")
				.append((found.size() + size - 1) / size).append(",\"totalCount\":").append(found.size())
				.append("},\"messages\":[");
		List<String[]> rows = page(found, query);
		for (int i = 0; i < rows.size(); i++)
		{
			String[] notice = rows.get(i);
			long time = today.minusDays(Integer.parseInt(notice[2])).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
			out.append(i > 0 ? "," : "").append("{\"id\":").append(json(notice[1] + "-" + notice[2] + "-" + i))
					.append(",\"title\":").append(json(notice[3])).append(",\"content\":").append(json(notice[4]))
					.append(",\"detailurl\":").append(json(webUrl("/notice/detail?id=" + notices.indexOf(notice))))
					.append(",\"time\":").append(time).append("}");
		}
		return out.append("]}").toString();
	}

	/** One page of the investment-reference news, by position. */
	String newsList(Map<String, String> query)
	{
		List<String[]> sorted = new ArrayList<String[]>(news);
		sorted.sort((a, b) -> Integer.parseInt(a[1]) - Integer.parseInt(b[1]));
		StringBuilder out = new StringBuilder("[");
		List<String[]> rows = page(sorted, query);
		for (int i = 0; i < rows.size(); i++)
		{
			String[] item = rows.get(i);
			out.append(i > 0 ? "," : "").append("{\"title\":").append(json(item[2])).append(",\"newsurl\":")
					.append(json(webUrl(item[3]))).append(",\"url\":").append(json(webUrl(item[3])))
					.append(",\"position\":").append(item[1]).append(",\"time\":").append(item[1]).append("}");
		}
		return out.append("]").toString();
	}

	/** The ads of the asked type, with their images and links on this web side. */
	String adList(Map<String, String> query)
	{
		StringBuilder out = new StringBuilder("[");
		int count = 0;
		for (String[] ad : ads)
		{
			if (ad[1].equals(query.get("type")))
			{
				out.append(count++ > 0 ? "," : "").append("{\"title\":").append(json(ad[2])).append(",\"imgurl\":")
						.append(json(webUrl(ad[3]))).append(",\"jumpurl\":").append(json(webUrl(ad[4]))).append("}");
			}
		}
		return out.append("]").toString();
	}

	/** The hengtai home's ads of the asked type: {"result":"[{LOCATION,IMAGEPATH,URL}]"}, image paths relative to this web side. */
	String htAdList(Map<String, String> query)
	{
		StringBuilder list = new StringBuilder("[");
		int count = 0;
		for (String[] ad : ads)
		{
			if (ad[1].equals(query.get("type")))
			{
				list.append(count > 0 ? "," : "").append("{\"LOCATION\":\"").append(++count).append("\",\"IMAGEPATH\":")
						.append(quote(ad[3].substring(1))).append(",\"URL\":").append(quote(webUrl(ad[4]))).append("}");
			}
		}
		return "{\"result\":" + quote(list.append("]").toString()) + "}";
	}

	/** A path on this web side as a full address; app links (client.html) stay as they are. */
	static String webUrl(String path)
	{
		return path.startsWith("/") ? "http://127.0.0.1:" + WEB_PORT + path : path;
	}

	static String json(Map<String, String> values)
	{
		StringBuilder text = new StringBuilder("{");
		for (Map.Entry<String, String> entry : values.entrySet())
		{
			text.append(text.length() > 1 ? "," : "").append(quote(entry.getKey())).append(':').append(quote(entry.getValue()));
		}
		return text.append('}').toString();
	}

	static String quote(String text)
	{
		return text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
	}

	/** name=value pairs joined by '&', URL-decoded; empty for null. */
	static Map<String, String> parseForm(String text)
	{
		Map<String, String> values = new LinkedHashMap<String, String>();
		if (text == null || text.length() == 0)
		{
			return values;
		}
		for (String pair : text.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
			{
				values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	static byte[] readAll(java.io.InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
		{
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static String readString(DataInputStream in) throws IOException
	{
		int length = in.readInt();
		if (length < 0)
		{
			return null;
		}
		byte[] bytes = new byte[length];
		in.readFully(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	/** One request as the app sent it, with its key=value text parsed. */
	static class Request
	{
		int frameId;
		int pageId;
		int instanceId;
		int type;
		String text;
		byte[] bytes;
		TradeSession session;
		/** Set by a handler for a request that gets no reply. */
		boolean noReply;
		final Map<String, String> values = new HashMap<String, String>();

		void parseText()
		{
			if (text == null)
			{
				return;
			}
			for (String line : text.split("[\r\n]+"))
			{
				int eq = line.indexOf('=');
				if (eq > 0)
				{
					values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
				}
			}
		}

		/** The value of the control with the given id (ctrlid_N / ctrlvalue_N pairs). */
		String ctrl(int id)
		{
			for (Map.Entry<String, String> entry : values.entrySet())
			{
				if (entry.getKey().startsWith("ctrlid_") && String.valueOf(id).equals(entry.getValue()))
				{
					return values.get("ctrlvalue_" + entry.getKey().substring("ctrlid_".length()));
				}
			}
			return null;
		}

		int intCtrl(int id, int defaultValue)
		{
			try
			{
				return Integer.parseInt(ctrl(id));
			}
			catch (NumberFormatException e)
			{
				return defaultValue;
			}
		}

		int intValue(String key, int defaultValue)
		{
			try
			{
				return Integer.parseInt(values.get(key));
			}
			catch (NumberFormatException e)
			{
				return defaultValue;
			}
		}
	}

	/** A stock's or an index's quote figures, computed from its line of the data file. */
	static class Quote
	{
		static final String DEFAULT_COLUMNS = "55|4|10|34818|34821|48|34312|34311|19|34338";
		static final int UP = 0xE93030;
		static final int DOWN = 0x009933;
		String code;
		String name;
		String market;
		double lastClose;
		double price;
		double amount;
		double turnover = Double.NaN;
		double volumeRatio = Double.NaN;
		double speed = Double.NaN;

		static Quote of(String[] row)
		{
			Quote quote = new Quote();
			quote.code = row[1];
			quote.name = row[2];
			quote.market = row[3];
			if ("index".equals(row[0]))
			{
				quote.lastClose = Double.parseDouble(row[5]);
				quote.price = Double.parseDouble(row[6]);
				quote.amount = Double.parseDouble(row[8]);
			}
			else
			{
				quote.lastClose = Double.parseDouble(row[5]);
				quote.price = Double.parseDouble(row[6]);
				double volume = Double.parseDouble(row[7]);
				quote.amount = quote.price * volume;
				quote.turnover = volume / Double.parseDouble(row[8]) * 100;
				quote.volumeRatio = volume / Double.parseDouble(row[9]);
				double before = Double.parseDouble(row[10]);
				quote.speed = (quote.price - before) / before * 100;
			}
			return quote;
		}

		double change()
		{
			return price - lastClose;
		}

		/** The number a list is sorted by for the field, NaN when the quote has none. */
		double sortKey(int field)
		{
			switch (field)
			{
				case 10:
					return price;
				case 34821:
					return change();
				case 34818:
					return change() / lastClose * 100;
				case 48:
					return speed;
				case 34312:
					return turnover;
				case 34311:
					return volumeRatio;
				case 19:
					return amount;
				default:
					return Double.NaN;
			}
		}

		String text(int field)
		{
			switch (field)
			{
				case 55:
					return name;
				case 4:
					return code;
				case 34338:
					return market;
				case 10:
				case 34821:
					return String.format("%.2f", sortKey(field));
				case 19:
					return amount >= 1e8 ? String.format("%.2f亿", amount / 1e8)
							: amount >= 1e4 ? String.format("%.2f万", amount / 1e4) : String.format("%.0f", amount);
				case 34311:
					return Double.isNaN(volumeRatio) ? "--" : String.format("%.2f", volumeRatio);
				default:
					double value = sortKey(field);
					return Double.isNaN(value) ? "--" : String.format("%.2f%%", value);
			}
		}

		/** Red for a rise, green for a fall, 0 for a flat price and for figures without a direction. */
		int color(int field)
		{
			double direction = field == 48 ? speed : field == 10 || field == 34818 || field == 34821 ? change() : 0;
			return direction > 0 ? UP : direction < 0 ? DOWN : 0;
		}

		static String name(int field)
		{
			switch (field)
			{
				case 55:
					return "名称";
				case 4:
					return "代码";
				case 34338:
					return "市场";
				case 10:
					return "最新";
				case 34818:
					return "涨幅";
				case 34821:
					return "涨跌";
				case 48:
					return "涨速";
				case 34312:
					return "换手率";
				case 34311:
					return "量比";
				case 19:
					return "成交额";
				default:
					return String.valueOf(field);
			}
		}
	}

	/** A reply being written in the wire format. */
	static class Reply
	{
		private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		private final DataOutputStream out = new DataOutputStream(buffer);
		private final ByteArrayOutputStream columns = new ByteArrayOutputStream();
		private final ByteArrayOutputStream extras = new ByteArrayOutputStream();
		private int columnCount;
		private int extraCount;
		private final boolean isTable;
		private final boolean isCtrl;
		/** A reply sent right after this one, to the same request. */
		Reply then;

		private Reply(int kind, Request request)
		{
			isTable = kind == 3;
			isCtrl = kind == 1;
			try
			{
				out.writeByte(kind);
				out.writeInt(request.frameId);
				out.writeInt(request.pageId);
				out.writeInt(request.instanceId);
			}
			catch (IOException e)
			{
				throw new IllegalStateException(e);
			}
		}

		static Reply notice(Request request, int id, String title, String content)
		{
			Reply reply = new Reply(2, request);
			try
			{
				reply.out.writeInt(id);
				writeString(reply.out, title);
				writeString(reply.out, content);
			}
			catch (IOException e)
			{
				throw new IllegalStateException(e);
			}
			return reply;
		}

		/** A ctrl-data reply; errorCode -1 says there is nothing new (the user is logged in already). */
		static Reply ctrl(Request request, int errorCode)
		{
			Reply reply = new Reply(1, request);
			try
			{
				reply.out.writeInt(errorCode);
			}
			catch (IOException e)
			{
				throw new IllegalStateException(e);
			}
			return reply;
		}

		/** A control of a ctrl-data reply: its id, type (the default index of a list) and text. */
		void control(int id, int type, String content)
		{
			DataOutputStream control = new DataOutputStream(columns);
			try
			{
				control.writeInt(id);
				control.writeInt(type);
				writeString(control, content);
			}
			catch (IOException e)
			{
				throw new IllegalStateException(e);
			}
			columnCount++;
		}

		static Reply binary(Request request, int type, byte[] data)
		{
			Reply reply = new Reply(4, request);
			try
			{
				reply.out.writeInt(type);
				reply.out.writeInt(data.length);
				reply.out.write(data);
			}
			catch (IOException e)
			{
				throw new IllegalStateException(e);
			}
			return reply;
		}

		static Reply table(Request request, int rows, int totalRows)
		{
			Reply reply = new Reply(3, request);
			try
			{
				reply.out.writeInt(rows);
				reply.out.writeInt(totalRows);
			}
			catch (IOException e)
			{
				throw new IllegalStateException(e);
			}
			return reply;
		}

		/** A table column: field id, header name, and each row's field at the given index. */
		void column(int id, String name, List<String[]> data, int field)
		{
			DataOutputStream column = new DataOutputStream(columns);
			try
			{
				column.writeInt(id);
				writeString(column, name);
				for (String[] row : data)
				{
					writeString(column, row[field]);
					column.writeInt(0);
				}
			}
			catch (IOException e)
			{
				throw new IllegalStateException(e);
			}
			columnCount++;
		}

		/** A table column of the given cells and their colours. */
		void column(int id, String name, String[] values, int[] colors)
		{
			DataOutputStream column = new DataOutputStream(columns);
			try
			{
				column.writeInt(id);
				writeString(column, name);
				for (int i = 0; i < values.length; i++)
				{
					writeString(column, values[i]);
					column.writeInt(colors[i]);
				}
			}
			catch (IOException e)
			{
				throw new IllegalStateException(e);
			}
			columnCount++;
		}

		/** A table column of the given cells and their colours (RGB). */
		void column(int id, String name, List<String> texts, List<Integer> colors)
		{
			int[] rgb = new int[colors.size()];
			for (int i = 0; i < rgb.length; i++)
			{
				rgb[i] = colors.get(i);
			}
			column(id, name, texts.toArray(new String[0]), rgb);
		}

		/** An extra value of the table: its id, its type and the number. */
		void extra(int id, int type, int value)
		{
			DataOutputStream extra = new DataOutputStream(extras);
			try
			{
				extra.writeInt(id);
				extra.writeInt(type);
				extra.writeInt(value);
			}
			catch (IOException e)
			{
				throw new IllegalStateException(e);
			}
			extraCount++;
		}

		byte[] toBytes() throws IOException
		{
			if (isTable)
			{
				out.writeInt(columnCount);
				out.write(columns.toByteArray());
				out.writeInt(extraCount);
				out.write(extras.toByteArray());
			}
			if (isCtrl)
			{
				out.writeInt(columnCount);
				out.write(columns.toByteArray());
			}
			if (then != null)
			{
				out.write(then.toBytes());
			}
			return buffer.toByteArray();
		}

		static void writeString(DataOutputStream out, String text) throws IOException
		{
			if (text == null)
			{
				out.writeInt(-1);
				return;
			}
			byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
			out.writeInt(bytes.length);
			out.write(bytes);
		}
	}
}
