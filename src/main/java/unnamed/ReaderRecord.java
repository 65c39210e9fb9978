/*
 * Plain holder with public fields, filled from a cursor by ReaderListFragment; id is the
 * provider's _id used for delete and update.
 */
package unnamed;

/**
 * One saved page: a row of DownloadProvider2's saved_page table. path is the .mht file, url the
 * page it was saved from; selected is the edit-mode check.
 */
public final class ReaderRecord {
    public long id;
    public String title;
    public String url;
    public String path;
    public boolean selected;
}
