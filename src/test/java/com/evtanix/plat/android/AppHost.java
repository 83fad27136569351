package com.evtanix.plat.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evtanix.optimize.TaskExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.BrokerServer;

/** Starts the app as its host does: the stand-in server, the service the app asked for, then Hexin. */
public final class AppHost
{
	private static BrokerServer server;
	/** The app's activity as its host drives it (paused while another activity of the app is on top). */
	static ActivityController<Hexin> hexin;

	public static BrokerServer startServer() throws IOException
	{
		server = new BrokerServer(new File("stubs"));
		server.start();
		return server;
	}

	/** Stops the stand-in once the app's background tasks still queued have run against it. */
	public static void stopServer() throws IOException, InterruptedException
	{
		CountDownLatch drained = new CountDownLatch(1);
		TaskExecutor.getInstance().execute(drained::countDown);
		drained.await(10, TimeUnit.SECONDS);
		server.stop();
	}

	public static ActivityController<Hexin> startApp()
	{
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (service != null && CommunicationService.class.getName().equals(service.getComponent().getClassName()))
		{
			Robolectric.buildService(CommunicationService.class, service).create().startCommand(0, 1);
		}
		hexin = Robolectric.buildActivity(Hexin.class).setup();
		return hexin;
	}
}
