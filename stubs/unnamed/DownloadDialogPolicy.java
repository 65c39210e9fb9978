// Stand-in for the download SDK's dialog policy callback.
package unnamed;

public interface DownloadDialogPolicy {
    long getMinIntervalMillis();
}
