/*
 * Exposes the browser tables of BrowserDatabase to other components through a content resolver.
 * Each request URI is matched to a code, getTableName turns the code into a table name, and the
 * operation runs on the helper's database. Writes run inside a transaction that
 * endTransactionQuietly ends in a finally block, and changes are announced through the resolver so
 * cursors set up by query can refresh. Every data method is synchronized on the provider, so calls
 * run one at a time. Exceptions are swallowed, and the method returns what it had so far.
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

import unnamed.BrowserDatabase;

/**
 * 书签消息处理集中类
 * 
 */
public class BrowserProvider extends ContentProvider {
	
	/**
	 * Matches only the six exact table paths under the provider authority, to codes 1 to 6. A path
	 * with anything appended, such as a row id, gives NO_MATCH, and getTableName then returns
	 * null.
	 */
	private static final UriMatcher uriMatcher;

	/**
	 * Kept so the data methods can reach the content resolver for notifications.
	 */
	private Context context;

	private BrowserDatabase dbHelper;

	
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.superai.lambda.provider.Browser", "bookmarks", 1);
		uriMatcher.addURI("com.superai.lambda.provider.Browser", "search_record", 2);
		uriMatcher.addURI("com.superai.lambda.provider.Browser", "thumbnails", 3);
		uriMatcher.addURI("com.superai.lambda.provider.Browser", "touchicon_info", 4);
		uriMatcher.addURI("com.superai.lambda.provider.Browser", "bookmark_and_touchicon_info", 5);
		uriMatcher.addURI("com.superai.lambda.provider.Browser", "t_h_r", 6);
	}

	@Override
	public boolean onCreate() {
		context = getContext();
		// Every data method reads its database from this field, so none can work before onCreate
		// has run.
		dbHelper = BrowserDatabase.getInstance(context);
		return true;
	}

	/**
	 * NO_MATCH (-1) or any other unknown code falls to default and gives null, which every caller
	 * treats as "do nothing".
	 */
	private static String getTableName(int uri) {
		String tableName = null;
		switch (uri) {
		case 1: {
			tableName = "bookmarks";
			break;
		}
		case 2: {
			tableName = "search_record";
			break;
		}
		case 3: {
			tableName = "thumbnails";
			break;
		}
		case 4: {
			tableName = "touchicon_info";
			break;
		}
		case 5: {
			tableName = "bookmark_and_touchicon_info";
			break;
		}
		case 6: {
			tableName = "t_h_r";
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
				// Code 5 is served by a fixed join instead of a table. Each bookmark row comes
				// with its touchicon_info row by touchicon_url, or nulls if there is none, highest
				// visite first, at most 25 rows. Projection, selection, selectionArgs and
				// sortOrder are ignored here.
				if (tableName.equals("bookmark_and_touchicon_info")) {
					String sql = "select * from bookmarks as a"
							+ " left outer join " + "touchicon_info as b on a.touchicon_url = b.touchicon_url"
							+ " order by a.visite desc limit 25";
					cursor = db.rawQuery(sql, null);
				} else {
					cursor = db
							.query(tableName, projection, selection, selectionArgs, null, null,
									sortOrder);
				}
				// Ties the cursor to the request URI, so a notifyChange sent by the write methods
				// prompts its users to requery.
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
				// Changes are kept only if setTransactionSuccessful is reached before the finally
				// block ends the transaction; otherwise they are rolled back.
				db.beginTransaction();
				long tempInsertedRow = db.insert(tableName, null, values);
				// SQLiteDatabase.insert returns -1 on failure, so any id from 0 up counts. For
				// example, id 7 on .../bookmarks yields .../bookmarks/7, which is both notified
				// and returned.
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
			// Runs even when no table matched and no transaction was begun. The helper swallows
			// whatever endTransaction throws in that case.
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
				// If no rows match, the delete is not marked successful, nothing is notified, and
				// 0 is returned. A nonzero count notifies the table URI itself, not a row URI.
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

				// As with delete, zero affected rows means no commit and no notification.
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
				// One transaction covers the whole batch. Rows whose insert returned -1 are
				// skipped and not counted, and the rest are committed together. For example, three
				// values with the second failing return 2 and send two notifications, each sent as
				// its row goes in, before the commit.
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
			// The transaction was not marked successful, so the finally block rolls the batch
			// back. The count of rows inserted before the throw is returned.
			return insertedRow;
		} finally {
			endTransactionQuietly();
		}
		return insertedRow;
	}
	/**
	 * Ends the transaction the calling method began on the helper's writable database and swallows
	 * any exception, such as the one raised when no transaction is open. The callers already hold
	 * this same monitor.
	 */
	private synchronized void endTransactionQuietly() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.endTransaction();
		} catch (Exception e2) {

		}
	}
}
