/*
 * Plain holder for one entry: position, url, icon bytes, title and a selection flag.
 */
package unnamed;

public class MediaEntry {
    public int position;
    public String url;
    public byte[] icon;

    public String title;
    public boolean selected;
}
