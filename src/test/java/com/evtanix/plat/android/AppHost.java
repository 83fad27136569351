package com.evtanix.plat.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;

import standin.BrokerServer;

/** Starts the app as its host does: the stand-in server, the service the app asked for, then Hexin. */
public final class AppHost
{
	private static BrokerServer server;

	public static BrokerServer startServer() throws IOException
	{
		server = new BrokerServer(new File("stubs"));
		server.start();
		return server;
	}

	public static void stopServer() throws IOException
	{
		server.stop();
	}

	public static ActivityController<Hexin> startApp()
	{
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (service != null && CommunicationService.class.getName().equals(service.getComponent().getClassName()))
		{
			Robolectric.buildService(CommunicationService.class, service).create().startCommand(0, 1);
		}
		return Robolectric.buildActivity(Hexin.class).setup();
	}
}
