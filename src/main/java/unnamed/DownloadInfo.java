/*
 * Value object handed to the download controller. Every field except networkType is fixed in the
 * constructor, so a request is built whole and only its allowed network can be adjusted
 * afterwards.
 */
package unnamed;

import android.content.Context;

/**
 * One download to start: where from, what it is and where it goes. networkType is the network the
 * download is allowed on (-1 any).
 */
public class DownloadInfo {
    public final Context context;
    public final String url;
    public final String mimeType;
    public final String userAgent;
    public final String contentDisposition;
    public final String fileName;
    /**
     * DownloadListDialog passes 0 here, as it knows no length before the download starts.
     */
    public final long contentLength;
    public final String saveDir;
    public final String referer;
    /**
     * Starts at -1, so a request allows any network unless the caller narrows it.
     */
    public int networkType = -1;

    public DownloadInfo(Context context, String url, String mimeType, String userAgent, String contentDisposition,
                        String fileName, long contentLength, String saveDir, String referer) {
        this.context = context;
        this.url = url;
        this.mimeType = mimeType;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.fileName = fileName;
        this.contentLength = contentLength;
        this.saveDir = saveDir;
        this.referer = referer;
    }
}
