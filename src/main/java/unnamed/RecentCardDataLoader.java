/*
 * Reads device media and contacts for the recent card. loadRecentImages walks MediaStore images,
 * newest modified first, and returns at most four RecentCardItem entries. Each entry has a content
 * URI and a bitmap downsampled toward about 200 px, and a decode that returns null is retried
 * after a pause. loadContactPhoto finds a contact row for a phone number, first through the phone
 * filter URI and then through a LIKE match. readContactPhoto turns that row's contact_id into the
 * display photo bitmap. All queries, decodes and sleeps run on the calling thread.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 最近打开的数据加载器。
 */
public final class RecentCardDataLoader {
    /**
     * 获取最新的相片
     *
     * @param context Context
     * @return 返回 包括最新相片信息的list
     */
    public static List<RecentCardItem> loadRecentImages(Context context) {
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String sort = MediaStore.Images.Media.DATE_MODIFIED + " desc";
        ContentResolver contentResolver = context.getContentResolver();

        List<RecentCardItem> images = new ArrayList<>();
        // A null projection fetches every column. The sort puts the most recently modified images
        // first, so the first four files that still exist are the newest.
        Cursor cursor = contentResolver.query(contentUri, null, null, null, sort);
        int count = 0;

        // A null cursor or an empty result gives an empty list, not null.
        if (cursor == null || cursor.getCount() <= 0) {
            return images;
        }

        while (cursor.moveToNext()) {
            RecentCardItem image = new RecentCardItem();
            // 查找数据 _data字段 图片的文件路径
            int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // 获取图片路径(imagePath)
            String imagePath = cursor.getString(index);
            // 获取图片uri(imageUri)
            Uri imageUri = Uri.parse("content://media/external/images/media/" + id);
            File file = new File(imagePath);
            // Rows whose file no longer exists are skipped and do not count toward the limit of
            // four.
            if (file.exists()) {
                image.uri = imageUri;
                // 将 图片缩小 然后返回bitmap 防止内存占用过大 oom
                Bitmap bitmap = null;
                int time = 0;
                // Each pass reads only the bounds, then decodes with a sample size. time counts
                // attempts, so up to four are made, with a one second sleep after each null
                // result. An exception ends the loop, and the item is still added, possibly with a
                // null bitmap.
                do {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imagePath, options);
                        int originalHeight = options.outHeight;
                        int originalWidth = options.outWidth;
                        options.inSampleSize = 1;
                        if (originalHeight > 200 || originalWidth > 200) {
                            final int heightRatio =
                                    Math.round((float) originalHeight / (float) 200);
                            final int widthRatio = Math.round((float) originalWidth / (float) 200);
                            // The smaller of the two rounded ratios is used, so the shorter side
                            // ends near 200 px. Example: a 1000x600 image gives widthRatio 5 and
                            // heightRatio 3, so inSampleSize is 3. An image no larger than 200 px
                            // on either side keeps 1.
                            options.inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
                        }
                        options.inJustDecodeBounds = false;
                        bitmap = BitmapFactory.decodeFile(imagePath, options);
                        time++;
                        if (bitmap != null) {
                            break;
                        }
                        SystemClock.sleep(1000);
                    } catch (Exception e) {
                        break;
                    }
                }
                while (time <= 3);

                // 封装的数据model
                image.bitmap = bitmap;
                images.add(image);
                count++;
            }

            // 最多返回4个数据
            if (count > 3) {
                break;
            }
        }

        cursor.close();
        return images;
    }

    /**
     * 获取联系人头像图片
     *
     * @param context Context
     * @param num 电话号码
     * @return 返回号码联系人头像图片
     */
    public static Bitmap loadContactPhoto(Context context, String num) {
        if (context != null) {
            ContentResolver cr = context.getContentResolver();
            Cursor cursor =
                    cr.query(Uri.parse("content://com.android.contacts/data/phones/filter/" + num),
                            null, null, null, null);
            if (cursor.getCount() > 0) {
                return readContactPhoto(context, cursor, cr);
            }
            else {
                // 模糊匹配号码
                String num1 =
                        "data4 like ? " + "or replace(data1,' ','') like ? "
                                + "or replace(data1,'-','') like ? ";
                // The fallback matches the number anywhere in data4, or in data1 once spaces or
                // hyphens are removed. Example: num 5551234 matches a stored 555-1234 through the
                // hyphen-stripped data1.
                String pattern = "%" + num + "%";
                Cursor cursor1 =
                        context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null, num1, new String[] {pattern, pattern, pattern}, null);
                return readContactPhoto(context, cursor1, cr);
            }
        }
        return null;
    }

    /**
     * Uses only the first row's contact_id and appends the display photo path to that contact's
     * URI, then decodes the stream. A null argument, an empty cursor or an IOException gives null.
     * The cursor is closed only when it had rows.
     */
    private static Bitmap readContactPhoto(Context context, Cursor cursor, ContentResolver cr) {
        Bitmap bitmap = null;
        if (context != null && cursor != null && cr != null) {
            InputStream photoStream = null;
            AssetFileDescriptor fd = null;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                Long contactId = cursor.getLong(cursor.getColumnIndex("contact_id"));
                Uri uri =
                        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                                contactId);
                Uri photoUri =
                        Uri.withAppendedPath(uri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
                try {
                    fd = cr.openAssetFileDescriptor(photoUri, "r");
                    photoStream = fd.createInputStream();
                    bitmap = BitmapFactory.decodeStream(photoStream);
                } catch (IOException e1) {
                } finally {
                    cursor.close();
                }
            }
        }
        return bitmap;
    }
}
