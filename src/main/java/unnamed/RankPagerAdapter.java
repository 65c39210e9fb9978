/*
 * PagerAdapter over a list of ready-made TopRankListView pages. instantiateItem adds the page
 * itself to the container and returns it as the page key, isViewFromObject compares by identity,
 * and destroyItem takes the page back out.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the hot-word rank: one rank list per category.
 */
public final class RankPagerAdapter extends PagerAdapter {
    /**
     * As with any PagerAdapter, the pager sees changes to this list only after
     * notifyDataSetChanged.
     */
    public List<TopRankListView> items = new ArrayList<TopRankListView>();

    public RankPagerAdapter(Context context) {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = items.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * POSITION_NONE makes the pager remove and re-add every page on notifyDataSetChanged; this
     * works because the page views themselves stay in items.
     */
    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt on every data change.
        return POSITION_NONE;
    }
}
