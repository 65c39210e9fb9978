/*
 * Five no-argument actions; the implementer must already know which row the menu is for.
 */
package unnamed;

/**
 * Actions of a bookmark row's menu.
 */
public interface BookmarkMenuListener {
    void onDelete();

    void onEdit();

    void onShare();

    void onAddToHome();

    void onMove();
}
