package unnamed;

/**
 * A video or audio file found on the current page: its address, the name it is saved under and
 * its type.
 */
public class BrowserTabItem {
    public final String url;
    public final String fileName;
    public final String mimeType;

    public BrowserTabItem(String url, String fileName, String mimeType) {
        this.url = url;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }
}
