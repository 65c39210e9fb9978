/*
 * Shows the speed-dial sites in a five-column grid, followed by one extra cell for adding a site.
 * The sites come from HotSitesManager: they are loaded once at construction, then, while the view
 * is attached, it listens to the manager and copies the manager's sites list into the adapter on
 * every load or update. A tap on a site sends its url to the controller as input, and the extra
 * cell starts the add screen for request 4104. A long press hands the cell's position and vertical
 * offset to the ui's navigation edit mode. IconLoader fetches the icons through Glide.
 */
package com.selvivo.browser.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvivo.browser.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotSite;
import unnamed.HotSitesListener;
import unnamed.HotSitesManager;
import unnamed.UiController;

/**
 * The speed-dial sites of the scrolling home page: its sites come from the site manager, its
 * loader fetches their icons. A tap opens a site, a long press edits the grid, and the last cell
 * opens the screen that adds a site (request 4104).
 */
public class HomeHotSiteView extends FrameLayout implements HotSitesListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public HotSitesManager siteManager;
    public SiteAdapter adapter = new SiteAdapter();
    public IconLoader loader = new IconLoader();
    /**
     * Set by HomeScrollView.setController; until then, taps on sites and long presses do nothing.
     */
    UiController controller;

    public HomeHotSiteView(Context context) {
        this(context, null);
    }

    public HomeHotSiteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GridView grid = new GridView(context);
        grid.setNumColumns(5);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        grid.setOnItemLongClickListener(this);
        addView(grid);
        siteManager = HotSitesManager.getInstance(context);
        adapter.setData(siteManager.loadHotSites(), true, 1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        siteManager.addListener(this);
        // Registering and then rereading siteManager.sites picks up changes made while the view
        // was detached, when no callbacks arrived.
        onHotSitesLoaded(siteManager.sites, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering keeps the manager from holding on to, and calling, a detached view.
        siteManager.removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Inside the scrolling page the grid is as tall as all its rows.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // In a scroll view, the height spec is UNSPECIFIED and a grid would measure only one
            // row. An AT_MOST spec with a huge size makes it measure all its rows. Shifting by two
            // keeps the size within a MeasureSpec's size bits.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onHotSitesLoaded(List<HotSite> sites, boolean complete) {
        adapter.setData(sites, true, 1);
        // setData does not notify the grid, so the refresh has to be requested here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHotSitesUpdated(List<HotSite> sites, int row) {
        // The passed list and row are ignored; the manager's whole current list is copied again.
        onHotSitesLoaded(siteManager.sites, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions below the site count are sites, and the one position past them is the add
        // cell. With 4 sites, positions 0 to 3 open sites and position 4 starts the add screen.
        if (position < adapter.sites.size()) {
            if (controller != null) {
                controller.loadInput(adapter.sites.get(position).url);
            }
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).startActivityForResult(new Intent(getContext(), HomeTopSiteAddActivity.class), 4104);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // For the add cell, or when the controller or ui is missing, the method returns false, so
        // the long press is not consumed.
        if (position >= adapter.sites.size() || controller == null || controller.ui == null) {
            return false;
        }
        // The y passed is the ui's getTopSiteViewY plus the cell's top within the grid.
        controller.ui.showNavigationEditMode(position, controller.ui.getTopSiteViewY() + view.getTop());
        return true;
    }

    /** The sites, one cell each, and a last cell that adds a site. */
    public final class SiteAdapter extends BaseAdapter {
        private final List<HotSite> sites = new ArrayList<>();

        /** Takes the sites; replace drops those held before. */
        public void setData(List<HotSite> data, boolean replace, int columns) {
            if (replace) {
                sites.clear();
            }
            // A null list adds nothing; combined with replace, it only clears.
            if (data != null) {
                sites.addAll(data);
            }
        }

        @Override
        public int getCount() {
            // One more than the sites, for the add cell, so the count is at least 1 even with no
            // sites.
            return sites.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < sites.size() ? sites.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused. Both branches set the title and the icon, so nothing from
            // an earlier position stays visible.
            View cell = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.home_hot_site_item, parent, false);
            ImageView icon = cell.findViewById(R.id.home_site_icon);
            TextView title = cell.findViewById(R.id.home_site_title);
            if (position < sites.size()) {
                HotSite site = sites.get(position);
                title.setText(site.title);
                loader.load(icon, site.iconUrl);
            } else {
                title.setText(R.string.top_site_add);
                // Clearing cancels any Glide request still pending on a recycled view, so a late
                // site icon cannot replace the add icon.
                Glide.clear(icon);
                icon.setImageResource(android.R.drawable.ic_input_add);
            }
            return cell;
        }
    }

    /** Fetches the sites' icons; stop() drops what is still pending. */
    public static class IconLoader {
        private final List<ImageView> pending = new ArrayList<>();

        public void load(ImageView view, String url) {
            // The contains check keeps a recycled view from being listed twice. Only stop()
            // empties the list.
            if (!pending.contains(view)) {
                pending.add(view);
            }
            // Glide's into replaces any earlier request on the same view. dontAnimate skips the
            // cross-fade when cells are rebound.
            Glide.with(view.getContext()).load(url).dontAnimate().into(view);
        }

        public void stop() {
            for (ImageView view : pending) {
                Glide.clear(view);
            }
            pending.clear();
        }
    }
}
