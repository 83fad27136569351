/*
 * Checks two places where the app meets the Android system under Robolectric. One is the toast
 * shown when an SMS-sent broadcast arrives with a given result code. The other is the insert,
 * type, update, query and delete paths of the logos content provider, reached through a
 * ContentResolver. The server is started once for the class and stopped after it, and each test
 * starts the app from AppHost before using it.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;

import com.evtanix.plat.android.app.SMSReceiver;
import com.evtanix.plat.android.database.EQLogosProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app's hooks into the system: the SMS-sent result and the logos content provider. */
@RunWith(RobolectricTestRunner.class)
public class SystemHooksTest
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

	/**
	 * Sends the receiver's send action as an ordered broadcast limited to the app's package, with
	 * resultCode as the initial result code, so the receiver reads that code as the outcome.
	 * Idling the main looper delivers the broadcast before the latest toast text is read.
	 */
	private static String smsResult(Hexin hexin, int resultCode)
	{
		hexin.sendOrderedBroadcast(new Intent(SMSReceiver.sendAction).setPackage(hexin.getPackageName()), null, null, null,
				resultCode, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void smsSentResultIsToasted()
	{
		Hexin hexin = AppHost.startApp().get();
		// RESULT_OK is expected to give the sent text and a generic failure the failure text, so
		// each broadcast must raise a toast of its own for the second read to differ.
		assertEquals("信息已发送", smsResult(hexin, Activity.RESULT_OK));
		assertEquals("发送短信失败", smsResult(hexin, SmsManager.RESULT_ERROR_GENERIC_FAILURE));
	}

	@Test
	public void logosAreInsertedQueriedUpdatedAndDeleted()
	{
		ContentResolver resolver = AppHost.startApp().get().getContentResolver();
		ContentValues values = new ContentValues();
		values.put("name", "600000");
		values.put("logo", new byte[] {1, 2, 3});
		// Inserting into the collection URI returns the new row's URI, whose type is then the
		// single-item MIME type.
		Uri row = resolver.insert(EQLogosProvider.CONTENT_URI, values);
		assertEquals("vnd.android.cursor.item/vnd.hexin.logos", resolver.getType(row));

		values.put("name", "600036");
		// The row still holds 600000 here, so the name selection on the row URI matches exactly
		// one row and renames it to 600036.
		assertEquals(1, resolver.update(row, values, "name=?", new String[] {"600000"}));
		try (Cursor cursor = resolver.query(row, new String[] {"name", "logo"}, null, null, null))
		{
			cursor.moveToFirst();
			assertEquals("600036", cursor.getString(0));
			// The logo blob comes back at the three bytes stored.
			assertEquals(3, cursor.getBlob(1).length);
		}
		// The id one past the inserted row matches nothing and deletes 0 rows. The name selection
		// on the collection URI then removes the one row, so the final query counts 0.
		assertEquals(0, resolver.delete(ContentUris.withAppendedId(EQLogosProvider.CONTENT_URI, ContentUris.parseId(row) + 1), null, null));
		assertEquals(1, resolver.delete(EQLogosProvider.CONTENT_URI, "name=?", new String[] {"600036"}));
		try (Cursor cursor = resolver.query(EQLogosProvider.CONTENT_URI, null, null, null, null))
		{
			assertEquals(0, cursor.getCount());
		}
	}

	/**
	 * Inserting into a URI that already names one row is expected to throw
	 * IllegalArgumentException; the assertNull is only reached, and the test then fails, if no
	 * exception is thrown.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void insertIntoOneRowIsRefused()
	{
		ContentResolver resolver = AppHost.startApp().get().getContentResolver();
		assertNull(resolver.insert(ContentUris.withAppendedId(EQLogosProvider.CONTENT_URI, 1), new ContentValues()));
	}
}
