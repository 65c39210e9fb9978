/*
 * One-method interface implemented by whoever owns the download notice.
 */
package unnamed;

/**
 * The download notice was closed by the user.
 */
public interface DownloadNotifyCallback {
    void onNotifyClick();
}
