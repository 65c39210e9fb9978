/*
 * Holds a Words helper, set by its container, that cuts the search service's hot words into pages
 * and resets them on the pager on each call.
 */
package solrirel.org.windbell.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.solrirel.searchprotocol.lib.HWInfo;

import unnamed.HotwordPagerAdapter;
import unnamed.SearchInfoManager;

/** The bell's drawer: the search service's hot words in pages of five. */
public class WindBellDrawer extends FrameLayout {
    /** Its hot-word list. */
    public Words a;

    public WindBellDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Words {
        private final Context context;
        private final ViewPager pager;
        private final HotwordPagerAdapter adapter;

        public Words(Context context, ViewPager pager, HotwordPagerAdapter adapter) {
            this.context = context;
            this.pager = pager;
            this.adapter = adapter;
        }

        /** Reloads the hot words. */
        public void a() {
            List<HWInfo> words = SearchInfoManager.getInstance(context).getHotWords();
            List<List<HWInfo>> pages = new ArrayList<>();
            // Steps by five: 12 words give pages 0–4, 5–9 and 10–11, and no words give no pages.
            for (int i = 0; i < words.size(); i += 5) {
                pages.add(words.subList(i, Math.min(i + 5, words.size())));
            }
            // The adapter gets the pages before it is set again below, so the rebuilt pages show
            // the new data.
            adapter.setData(pages);
            // Set anew, so that the pager builds its pages from the new data.
            pager.setAdapter(adapter);
        }
    }
}
