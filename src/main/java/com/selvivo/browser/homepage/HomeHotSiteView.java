package com.selvivo.browser.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotSite;
import unnamed.HotSitesManager;

/**
 * The speed-dial sites of the scrolling home page: its sites come from the site manager, its
 * loader fetches their icons.
 */
public class HomeHotSiteView extends FrameLayout {
    public HotSitesManager siteManager;
    public SiteAdapter adapter = new SiteAdapter();
    public IconLoader loader;

    public HomeHotSiteView(Context context) {
        super(context);
    }

    public HomeHotSiteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The sites' names, one cell each. */
    public final class SiteAdapter extends BaseAdapter {
        private final List<HotSite> sites = new ArrayList<>();

        /** Takes the sites; columns is the row width the grid asks for. */
        public void setData(List<HotSite> data, boolean replace, int columns) {
            if (replace) {
                sites.clear();
            }
            if (data != null) {
                sites.addAll(data);
            }
        }

        @Override
        public int getCount() {
            return sites.size();
        }

        @Override
        public Object getItem(int position) {
            return sites.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            cell.setText(sites.get(position).title);
            return cell;
        }
    }

    /** Fetches the sites' icons; stop() drops what is still pending. */
    public static class IconLoader {
        private boolean stopped;

        public void stop() {
            stopped = true;
        }
    }
}
