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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the broker's trading and quote server and its web server, which can't be had here.
 * It listens on 127.0.0.1 only: the socket side at the port of the app's R.string.server_address,
 * the web side at the port of its web URLs. Its state (app users, trade accounts, a small market,
 * holdings) starts from stubs/data/broker.tsv, and each reply is computed from the request and that
 * state. The wire format is the one CommunicationService speaks: a request is frame id, page id,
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
	final List<String[]> holdings = new ArrayList<String[]>();
	final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	final Map<String, AtomicInteger> webHits = new ConcurrentHashMap<String, AtomicInteger>();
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
			else if ("holding".equals(f[0]))
			{
				holdings.add(f);
			}
			else if ("message".equals(f[0]))
			{
				messages.add(f);
			}
		}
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
				"sid=" + sid + "\nusername=" + user[1] + "\nnickname=" + user[3] + "\nmobile=" + user[4]);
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

	private void serveWeb(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		webHits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
		File file = new File(webRoot, path).getCanonicalFile();
		byte[] body;
		int status;
		Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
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

	/** The web side's computed answers (JSON, or HTML for a message's page), or null for a path it serves from its files. */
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
			return "<html><head><meta charset=\"utf-8\"><title>" + message[5] + "</title></head><body><h3>" + message[5]
					+ "</h3><p>" + message[6] + "</p></body></html>";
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
				values.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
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

	/** A reply being written in the wire format. */
	static class Reply
	{
		private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		private final DataOutputStream out = new DataOutputStream(buffer);
		private final ByteArrayOutputStream columns = new ByteArrayOutputStream();
		private int columnCount;
		private final boolean isTable;

		private Reply(int kind, Request request)
		{
			isTable = kind == 3;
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

		byte[] toBytes() throws IOException
		{
			if (isTable)
			{
				out.writeInt(columnCount);
				out.write(columns.toByteArray());
				out.writeInt(0);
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
