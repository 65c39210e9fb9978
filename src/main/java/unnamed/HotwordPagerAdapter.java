package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selvivo.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.solrirel.searchprotocol.lib.HWInfo;

public final class HotwordPagerAdapter extends PagerAdapter {
    private Context context;
    private BrowserUiController callback;
    private List<List<HWInfo>> hotwordGroups = new ArrayList<>();
    private List<View> pageViews = new ArrayList<>();

    public HotwordPagerAdapter(Context context, BrowserUiController callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Discards all previous page views and inflates one page per group. Page i's list gets
     * pageIndex i, which its rows use to number ranks across pages.
     */
    public final void setData(List<List<HWInfo>> hotwordGroups) {
        this.hotwordGroups = hotwordGroups;
        pageViews.clear();
        for (int i = 0; i < hotwordGroups.size(); i++) {
            View pageView = LayoutInflater.from(context).inflate(R.layout.item_windbell_viewpager, null);
            ListView listView = (ListView) pageView.findViewById(R.id.windbell_list);
            HotwordListAdapter adapter = new HotwordListAdapter(context);
            listView.setAdapter(adapter);
            adapter.items = hotwordGroups.get(i);
            adapter.pageIndex = i;
            adapter.notifyDataSetChanged();
            adapter.callback = callback;
            pageViews.add(pageView);
        }
        notifyDataSetChanged();
    }

    // From three pages on, pages repeat endlessly; positions are mapped onto the page views by
    // modulo. Fewer pages don't repeat, as the pager would add one page view twice.
    @Override
    public final int getCount() {
        return pageViews.size() < 3 ? pageViews.size() : Integer.MAX_VALUE;
    }

    @Override
    public final int getItemPosition(Object object) {
        // Page views are replaced on every setData, so no shown page keeps its place.
        return POSITION_NONE;
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page View itself, so identity is the match.
        return view == o;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // With no groups there is nothing to add. The check also avoids a modulo by zero below.
        if (pageViews.size() <= 0) {
            return null;
        }
        // With 3 pages, positions 1, 4, 7 … all map to the same View instance.
        container.addView(pageViews.get(position % pageViews.size()));
        return pageViews.get(position % pageViews.size());
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem returns null when there are no groups, so there is nothing to remove then.
        // The view removed is the one that was added, which may predate the latest setData.
        if (object != null) {
            container.removeView((View) object);
        }
    }
}
