/*
 * Serves the three download tables of DownloadDatabase to other components through a content
 * resolver. A request URI is matched to a code, the code is mapped to a table name, and the query,
 * insert, update, delete or batch insert runs on that table. Writes are wrapped in a transaction
 * that endTransactionQuietly closes in a finally block, and successful changes are announced
 * through the resolver. All data methods are synchronized on the provider and swallow exceptions,
 * returning what they had so far.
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

import unnamed.DownloadDatabase;

/**
 * 下载消息消息处理集中类
 */
public class DownloadProvider extends ContentProvider {

	/**
	 * Only the three exact paths match, to codes 1 to 3. A URI with a row id appended, like the
	 * ones insert returns, matches nothing.
	 */
	private static final UriMatcher uriMatcher;

	private Context context;
	
	private DownloadDatabase dbHelper;
	
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.superai.lambda.provider.download", "dowload_file_fragment_info", 1);
		uriMatcher.addURI("com.superai.lambda.provider.download", "download_item_info", 2);
		uriMatcher.addURI("com.superai.lambda.provider.download", "dowloaded_file_info", 3);
	}

	@Override
	public boolean onCreate() {
		context = getContext();
		// Later methods take their database from this field, so onCreate must have run first.
		dbHelper = DownloadDatabase.getInstance(context);
		return true;
	}

	/**
	 * Any code other than 1 to 3, including NO_MATCH (-1), gives null, and callers then skip the
	 * operation.
	 */
	private static String getTableName(int uri) {
		String tableName = null;
		switch (uri) {
		case 1: {
			
			tableName = "dowload_file_fragment_info";
			break;
		}
		case 2: {
			tableName = "download_item_info";
			break;
		}
		case 3: {
			tableName = "dowloaded_file_info";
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
				// All caller arguments pass straight through to the table query.
				cursor = db.query(tableName, projection, selection, selectionArgs,
						null, null, sortOrder);
				// Lets a later notifyChange on this URI prompt the cursor's users to requery.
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
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String tableName = getTableName(uriMatcher.match(uri));
			if (tableName != null) {
				db.beginTransaction(); 
				long tempInsertedRow = db.insert(tableName, null, values);
				// Ids from 0 up count as success, since insert reports failure as -1. For example,
				// id 12 yields the request URI with /12 appended.
				if (tempInsertedRow >= 0) {
					db.setTransactionSuccessful();
					insertedRow = ContentUris.withAppendedId(uri, tempInsertedRow);
					// notification the changed
					context.getContentResolver().notifyChange(insertedRow, null);
				}
			}
		} catch (Exception e) {
				// The finally block still runs first, so an unmarked transaction is rolled back.
				return insertedRow;
		} finally {
			// Called even when no table matched and no transaction was begun; the helper absorbs
			// any exception from that.
			endTransactionQuietly();
		}
		return insertedRow;
	}
	 
	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		int rowid = 0;
		try {
			
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String tableName = getTableName(uriMatcher.match(uri));
			if (tableName != null) {
				db.beginTransaction(); 
				rowid = db.delete(tableName, selection, selectionArgs);
				// If no rows are deleted, the transaction stays unmarked, nothing is notified, and
				// 0 is returned.
				if (rowid > 0) {
					db.setTransactionSuccessful();
					context.getContentResolver().notifyChange(uri, null);
				}
			}
		} catch (Exception e) {
			return rowid;
		} finally {
			endTransactionQuietly();
		}
		
		return rowid;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int rowid = 0;
		try {
			
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String tableName = getTableName(uriMatcher.match(uri));
			if (tableName != null) {
				db.beginTransaction(); 
				rowid = db.update(tableName, values, selection, selectionArgs);

				// Zero updated rows means no commit and no notification.
				if (rowid > 0) {
					db.setTransactionSuccessful();
					context.getContentResolver().notifyChange(uri, null);
					
				}
			}
				
		} catch (Exception e) {
			return rowid;
		} finally {
			endTransactionQuietly();
		}
		return rowid;
	}
	
	@Override
	public synchronized int bulkInsert(Uri uri, ContentValues[] values) {
		int insertedRow = 0;
		
		try {
			
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String tableName = getTableName(uriMatcher.match(uri));
			if (tableName != null) {
				// The whole batch shares one transaction. Rows that return -1 are skipped and not
				// counted, and the others commit together. Each row's notification is sent before
				// that commit.
				db.beginTransaction(); 
				for (ContentValues contentValues : values) {
					long tempInsertedRow = db.insert(tableName, null, contentValues);
					if (tempInsertedRow >= 0) {
						Uri tempInsertedRowUri = ContentUris.withAppendedId(uri, tempInsertedRow);
						// notification the changed
						context.getContentResolver().notifyChange(tempInsertedRowUri, null);
						++insertedRow;
					}
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			// The transaction is left unmarked, so the finally block rolls back the batch while
			// returning the count reached before the throw.
			return insertedRow;
		} finally {
			endTransactionQuietly();
		}
		return insertedRow;
	}

	/**
	 * Ends the caller's transaction on the writable database and swallows any exception, including
	 * the one raised when no transaction is open.
	 */
	private synchronized void endTransactionQuietly() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
	  	 	try {
	  	 		db.endTransaction();
			} catch (Exception e2) {
			}
		}
}
