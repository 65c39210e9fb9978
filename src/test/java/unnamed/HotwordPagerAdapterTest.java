package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.NewsFeedServer.waitFor;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivo.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.solrirel.searchprotocol.lib.HWInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotwordPagerAdapterTest {

    @Test
    public void pagesOfFiveAreRankedAcrossPagesAndATapSearchesOrOpensTheWord() throws Exception {
        final List<String> done = new ArrayList<>();
        List<List<HWInfo>> groups = new ArrayList<>();
        for (int page = 0; page < 3; page++) {
            List<HWInfo> group = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                HWInfo word = new HWInfo();
                word.txt = "word " + (page * 5 + i + 1);
                word.jumpUrl = i == 4 ? "http://127.0.0.1/hot" + (page * 5 + i + 1) : "";
                group.add(word);
            }
            groups.add(group);
        }
        Activity activity = Robolectric.setupActivity(Activity.class);
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        HotwordPagerAdapter adapter = new HotwordPagerAdapter(activity, new BrowserUiController() {
            @Override
            public void openUrl(String url) {
                done.add("open " + url);
            }

            @Override
            public void search(String words, int source) {
                done.add("search " + words);
            }
        });
        adapter.setData(groups);
        pager.setAdapter(adapter);
        waitFor(() -> pager.getChildCount() == 2 && ((ListView) pager.getChildAt(1).findViewById(R.id.windbell_list)).getChildCount() == 5);

        ListView second = (ListView) pager.getChildAt(1).findViewById(R.id.windbell_list);
        View row = second.getChildAt(1);
        assertEquals("7", ((TextView) row.findViewById(R.id.windbell_hotword_num)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.windbell_hw_icon).getVisibility());
        row.performClick();
        second.getChildAt(4).performClick();
        assertEquals("search word 7", done.get(0));
        assertEquals("open http://127.0.0.1/hot10", done.get(1));
    }
}
