/*
 * Serves the saved_page, marked_ad_info and website_ads_info tables of DownloadDatabase2 through a
 * content resolver. A request URI is matched to a code, the code is mapped to a table name, and
 * the operation runs on that table. Writes run in a transaction whose end happens in a finally
 * block only when a table was found. Changes are announced through the resolver to cursors
 * registered by query. The data methods are synchronized on the provider, and exceptions are
 * swallowed with the partial result returned.
 */
package com.selvivo.browser.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import unnamed.DownloadDatabase2;

/**
 * 下载消息消息处理集中类
 */
public class DownloadProvider2 extends ContentProvider {

	/**
	 * Codes 1 to 3 match only the bare table paths. A URI with an appended row id falls to
	 * NO_MATCH.
	 */
	private static final UriMatcher uriMatcher;

	private Context context;
	
	private DownloadDatabase2 dbHelper;
	
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.superai.lambda.provider.download2", "saved_page", 1);
		uriMatcher.addURI("com.superai.lambda.provider.download2", "marked_ad_info", 2);
		uriMatcher.addURI("com.superai.lambda.provider.download2", "website_ads_info", 3);

	}

	@Override
	public boolean onCreate() {
		context = getContext();
		// Every data method reads its database through this field, so onCreate must run before
		// them.
		dbHelper = DownloadDatabase2.getInstance(context);
		return true;
	}

	/**
	 * Unknown codes, NO_MATCH (-1) included, give null, so the caller does no work.
	 */
	private static String getTableName(int uri) {
		String tableName = null;
		switch (uri) {
		case 1: {
			tableName = "saved_page";
			break;
		}
		case 2: {
			tableName = "marked_ad_info";
			break;
		}
		case 3: {
			tableName = "website_ads_info";
			break;
		}
		

		default:

			break;
		}
		return tableName;
	}
	
	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor cursor = null;
		
        try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String tableName = getTableName(uriMatcher.match(uri));
			if (tableName != null) {
				cursor = db.query(tableName, projection, selection, selectionArgs,
						null, null, sortOrder);
				// Lets notifyChange calls on this URI from the write methods tell cursor users to
				// requery.
				cursor.setNotificationUri(context.getContentResolver(), uri);
			}
		} catch (Exception e) {
		}
        // Null when the URI matched nothing or the query threw.
        return cursor;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		Uri insertedRow = null;
		// Declared outside the try so the finally block can tell whether a table matched. It
		// becomes non-null only after getWritableDatabase has returned.
		String tableName = null;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			tableName = getTableName(uriMatcher.match(uri));
			if (tableName != null) {
				db.beginTransaction();
				long tempInsertedRow = db.insert(tableName, null, values);
				// Any id from 0 up is a success; insert signals failure with -1.
				if (tempInsertedRow >= 0) {
					db.setTransactionSuccessful();
					insertedRow = ContentUris.withAppendedId(uri, tempInsertedRow);
					// notification the changed
					context.getContentResolver().notifyChange(insertedRow, null);
				}
			}
		} catch (Exception e) {
				return insertedRow;
		} finally {
			// The transaction is ended only when a table was found, since beginTransaction is
			// reached only in that case.
			if (tableName != null) {
				endTransactionQuietly();
			} 
		}
		return insertedRow;
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		int rowid = 0;
		String tableName = null;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			tableName = getTableName(uriMatcher.match(uri));
			if (tableName != null) {
				db.beginTransaction(); 
				rowid = db.delete(tableName, selection, selectionArgs);
				// No deleted rows means an unmarked transaction, no notification, and a result of
				// 0.
				if (rowid > 0) {
					db.setTransactionSuccessful();
					context.getContentResolver().notifyChange(uri, null);
				}
			}
		} catch (Exception e) {
			return rowid;
		} finally {
			if (tableName != null) {
				endTransactionQuietly();
			} 
		}
		
		return rowid;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int rowid = 0;
		String tableName = null;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			tableName = getTableName(uriMatcher.match(uri));
			if (tableName != null) {
				db.beginTransaction(); 
				rowid = db.update(tableName, values, selection, selectionArgs);

				// Zero updated rows leaves the transaction unmarked and sends no notification.
				if (rowid > 0) {
					db.setTransactionSuccessful();
					context.getContentResolver().notifyChange(uri, null);
					
				}
			}
				
		} catch (Exception e) {
			return rowid;
		} finally {
			if (tableName != null) {
				endTransactionQuietly();
			} 
		}
		return rowid;
	}
	
	@Override
	public synchronized int bulkInsert(Uri uri, ContentValues[] values) {
		int insertedRow = 0;
		
		String tableName = null;
		// Kept outside the try so the finally block can end the transaction directly. A non-null
		// tableName implies db was set.
		SQLiteDatabase db = null;
		try {
			
			db = dbHelper.getWritableDatabase();
			tableName = getTableName(uriMatcher.match(uri));
			if (tableName != null) {
				db.beginTransaction(); 
				for (ContentValues contentValues : values) {
					long tempInsertedRow = db.insert(tableName, null, contentValues);
					// Only ids above 0 are counted and notified here, while insert also accepts 0.
					// Failed rows (-1) are skipped and the rest commit together.
					if (tempInsertedRow > 0) {
						Uri tempInsertedRowUri = ContentUris.withAppendedId(uri, tempInsertedRow);
						// notification the changed
						context.getContentResolver().notifyChange(tempInsertedRowUri, null);
						++insertedRow;
					}
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			// The batch was not marked successful, so the finally block rolls it back; the count
			// reached before the throw is returned.
			return insertedRow;
		} finally {
			if (tableName != null) {
				// This calls endTransaction directly, so any exception it throws leaves bulkInsert
				// instead of being swallowed.
				db.endTransaction();
			} 
		}
		return insertedRow;
	}

	/**
	 * Ends the open transaction on the writable database and swallows any exception it raises.
	 */
	private synchronized void endTransactionQuietly() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
	  	 	try {
	  	 		db.endTransaction();
			} catch (Exception e2) {
			}
		}
}
