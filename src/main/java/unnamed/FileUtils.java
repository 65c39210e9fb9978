/*
 * Static helpers for the download and save-image path: choosing a folder with fallbacks, MIME and
 * extension lookups through MimeTypeMap, Base64 decoding, writing bytes to disk, and reading an
 * icon out of a package archive. decodeBase64 and writeBytes chain together: a failed decode gives
 * null, which writeBytes reports as false.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where downloads are saved, and the file helpers the browser's save-image path uses.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** The app's own download folder, created when missing. */
    public static String getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir is null when external storage is unavailable; a download subfolder
        // of the internal files directory is then used.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        // mkdirs also returns false for a folder that already exists, so its result is not
        // checked.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The shared download folder, used when external storage is chosen but absent. */
    public static String getDefaultDownloadDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public static String getExtensionFromMimeType(String mimeType) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        // Falls back to the subtype: an unknown "application/x-foo" gives "x-foo". A type with no
        // slash gives whatever the map returned.
        if (extension == null && mimeType != null && mimeType.indexOf('/') >= 0) {
            extension = mimeType.substring(mimeType.indexOf('/') + 1);
        }
        return extension;
    }

    public static String getMimeType(String fileName) {
        // Only the last dot counts and case is folded: "Photo.JPG" looks up "jpg" and gives
        // image/jpeg. A name with no dot gives null.
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase());
    }

    public static boolean isImageFile(String fileName) {
        String mimeType = getMimeType(fileName);
        return mimeType != null && mimeType.startsWith("image/");
    }

    public static byte[] decodeBase64(String data) {
        try {
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Writes the bytes to the path; false when there are none or the write fails. */
    public static boolean writeBytes(byte[] bytes, String path) {
        if (bytes == null) {
            return false;
        }
        File file = new File(path);
        // Missing parent folders are created, and an existing file at path is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The icon of a downloaded package file, or null when it cannot be read. */
    public static Drawable getApkIcon(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        // Pointing both source directories at the archive lets loadIcon read the icon from the
        // resources of a package that is not installed.
        appInfo.sourceDir = path;
        appInfo.publicSourceDir = path;
        return appInfo.loadIcon(pm);
    }
}
