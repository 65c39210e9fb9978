/*
 * Binds one page of hot-word entries to list rows, showing each entry's text and its rank across
 * pages, with a colored badge and an icon for the top three. HotwordPagerAdapter creates one
 * adapter per page and sets items, pageIndex and callback directly. A row click opens the entry's
 * link or searches its text through the callback, then logs the click.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivo.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.solrirel.searchprotocol.lib.HWInfo;

public final class HotwordListAdapter extends BaseAdapter {
    private Context context;
    BrowserUiController callback;
    List<HWInfo> items = new ArrayList<>();
    /**
     * Zero-based page number that turns a row position into an overall rank.
     */
    int pageIndex = 0;

    public HotwordListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int id) {
        return id;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the texts, badge, icon visibility and click listener are all reset
        // on each bind.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wind_bell_list, null);
        }

        final HWInfo item = items.get(position);
        TextView text = (TextView) convertView.findViewById(R.id.windbell_hotword_tv);
        TextView number = (TextView) convertView.findViewById(R.id.windbell_hotword_num);
        ImageView icon = (ImageView) convertView.findViewById(R.id.windbell_hw_icon);
        text.setText(item.txt);
        // Rank across all pages, five entries per page, starting at 1
        int index = pageIndex * 5 + position + 1;
        number.setText(String.valueOf(index));
        // Page 1, row 2 gives 1*5+2+1 = 8, which falls to the default: blue badge, icon hidden.
        // Ranks 1 to 3 occur only on page 0.
        switch (index) {
            case 1:
                number.setBackgroundResource(R.drawable.homebell_hotwords_num_red);
                icon.setVisibility(View.VISIBLE);
                break;
            case 2:
                number.setBackgroundResource(R.drawable.homebell_hotwords_num_orange);
                icon.setVisibility(View.VISIBLE);
                break;
            case 3:
                number.setBackgroundResource(R.drawable.homebell_hotwords_num_yellow);
                icon.setVisibility(View.VISIBLE);
                break;
            default:
                number.setBackgroundResource(R.drawable.homebell_hotwords_num_blue);
                icon.setVisibility(View.GONE);
                break;
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A link is preferred; text is searched only when there is no link, and with
                // neither the click only logs. An empty engine name is logged as "default".
                if (callback != null) {
                    String jumpUrl = item.jumpUrl;
                    String txt = item.txt;
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        callback.openUrl(jumpUrl);
                    } else if (!TextUtils.isEmpty(txt)) {
                        callback.search(txt, 0);
                    }
                    String currVoice = VoiceSupportUtils.getSearchEngine((Context) context);
                    if (TextUtils.isEmpty(currVoice)) {
                        currVoice = "default";
                    }
                    Analytics.logSearch(item.txt, "hotword", "ranking", currVoice);
                    StatsReporter.report(context, 11860, 1);
                }
                // Sent even without a callback; it records the zero-based row within the page and
                // the page index, not the overall rank.
                int clickedPosition = position;
                int page = HotwordListAdapter.this.pageIndex;
                Bundle bundle = new Bundle();
                bundle.putString("name_s", "hotword");
                bundle.putString("from_source_s", "ranking");
                bundle.putString("position_s", String.valueOf(clickedPosition));
                bundle.putInt("position_x_l", page);
                Analytics.logEvent(67262581, bundle);
            }
        });
        return convertView;
    }
}
