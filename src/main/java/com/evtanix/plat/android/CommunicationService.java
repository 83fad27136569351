/*
 * Keeps one TCP connection to the host and port in server_address and queues every outgoing
 * request as an encoded frame. All send methods funnel into send. send encodes the frame, appends
 * it to pending under the instance lock and schedules writePending on a single writer thread. That
 * thread connects on demand, writes the whole queue and clears it. Each connection gets its own
 * daemon reader thread, which decodes replies in readPacket and passes them to InteractManager or
 * to the client registered under the reply's instance id. pause, resume, clearCommands, reset and
 * onDestroy control the queue and the socket.
 */
package com.evtanix.plat.android;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.evtanix.optimize.AppState;
import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.BinaryNetMessage;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.InteractManager;
import com.evtanix.optimize.InteractRequest;
import com.evtanix.optimize.KeyValueParser;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.MessageClient;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.ServiceConfig;
import com.evtanix.optimize.TradeStatus;
import com.evtanix.optimize.UserInfo;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Carries every request to the broker's server and hands each reply to the client registered under
 * the reply's instance id, on the connection's reader thread.
 *
 * A request is sent as frame id, page id, instance id, request type, text and bytes; a reply comes
 * back as its kind (ctrl data, notice, table or binary), the frame, page and instance id of its
 * request, and the kind's fields.
 */
public class CommunicationService extends Service
{
	private static final String TAG = "CommunicationService";
	/**
	 * These values go in the fourth header int of a frame. TYPE_STATE frames carry one of the
	 * PAGE_ ids below as page id and -1 as instance id.
	 */
	private static final int TYPE_COMMAND = 0;
	private static final int TYPE_BYTES = 0x20000;
	private static final int TYPE_STATE = 0x30000;
	private static final int PAGE_LOGOUT = 3;
	private static final int PAGE_FOREGROUND = 4;
	private static final int PAGE_USER_INFO = 5;
	/** The notices that confirm a self-selected stock added or removed (stockcode, marketcode, time). */
	private static final int NOTICE_SELF_STOCK_ADDED = 3310;
	private static final int NOTICE_SELF_STOCK_REMOVED = 3311;
	/**
	 * Volatile so that a thread calling getInstance sees the value set or cleared on the main
	 * thread by onCreate and onDestroy.
	 */
	private static volatile CommunicationService instance;

	private final TradeStatus tradeStatus = new TradeStatus();
	private final ServiceConfig config = new ServiceConfig();
	private final MessageClient messageClient = new MessageClient(this);
	/**
	 * Encoded frames waiting to be written, in call order. The list is guarded by this and is
	 * emptied only after a full write succeeds, or by clearCommands and reset.
	 */
	private final List<byte[]> pending = new ArrayList<byte[]>();
	/**
	 * A single thread, so flushes run one after another and frames leave in queue order.
	 */
	private final ExecutorService writer = Executors.newSingleThreadExecutor();
	private String host;
	private int port;
	/**
	 * Null while there is no connection. connect opens one lazily and close sets it back, always
	 * together with output.
	 */
	private Socket socket;
	private DataOutputStream output;
	private boolean paused;

	public static CommunicationService getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// The string must be host and port joined by one colon, as getServerAddress rebuilds it.
		// Without a colon, address[1] throws and onCreate fails.
		String[] address = getString(R.string.server_address).split(":");
		host = address[0];
		port = Integer.parseInt(address[1]);
		instance = this;
		MiddlewareProxy.onServiceAttached(this);
	}

	@Override
	public void onDestroy()
	{
		// The instance is cleared first so callers stop finding it. The writer is stopped so
		// queued flushes that haven't started never reconnect. Closing the socket ends the reader,
		// whose socket check then finds null and skips a second close.
		instance = null;
		writer.shutdownNow();
		reset();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// The service is started, not bound, so it returns no binder.
		return null;
	}

	public void sendRequest(int frameId, int pageId, int instanceId, int type, String text,
			boolean flag1, boolean flag2, boolean normal)
	{
		send(frameId, pageId, instanceId, type, text, null);
	}

	public void sendRequest(int frameId, int pageId, int instanceId, int type, String text,
			boolean flag1, boolean flag2)
	{
		send(frameId, pageId, instanceId, type, text, null);
	}

	public void sendRequest(int frameId, int pageId, int instanceId, int type, String text, boolean async)
	{
		send(frameId, pageId, instanceId, type, text, null);
	}

	public void sendCommand(int frameId, int pageId, int instanceId, String text)
	{
		send(frameId, pageId, instanceId, TYPE_COMMAND, text, null);
	}

	public void sendCommand(int frameId, int pageId, int instanceId)
	{
		send(frameId, pageId, instanceId, TYPE_COMMAND, null, null);
	}

	public void sendPacket(int frameId, int pageId, int instanceId, String text)
	{
		send(frameId, pageId, instanceId, TYPE_COMMAND, text, null);
	}

	public void sendPacketFlagged(int frameId, int pageId, int instanceId, String text)
	{
		send(frameId, pageId, instanceId, TYPE_COMMAND, text, null);
	}

	public void sendBytes(int frameId, int pageId, int instanceId, byte[] data, int offset, int length,
			boolean flag1, boolean flag2, boolean flag3)
	{
		// Copies the slice from offset to offset + length into its own array before it is encoded.
		send(frameId, pageId, instanceId, TYPE_BYTES, null, copy(data, offset, length));
	}

	public void sendBytes(int frameId, int pageId, int instanceId, byte[] data, int offset, int length,
			boolean flag1, boolean flag2, boolean flag3, int retry)
	{
		send(frameId, pageId, instanceId, TYPE_BYTES, null, copy(data, offset, length));
	}

	public void sendBytesAlt(int frameId, int pageId, int instanceId, byte[] data, int offset, int length,
			boolean flag1, boolean flag2, boolean flag3, int retry)
	{
		send(frameId, pageId, instanceId, TYPE_BYTES, null, copy(data, offset, length));
	}

	public void sendIntCommand(int command)
	{
		// The command number travels in the type field, with frame and page 0 and instance -1.
		send(0, 0, -1, command, null, null);
	}

	public void setForeground(boolean foreground, int id)
	{
		// The text is key=value lines, for example "foreground=true\nid=12".
		send(0, PAGE_FOREGROUND, -1, TYPE_STATE, "foreground=" + foreground + "\nid=" + id, null);
	}

	public void sendAppState(AppState state)
	{
		send(0, PAGE_FOREGROUND, -1, TYPE_STATE, null, null);
	}

	public void sendUserInfo(UserInfo user)
	{
		send(0, PAGE_USER_INFO, -1, TYPE_STATE, null, null);
	}

	/** Holds requests back until resume(). */
	public synchronized void pause()
	{
		// Frames still queue while paused. writePending sees the flag and leaves them in pending.
		paused = true;
	}

	public void resume()
	{
		synchronized (this)
		{
			paused = false;
		}
		// Only schedules a write. The queued frames go out when the writer thread runs
		// writePending.
		flush();
	}

	/** Sends the requests that wait, unless paused, on the connection's writer thread. */
	public void flush()
	{
		writer.execute(new Runnable()
		{
			@Override
			public void run()
			{
				writePending();
			}
		});
	}

	/**
	 * Synchronized so that send can't append to the unsynchronized list while the loop walks it,
	 * and so close can't null the stream in the middle of a write.
	 */
	private synchronized void writePending()
	{
		if (paused)
		{
			return;
		}
		try
		{
			// Opens a socket and its reader on first use, or after a failure closed the previous
			// one.
			connect();
			for (byte[] message : pending)
			{
				output.write(message);
			}
			output.flush();
			// Cleared only after every frame and the flush succeed. If a write fails, the whole
			// queue stays and the next flush writes all of it again on a new connection, including
			// frames that may already have gone out.
			pending.clear();
		}
		catch (IOException e)
		{
			Logger.error(TAG, "send failed: " + e.getMessage());
			// The socket is dropped, so the next send reconnects.
			close();
		}
	}

	/** Drops the requests that haven't been sent yet. */
	public synchronized void clearCommands()
	{
		pending.clear();
	}

	/** Closes the connection and drops what waits; the next request connects again. */
	public synchronized void reset()
	{
		pending.clear();
		close();
	}

	public void logout()
	{
		// The session key is cleared before the logout frame is queued, so it is gone even if that
		// frame is never written.
		tradeStatus.setSessionKey(null);
		send(0, PAGE_LOGOUT, -1, TYPE_STATE, null, null);
	}

	public TradeStatus getTradeStatus()
	{
		return tradeStatus;
	}

	public MessageClient getMessageClient()
	{
		return messageClient;
	}

	public ServiceConfig getConfig()
	{
		return config;
	}

	public String getServerAddress()
	{
		return host + ":" + port;
	}

	public String getDeviceDetail()
	{
		return "model=" + Build.MODEL + "\r\nrelease=" + Build.VERSION.RELEASE + "\r\n";
	}

	public String getExtraInfo()
	{
		return "\nserver=" + getServerAddress();
	}

	private static byte[] copy(byte[] data, int offset, int length)
	{
		// Example: ten bytes of data with offset 2 and length 3 give bytes 2, 3 and 4. A range
		// past the end of data makes arraycopy throw.
		byte[] bytes = new byte[length];
		System.arraycopy(data, offset, bytes, 0, length);
		return bytes;
	}

	private void send(int frameId, int pageId, int instanceId, int type, String text, byte[] bytes)
	{
		// Only these two types, and only when they carry text, are registered. Commands, state
		// frames and byte requests are not.
		if (text != null && (type == 0x10000 || type == 1245184))
		{
			// Kept so that an interactive prompt's answer can send it again: "[instance]", "id=page", its text.
			InteractManager.getInstance().registerRequest(new InteractRequest(frameId, type,
					"[" + instanceId + "]\nid=" + pageId + "\n" + text, new Vector<Integer>(Collections.singletonList(pageId))));
		}
		// Encoded on the caller's thread into a private buffer, so only the append needs the lock.
		// The layout is four big-endian ints (frame, page, instance, type), the text as
		// writeString lays it out, then a byte count, -1 for none, and the bytes. A frame with
		// neither text nor bytes is 24 bytes.
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(buffer);
		try
		{
			out.writeInt(frameId);
			out.writeInt(pageId);
			out.writeInt(instanceId);
			out.writeInt(type);
			writeString(out, text);
			out.writeInt(bytes == null ? -1 : bytes.length);
			if (bytes != null)
			{
				out.write(bytes);
			}
		}
		catch (IOException e)
		{
			// A ByteArrayOutputStream does no real I/O, so the checked exception is only rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
		synchronized (this)
		{
			pending.add(buffer.toByteArray());
		}
		// Every send schedules its own flush. A flush that finds the queue already written only
		// checks the connection and flushes nothing.
		flush();
	}

	private void connect() throws IOException
	{
		// Only writePending calls this, while holding the lock, so two connections can't be opened
		// at once.
		if (socket != null)
		{
			return;
		}
		final Socket connection = new Socket(host, port);
		socket = connection;
		output = new DataOutputStream(new BufferedOutputStream(connection.getOutputStream()));
		// One reader per connection. It is handed the socket itself so it can later tell whether
		// it is still the current one.
		Thread reader = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				read(connection);
			}
		}, "hexin-reader");
		// A daemon thread, so it doesn't keep the VM alive.
		reader.setDaemon(true);
		reader.start();
	}

	private synchronized void close()
	{
		if (socket != null)
		{
			try
			{
				socket.close();
			}
			catch (IOException e)
			{
				Logger.error(TAG, "close failed: " + e.getMessage());
			}
		}
		// Nulled even when closing failed, so the next connect starts fresh.
		socket = null;
		output = null;
	}

	private void read(Socket connection)
	{
		try
		{
			DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
			// The loop ends only by an IOException: end of stream, a closed socket or an unknown
			// reply kind.
			while (true)
			{
				DataPacket packet = readPacket(in);
				// Null when no client is registered under the reply's instance id.
				RequestClient2 client = ClientManager.getClient(packet.getInstanceId());
				// A server's interactive prompt (binary type 5) goes to InteractManager first.
				if (packet instanceof BinaryNetMessage
						&& InteractManager.getInstance().handleInteractData((BinaryNetMessage) packet, client))
				{
					continue;
				}
				// A reply with no client that InteractManager didn't take is dropped.
				if (client != null)
				{
					client.receive(packet);
				}
			}
		}
		catch (IOException e)
		{
			synchronized (this)
			{
				// Closes only if this reader's socket is still the current one. A reader of an
				// older connection that fails after a reconnect leaves the new socket alone.
				if (socket == connection)
				{
					close();
				}
			}
		}
	}

	private DataPacket readPacket(DataInputStream in) throws IOException
	{
		// The kind is one signed byte, followed by the same three ids the request carried.
		int kind = in.readByte();
		int frameId = in.readInt();
		int pageId = in.readInt();
		int instanceId = in.readInt();
		switch (kind)
		{
			case 1:
				// Ctrl data is an int for the constructor, an entry count, then each entry as two
				// ints and a string.
				CtrlDataMessage ctrl = new CtrlDataMessage(frameId, pageId, instanceId, in.readInt());
				for (int i = in.readInt(); i > 0; i--)
				{
					ctrl.put(in.readInt(), in.readInt(), readString(in));
				}
				return ctrl;
			case 2:
				// A notice is its id int and two strings, read in the order the constructor takes
				// them.
				NoticeMessage notice = new NoticeMessage(frameId, pageId, instanceId, in.readInt(),
						readString(in), readString(in));
				// A notice whose content carries a sid also updates the session and user info held
				// in tradeStatus.
				String sid = TradeStatus.parseSid(notice.getContent());
				if (sid != null)
				{
					tradeStatus.setSession(notice.getContent());
					MiddlewareProxy.getSessionText(notice.getContent());
					tradeStatus.setUserInfo(notice.getContent());
				}
				if (notice.getId() == NOTICE_SELF_STOCK_ADDED || notice.getId() == NOTICE_SELF_STOCK_REMOVED)
				{
					// The notice is still returned and delivered to its client after the store
					// update is scheduled.
					updateSelfStocks(notice);
				}
				return notice;
			case 3:
				// The row count sizes every column's arrays. Values and colours come interleaved
				// per row: with 2 rows a column reads value0, colour0, value1, colour1.
				int rows = in.readInt();
				ArrayPacket table = new ArrayPacket(frameId, pageId, instanceId, rows, in.readInt());
				for (int columns = in.readInt(); columns > 0; columns--)
				{
					int id = in.readInt();
					String name = readString(in);
					String[] values = new String[rows];
					int[] colors = new int[rows];
					for (int row = 0; row < rows; row++)
					{
						values[row] = readString(in);
						colors[row] = in.readInt();
					}
					table.addColumn(id, name, values, colors);
				}
				for (int extras = in.readInt(); extras > 0; extras--)
				{
					// Each extra is three ints, the last one boxed as the stored value.
					table.putExtra(in.readInt(), in.readInt(), Integer.valueOf(in.readInt()));
				}
				return table;
			case 4:
				int type = in.readInt();
				// A length int, then exactly that many bytes. readFully blocks until they all
				// arrive or throws at end of stream.
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				return new BinaryNetMessage(frameId, pageId, instanceId, type, data);
			default:
				// An unknown kind ends the reader through the IOException path, which closes the
				// connection.
				throw new IOException("unknown reply kind " + kind);
		}
	}

	/** Puts the confirmed change into the user's self-selected stocks, on the main thread. */
	private static void updateSelfStocks(final NoticeMessage notice)
	{
		// Parsed on the reader thread. Only the store update is posted to the main thread.
		final KeyValueParser values = new KeyValueParser(notice.getContent());
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (notice.getId() == NOTICE_SELF_STOCK_ADDED)
				{
					MiddlewareProxy.saveUserStock(values.getValue("stockcode"), values.getValue("marketcode"),
							values.getValue("time"));
				}
				else
				{
					// Any notice that isn't an addition is a removal here, since only these two
					// ids reach this method. A removal needs no time.
					MiddlewareProxy.removeUserStock(values.getValue("stockcode"), values.getValue("marketcode"));
				}
			}
		});
	}

	private static void writeString(DataOutputStream out, String text) throws IOException
	{
		if (text == null)
		{
			// -1 marks null, and readString turns it back into null.
			out.writeInt(-1);
			return;
		}
		// The length counts UTF-8 bytes, not characters: "中" is one character but writes length 3.
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		out.writeInt(bytes.length);
		out.write(bytes);
	}

	private static String readString(DataInputStream in) throws IOException
	{
		int length = in.readInt();
		// Any negative length reads as null, not only -1.
		if (length < 0)
		{
			return null;
		}
		byte[] bytes = new byte[length];
		in.readFully(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
