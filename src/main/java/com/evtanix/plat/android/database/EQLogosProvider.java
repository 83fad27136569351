/*
 * Exposes the SQLite table "logos" through a content provider. URI_MATCHER maps ".../logos" to
 * code 1 for the whole table and ".../logos/#" to code 2 for one row by _id. onCreate opens the
 * writable database once through LogosDatabaseHelper, and every other method shares that handle.
 * Insert and update run inside transactions. Changes notify observers of the URI, and query
 * registers its cursor for those notifications so readers can refresh.
 */
package com.evtanix.plat.android.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.evtanix.optimize.LogosDatabaseHelper;

public class EQLogosProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.evtanix.plat.android.logo/logos");

	/**
	 * Codes 1 and 2 are the cases that each switch below branches on.
	 */
	private static final UriMatcher URI_MATCHER;
	static {
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("com.evtanix.plat.android.logo", "logos", 1);
		URI_MATCHER.addURI("com.evtanix.plat.android.logo", "logos/#", 2);
	}

	private SQLiteDatabase database;
	private LogosDatabaseHelper dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = new LogosDatabaseHelper(getContext());
		database = dbHelper.getWritableDatabase();
		// The provider reports itself loaded only when a database handle was obtained.
		return (database != null);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count;
		switch (URI_MATCHER.match(uri)) {
		case 1:
			count = database.delete("logos", selection, selectionArgs);
			break;

		case 2:
			// Segment 1 is the id after "logos"; e.g. ".../logos/42" with selection "x=1" deletes
			// where "_id=42 AND (x=1)".
			String stockId = (String) uri.getPathSegments().get(1);
			count = database.delete("logos", "_id=" + stockId
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection
							+ ")" : ""), selectionArgs);
			break;

		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		// Observers are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		switch (URI_MATCHER.match(uri)) {
		case 1:
			// Code 1 returns the directory MIME type and code 2 the single-item type; any other
			// URI throws.
			return "vnd.android.cursor.dir/vnd.hexin.logos";

		case 2:
			return "vnd.android.cursor.item/vnd.hexin.logos";
		}
		throw new IllegalArgumentException("Unsupported URI: " + uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Rows can only be inserted through the table URI; a row URI is rejected.
		if (URI_MATCHER.match(uri) != 1)
			throw new IllegalArgumentException("Unknown URI " + uri);
		
		ContentValues cv;
		// Copying lets a null values argument become an empty ContentValues.
		if (values != null)
			cv = new ContentValues(values);
		else
			cv = new ContentValues();
		
		try {
			database.beginTransaction();

			long rowId = database.insert("logos", null, cv);
			database.setTransactionSuccessful();
			// On success it returns CONTENT_URI with the new id appended, e.g. ".../logos/7". A
			// non-positive row id or any exception ends in null.
			if (rowId > 0) {
				Uri stockUri = ContentUris
						.withAppendedId(CONTENT_URI, rowId);

				getContext().getContentResolver().notifyChange(stockUri, null);
				return stockUri;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// endTransaction commits only if setTransactionSuccessful was reached, otherwise
				// it rolls back.
				database.endTransaction();	
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("logos");

		// Only code 2 adds an id filter; the table URI and unmatched URIs both query the whole
		// table instead of throwing.
		switch (URI_MATCHER.match(uri)) {
		case 2:
			builder.appendWhere("_id=" + (String) uri.getPathSegments().get(1));
			break;
		}
		// Results are ordered by _id unless the caller supplies an order.
		if (TextUtils.isEmpty(sortOrder))
			sortOrder = "_id";
		Cursor c = builder.query(database, projection, selection, selectionArgs,
				null, null, sortOrder);

		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Stays 0 if the update throws, because the exception is caught and the transaction rolls
		// back.
		int updateCount = 0;
		String stockId;
		switch (URI_MATCHER.match(uri)) {
		case 1:
			database.beginTransaction();
			try {
				updateCount = database.update("logos", values, selection,
						selectionArgs);
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					database.endTransaction();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			break;

		case 2:
			stockId = (String) uri.getPathSegments().get(1);
			database.beginTransaction();
			try {
				updateCount = database.update("logos", values, "_id=" + stockId
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection
								+ ")" : ""), selectionArgs);
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					database.endTransaction();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			break;

		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		// Observers are notified even when the count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return updateCount;
	}
}
