package com.evtanix.optimize;

import android.util.Log;

import com.evtanix.plat.android.CommunicationService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The app's log. Debug and info lines can be switched off and on; warnings and errors always show.
 */
public class Logger
{
	private static volatile boolean enabled = true;

	public static void d(String tag, String msg)
	{
		if (enabled)
		{
			Log.d(tag, msg);
		}
	}

	public static void log(String msg)
	{
		Log.d("Logger", msg);
	}

	public static void log(String tag, String msg)
	{
		Log.d(tag, msg);
	}

	/** With error true, logged as an error. */
	public static void log(String tag, String msg, boolean error)
	{
		if (error)
		{
			Log.e(tag, msg);
		}
		else
		{
			Log.d(tag, msg);
		}
	}

	public static void debug(String tag, String msg)
	{
		d(tag, msg);
	}

	public static void info(String tag, String msg)
	{
		if (enabled)
		{
			Log.i(tag, msg);
		}
	}

	public static void warn(String tag, String msg)
	{
		Log.w(tag, msg);
	}

	public static void error(String tag, String msg)
	{
		Log.e(tag, msg);
	}

	public static void error(String tag, String msg, Throwable e)
	{
		Log.e(tag, msg, e);
	}

	/** Switches the debug and info lines off, or back on. */
	public static void toggleLog()
	{
		enabled = !enabled;
		Log.w("Logger", "debug log " + (enabled ? "on" : "off"));
	}

	/** Logs how long a connection to the quote server takes, measured on the worker thread. */
	public static void testSpeed()
	{
		final CommunicationService service = CommunicationService.getInstance();
		if (service == null)
		{
			return;
		}
		TaskExecutor.getInstance().execute(new Runnable()
		{
			@Override
			public void run()
			{
				String[] address = service.getServerAddress().split(":");
				long start = System.currentTimeMillis();
				try (Socket socket = new Socket())
				{
					socket.connect(new InetSocketAddress(address[0], Integer.parseInt(address[1])), 5000);
					Log.w("Logger", service.getServerAddress() + " connects in " + (System.currentTimeMillis() - start) + " ms");
				}
				catch (IOException e)
				{
					Log.w("Logger", service.getServerAddress() + " unreachable: " + e.getMessage());
				}
			}
		});
	}

	/** Records that a component showed a reply: its frame, page, instance and kind. */
	public static void recordShow(int frameId, int pageId, int instanceId, int type, String what)
	{
		Log.d("Show", what + " " + frameId + "/" + pageId + "/" + instanceId + " " + type);
	}
}
