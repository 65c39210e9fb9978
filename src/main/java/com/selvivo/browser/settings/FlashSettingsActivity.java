/*
 * Lets the user choose one of three flash options (always on, on demand, off), shown as a list
 * with a check mark on the current option. onCreate builds the rows from the stored option. A tap
 * writes the new value to BrowserSettings and shared preferences, moves the check mark and reports
 * a stat. onDestroy drops the list and adapter, which getCount, getItem and onItemClick check for
 * null.
 */
package com.selvivo.browser.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

import java.util.ArrayList;

import unnamed.BrowserSettings;
import unnamed.SharedPrefsHelper;
import unnamed.StatsReporter;

public class FlashSettingsActivity extends ThemeBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private FlashOptionAdapter adapter;
    private ListView optionList;
    /**
     * Row models in display order; set to null in onDestroy.
     */
    private ArrayList<FlashOption> options = new ArrayList<FlashOption>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_setting);

        optionList = (ListView)findViewById(R.id.flash_option);
        optionList.setOnItemClickListener(this);
        findViewById(R.id.back_icon).setOnClickListener(this);

        // The rows are in reverse order of the stored values: value 2 checks the first row, 1 the
        // second and 0 the third, and a stored value outside 0 to 2 leaves every row unchecked.
        int currFlashOption = BrowserSettings.getInstance(context).flashOption;
        if (options != null) {
            FlashOption flashOption = new FlashOption(context.getString(R.string.always_on), currFlashOption == 2);
            options.add(flashOption);
            flashOption = new FlashOption(context.getString(R.string.on_demand), currFlashOption == 1);
            options.add(flashOption);
            flashOption = new FlashOption(context.getString(R.string.common_off), currFlashOption == 0);
            options.add(flashOption);
        }
        adapter = new FlashOptionAdapter();
        optionList.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        options = null;
        adapter = null;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BrowserSettings setting = BrowserSettings.getInstance(context);
        // list positions are in reverse order of the stored option values
        int currentOption = 3 - position - 1;
        // For the three rows, the formula gives 2, 1 and 0; the in-memory setting is floored at 0,
        // while the preference gets currentOption as computed.
        setting.flashOption = currentOption >= 0 ? currentOption : 0;
        SharedPrefsHelper.put(setting.context, "sp_key_flash_setting_option", currentOption);

        if (options != null) {
            int size = options.size();
            // Only the tapped row ends up selected; notifyDataSetChanged then redraws every row's
            // check mark.
            for (int i = 0; i < size; i ++) {
                FlashOption option = options.get(i);
                option.selected = i == position;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The stat id is the tapped position plus 11521, so the rows report 11521, 11522 and
        // 11523.
        StatsReporter.reportStat(context, position + 11521, 1);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            switch (id) {
                case R.id.back_icon:
                    finish();
                    break;
            }
        }
    }

    static final class FlashOption {
        String label;
        boolean selected;

        public FlashOption(String label, boolean selected) {
            this.label = label;
            this.selected = selected;
        }
    }

    final class FlashOptionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports an empty list once onDestroy has cleared the options.
            return options == null ? 0 : options.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null instead of throwing when the options are gone or the position is past
            // the end.
            return options == null || options.size() <= position ? null : options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FlashOptionViewHolder holder = null;
            if (convertView == null) {
                // Rows are inflated without a parent, and a recycled row gets its holder back from
                // the view's tag.
                convertView = LayoutInflater.from(FlashSettingsActivity.this.context).inflate(R.layout.flash_option_item, null);
                holder = new FlashOptionViewHolder();
                holder.nameView =  (TextView)convertView.findViewById(R.id.flash_option_name);
                holder.checkBox = (ImageView)convertView.findViewById(R.id.select);
                convertView.setTag(holder);
            } else {
                holder = (FlashOptionViewHolder)convertView.getTag();
            }
            FlashOption option = options.get(position);
            holder.nameView.setText(option.label);
            // Only the selected row shows its check icon; the other rows use GONE, so the icon
            // takes no space.
            holder.checkBox.setVisibility(option.selected ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    static final class FlashOptionViewHolder {
        TextView nameView;
        ImageView checkBox;
    }
}
