/*
 * A mutable holder of one drawable's geometry for an icon animation; callers read and write its
 * fields directly.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One drawable of an icon animation with its size and positions; drawState 0 means drawn.
 */
public final class IconItem {
    public Drawable drawable;
    public int x, y, width, height, size;
    public int targetX, targetY, startX, startY;
    public int offset, drawState;

    public int getSize() {
        return size;
    }
}
