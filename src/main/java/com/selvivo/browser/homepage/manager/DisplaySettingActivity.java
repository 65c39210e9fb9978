/*
 * Shows a list of three on/off rows for home-page cards: weather, most visited and breaking news.
 * onCreate seeds each row from the shared BrowserSettings instance. Tapping a row flips its
 * in-memory SettingItem, writes the new value to both the BrowserSettings field and shared
 * preferences, and then asks the adapter to redraw. The adapter reads the activity's settingItems
 * list directly, so that list alone decides what each row shows. The back icon just finishes the
 * activity.
 */
package com.selvivo.browser.homepage.manager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.widgets.Switch;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.BrowserSettings;
import unnamed.SharedPrefsHelper;

public class DisplaySettingActivity extends ThemeBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView listView;
    private SettingAdapter settingAdapter;
    /**
     * Insertion order fixes row positions (0 weather, 1 most visited, 2 breaking news), and
     * onItemClick indexes this list with the clicked position.
     */
    private List<SettingItem> settingItems = new ArrayList();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_display_setting);
        this.listView = (ListView) findViewById(R.id.display_setting_listview);
        this.listView.setOnItemClickListener(this);
        findViewById(R.id.back_icon).setOnClickListener(this);
        // Each title string also serves as the row's key, because onItemClick matches it against
        // these same string resources.
        this.settingItems.add(new SettingItem(this.context.getString(R.string.empty_city_title), BrowserSettings.getInstance(this.context).weatherEnabled));
        this.settingItems.add(new SettingItem(this.context.getString(R.string.most_visit_history_title), BrowserSettings.getInstance(this.context).mostVisitEnabled));
        this.settingItems.add(new SettingItem(this.context.getString(R.string.breaking_news), BrowserSettings.getInstance(this.context).breakingNewsEnabled));
        this.settingAdapter = new SettingAdapter();
        this.listView.setAdapter(this.settingAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.back_icon:
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SettingItem item = this.settingItems.get(position);
        // The flip comes before the branches, so item.checked holds the new value and
        // !item.checked the old one. For example, turning weather off logs ("weather_card", true,
        // false).
        item.checked = !item.checked;
        // Each branch stores the new state and logs the card's previous and new state.
        if (this.context.getString(R.string.breaking_news).equals(item.title)) {
            BrowserSettings settings = BrowserSettings.getInstance(this.context);
            boolean enabled = item.checked;
            settings.breakingNewsEnabled = enabled;
            // Setting the field and the preference together lets in-process readers see the change
            // now and keeps it for the next onCreate.
            SharedPrefsHelper.putBoolean(settings.context, "sp_key_show_break_news_view_setting", enabled);
            Analytics.logCardToggle("breaking_news_card", !item.checked, item.checked);
        } else if (this.context.getString(R.string.most_visit_history_title).equals(item.title)) {
            BrowserSettings settings2 = BrowserSettings.getInstance(this.context);
            boolean enabled2 = item.checked;
            settings2.mostVisitEnabled = enabled2;
            SharedPrefsHelper.putBoolean(settings2.context, "sp_key_show_most_visit_card", enabled2);
            Analytics.logCardToggle("most_visited_card", !item.checked, item.checked);
        } else if (this.context.getString(R.string.empty_city_title).equals(item.title)) {
            BrowserSettings settings3 = BrowserSettings.getInstance(this.context);
            boolean enabled3 = item.checked;
            settings3.weatherEnabled = enabled3;
            SharedPrefsHelper.putBoolean(settings3.context, "sp_key_weather_enable", enabled3);
            Analytics.logCardToggle("weather_card", !item.checked, item.checked);
        }
        // The Switch is never toggled directly here, so this redraw is what makes it follow
        // item.checked through getView.
        this.settingAdapter.notifyDataSetChanged();
    }

    final class SettingItem {
        boolean checked;
        String title;

        public SettingItem(String title, boolean checked) {
            this.title = title;
            this.checked = checked;
        }
    }

    final class SettingAdapter extends BaseAdapter {
        private SettingAdapter() {
        }

        @Override
        public final int getCount() {
            // Returning 0 for a null list keeps the ListView from calling getView at all.
            return DisplaySettingActivity.this.settingItems == null ? 0 : DisplaySettingActivity.this.settingItems.size();
        }

        @Override
        public final Object getItem(int i) {
            return DisplaySettingActivity.this.settingItems.get(i);
        }

        @Override
        public final long getItemId(int i) {
            // The id is just the position, matching the position-based lookup in onItemClick.
            return (long) i;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A recycled row already carries its ViewHolder in the tag, so findViewById runs only
            // once per inflated row.
            if (view == null) {
                view = LayoutInflater.from(DisplaySettingActivity.this).inflate(R.layout.display_setting_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.titleView = (TextView) view.findViewById(R.id.display_setting_item_textView);
                viewHolder.checkSwitch = (Switch) view.findViewById(R.id.display_setting_checked);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            SettingItem item = DisplaySettingActivity.this.settingItems.get(i);
            viewHolder.titleView.setText(item.title);
            // The switch state is set on every bind because a recycled view may still show another
            // row's state.
            viewHolder.checkSwitch.setChecked(item.checked);
            return view;
        }

        /**
         * Holds a row's title view and switch so rebinding skips the view lookups.
         */
        final class ViewHolder {
            Switch checkSwitch;
            TextView titleView;

            private ViewHolder() {
            }
        }
    }
}
