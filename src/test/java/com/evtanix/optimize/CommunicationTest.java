/*
 * Sends requests through MiddlewareProxy to the BrokerServer that AppHost starts once per class,
 * and checks that each reply reaches only the client or listener the request named. A Recorder
 * acts as both client and listener and queues every packet it gets. Its next() waits up to five
 * seconds, so the asynchronous reply has time to arrive. A fresh Hexin is built before each test.
 * The tests cover a table reply sent to a callback, a reply addressed to a removed instance, and
 * the session state a login reply leaves behind.
 */
package com.evtanix.optimize;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evtanix.plat.android.AppHost;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Requests reach the stand-in server and its computed replies reach the client that asked. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationTest
{
	@BeforeClass
	public static void startServer() throws Exception
	{
		AppHost.startServer();
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		AppHost.stopServer();
	}

	@Before
	public void startApp()
	{
		AppHost.startApp();
	}

	/** A client that keeps what it receives. */
	static class Recorder implements RequestClient2, RequestListener
	{
		/**
		 * Holds at most ten packets; add throws IllegalStateException when the queue is full, so a
		 * flood of replies fails the test instead of being silently dropped.
		 */
		final BlockingQueue<DataPacket> packets = new ArrayBlockingQueue<DataPacket>(10);

		/**
		 * Left empty because the tests send their requests through MiddlewareProxy themselves; the
		 * Recorder only collects replies.
		 */
		@Override
		public void request()
		{
		}

		@Override
		public void receive(DataPacket packet)
		{
			// Client replies and listener replies go into the same queue, so next() reads either
			// kind.
			packets.add(packet);
		}

		@Override
		public void onResponse(DataPacket packet)
		{
			packets.add(packet);
		}

		DataPacket next() throws InterruptedException
		{
			// Returns null after five seconds without a packet, so a missing reply fails at the
			// assertion instead of hanging the test.
			return packets.poll(5, TimeUnit.SECONDS);
		}
	}

	@Test
	public void searchReplyReachesTheListenerOfItsRequest() throws Exception
	{
		Recorder listener = new Recorder();
		// The request text is newline-separated key=value pairs; the reply goes to the listener
		// passed here, and the three codes asserted below all begin with the match_stock value
		// 600.
		MiddlewareProxy.requestWithCallback(8001, 8002, -1, "match_stock=600\nstartlimit=0\nendlimit=20", listener, true);

		ArrayPacket table = (ArrayPacket) listener.next();
		assertNotNull(table);
		assertEquals(3, table.getRowCount());
		// In this table, column 4 holds the stock codes and column 55 holds the names, row for
		// row.
		assertArrayEquals(new String[] { "600000", "600036", "600519" }, table.getColumnData(4));
		assertEquals("招商银行", table.getColumnData(55)[1]);
	}

	@Test
	public void replyForARemovedInstanceReachesNobody() throws Exception
	{
		Recorder removed = new Recorder();
		// The id is taken before removal, so the first request carries an id that no longer maps
		// to any client.
		int removedId = ClientManager.getInstanceId(removed);
		ClientManager.removeClient(removed);
		Recorder live = new Recorder();
		MiddlewareProxy.sendRequest(8001, 8002, removedId, "match_stock=000");
		MiddlewareProxy.sendRequest(8001, 8002, ClientManager.getInstanceId(live), "match_stock=3");

		ArrayPacket table = (ArrayPacket) live.next();
		assertArrayEquals(new String[] { "300033" }, table.getColumnData(4));
		// Checked only after the live client's reply has arrived.
		assertTrue(removed.packets.isEmpty());
	}

	@Test
	public void loginReplyKeepsTheSessionOnlyForTheRightPassword() throws Exception
	{
		Recorder client = new Recorder();
		// CRLF-separated control fields; the second control value carries the password, which is
		// wrong here.
		String wrong = "ctrlcount=2\r\nctrlid_0=34338\r\nctrlvalue_0=demo\r\nctrlid_1=34339\r\nctrlvalue_1=bad\r\nreqctrl=4304";
		MiddlewareProxy.sendRequest(2018, 1001, ClientManager.getInstanceId(client), wrong);
		assertEquals(3004, ((NoticeMessage) client.next()).getId());
		assertTrue(MiddlewareProxy.isSessionInvalid());

		// Identical request except for the password, so only the password decides the different
		// notice id and session state.
		MiddlewareProxy.sendRequest(2018, 1001, ClientManager.getInstanceId(client), wrong.replace("bad", "demo123"));
		assertEquals(3044, ((NoticeMessage) client.next()).getId());
		assertFalse(MiddlewareProxy.isSessionInvalid());
		// After a successful login, the session key and the user sid are the same value.
		assertEquals(MiddlewareProxy.getSessionKey(), MiddlewareProxy.getUserSid());
	}
}
