/*
 * Keeps the edit-mode list of sites in items and builds one square cell per site: a title that
 * fills the cell, with a small remove mark in its top-right corner. The listeners attached in
 * getView change items, removedItems and the two flags directly, then redraw the grid, so the grid
 * always shows the adapter's own list. The picked-up site stays in selectedItem from a long press
 * until the next tap.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The speed-dial sites in the navigation edit mode. A cell's corner removes its site; a long
 * press picks a site up and a tap on another cell puts it there. The change flags tell the
 * controller what to store when the edit ends.
 */
public class SiteGridAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The order shown in the grid. Taps reorder it in place, and the remove mark takes sites out
     * of it.
     */
    public final List<HotSite> items = new ArrayList<>();
    /**
     * Sites taken out since the last setSites, in the order they were removed.
     */
    public final List<HotSite> removedItems = new ArrayList<>();
    /**
     * Both flags are only ever set to true in this class; setSites does not reset them.
     */
    public boolean orderChanged;
    public boolean itemsRemoved;
    /** Set by the browser screen before the cells are drawn again. */
    public boolean nightMode;
    private Object selectedItem;
    /**
     * Zero means not measured yet; getView fills it from the parent's width.
     */
    private int cellSize;

    public SiteGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given sites, so later changes to the argument list do not show in the grid.
     */
    public void setSites(List<HotSite> sites) {
        items.clear();
        items.addAll(sites);
        removedItems.clear();
        notifyDataSetChanged();
    }

    /** The site picked up to be moved, or null. */
    public void setSelectedItem(Object item) {
        selectedItem = item;
    }

    /** Cells are square, a quarter of the grid wide; a new grid width redraws them. */
    public void updateLayout() {
        int size = cellSize;
        cellSize = 0;
        // Clearing the size makes the next getView measure the parent again; for example, a grid
        // 1080 pixels wide gives 270-pixel cells. When no size had been taken yet, nothing was
        // drawn with one, so no redraw is asked for.
        if (size != 0) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HotSite getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (cellSize == 0) {
            // A parent that is not laid out yet has width 0. That leaves cellSize at 0, so the
            // next call tries again, and the cell keeps its current layout params.
            cellSize = parent.getWidth() / 4;
        }
        // A reused cell already holds the title at child 0 and the remove mark at child 1, which
        // the code below relies on.
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(context);
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setBackgroundColor(0x1F2196F3);
            cell.addView(title, new FrameLayout.LayoutParams(-1, -1));
            TextView remove = new TextView(context);
            remove.setText("\u00D7");
            remove.setTextSize(18);
            remove.setPadding(12, 0, 12, 0);
            cell.addView(remove, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP));
        }
        if (cellSize > 0) {
            cell.setLayoutParams(new ViewGroup.LayoutParams(-1, cellSize));
        }
        final HotSite site = getItem(position);
        TextView title = (TextView) cell.getChildAt(0);
        title.setText(site.title == null ? site.url : site.title);
        // Half alpha marks the picked-up site.
        title.setAlpha(site == selectedItem ? 0.5f : 1f);
        // Listeners are set on every bind, since a reused cell may now show a different site.
        title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setSelectedItem(site);
                notifyDataSetChanged();
                return true;
            }
        });
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedItem != null && selectedItem != site) {
                    // The picked-up site takes the tapped cell's place.
                    int target = items.indexOf(site);
                    items.remove(selectedItem);
                    items.add(target, (HotSite) selectedItem);
                    orderChanged = true;
                }
                // Any tap ends the move, including a tap on the picked-up site itself or a tap
                // with nothing picked up.
                setSelectedItem(null);
                notifyDataSetChanged();
            }
        });
        cell.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                items.remove(site);
                removedItems.add(site);
                itemsRemoved = true;
                // A removed site can no longer be the source of a move, so its selection is
                // cleared too.
                if (selectedItem == site) {
                    setSelectedItem(null);
                }
                notifyDataSetChanged();
            }
        });
        return cell;
    }
}
