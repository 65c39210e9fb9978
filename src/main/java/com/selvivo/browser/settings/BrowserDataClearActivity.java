/*
 * Shows a checklist of browsing data kinds (cache, history, cookies, form data with passwords, and
 * location) and clears the checked kinds when the delete button is pressed. Each checkbox state is
 * stored in shared preferences, so the choice persists between visits. A background task measures
 * the cache size and history count and hands them to uiHandler, which refreshes the list. After a
 * delete, uiHandler shows a toast and closes the screen one second later, and it re-enables the
 * button after the same delay.
 */
package com.selvivo.browser.settings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.widgets.TitleBar;

import java.util.ArrayList;

import unnamed.BookmarkManager;
import unnamed.BrowserSettings;
import unnamed.CacheSizeFormatter;
import unnamed.CacheSizeProvider;
import unnamed.DisplayUtils2;
import unnamed.SharedPrefsHelper;
import unnamed.StatsReporter;
import unnamed.TaskExecutor;

public class BrowserDataClearActivity extends ThemeBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Message codes handled by uiHandler: CLEAR_FINISH shows a toast and finishes,
     * ENABLE_DELETE_BTN lifts the delete lock, and UPDATE_DATA copies the computed texts into the
     * list.
     */
    private static final int CLEAR_FINISH = 0x1;
    private static final int ENABLE_DELETE_BTN = 0x2;
    private static final int UPDATE_DATA = 0x3;

    /**
     * Item kinds. They are matched in switch statements and are not list positions, so they only
     * need to be distinct.
     */
    private static final int TYPE_HISTORY = 0;
    private static final int TYPE_CACHE = 1;
    private static final int TYPE_COOKIE = 2;
    private static final int TYPE_INPUT = 3;
    private static final int TYPE_LOCATION = 5;

    private DataAdapter adapter;
    private ListView dataListView;
    private LinearLayout deleteButton;
    private LayoutInflater inflater;
    /**
     * Backing list for DataAdapter; the order of the adds in onCreate is the on-screen order.
     */
    private ArrayList<DataItem> dataItems = new ArrayList<>(6);
    /**
     * Blocks repeated taps: it is cleared when a delete starts and restored by ENABLE_DELETE_BTN
     * one second later.
     */
    private boolean deleteEnabled = true;
    /**
     * Written by the background task and read on the UI thread when UPDATE_DATA arrives; null
     * until then, like historyCountText.
     */
    String cacheSizeText = null;
    String historyCountText = null;
    private LocalBroadcastManager broadcastManager;
    private boolean cacheCleared = false;
    private boolean historyCleared = false;
    /**
     * Created with the no-argument constructor during field initialization, so it is bound to the
     * looper of the thread that constructs the activity.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CLEAR_FINISH:
                    DisplayUtils2.showToast(context,
                            context.getText(R.string.setting_clear_data_finish),
                                            Toast.LENGTH_SHORT);
					finish();
                    break;
                case ENABLE_DELETE_BTN:
                    deleteEnabled = true;
                    break;
                case UPDATE_DATA:
                    // Only the cache and history rows take a size text; other rows keep a null
                    // sizeText and show only their label.
                    for (DataItem item : dataItems) {
                        if (item.type == TYPE_CACHE) {
                            item.sizeText = cacheSizeText;
                        } else if (item.type == TYPE_HISTORY) {
                            item.sizeText = historyCountText;
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_data_clear);

        inflater = LayoutInflater.from(this);
        broadcastManager = LocalBroadcastManager.getInstance(context);

        DataItem dataItem = new DataItem();
        dataItem.type = TYPE_CACHE;
        dataItem.title = context.getString(R.string.setting_clear_cache);
        dataItem.selected = SharedPrefsHelper.get(context, "sp_key_data_selected_cache", true);
        dataItems.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = TYPE_HISTORY;
        dataItem.title = context.getString(R.string.search_history_title);
        dataItem.selected = SharedPrefsHelper.get(context, "sp_key_data_selected_history", true);
        dataItems.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = TYPE_COOKIE;
        dataItem.title = context.getString(R.string.setting_clear_cookies);
        dataItem.selected = SharedPrefsHelper.get(context, "sp_key_data_selected_cookies", false);
        dataItems.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = TYPE_INPUT;
        dataItem.title = context.getString(R.string.form_and_password);
        // The form-and-password row counts as selected only when both stored flags are true; form
        // data true with password false gives false. A later toggle writes both flags together,
        // which keeps them in step.
        dataItem.selected = !SharedPrefsHelper.get(context, "sp_key_data_selected_table_data", false)
                            || !SharedPrefsHelper.get(context, "sp_key_data_selected_password", false) ? false : true;
        dataItems.add(dataItem);

        dataItem = new DataItem();
        dataItem.type = TYPE_LOCATION;
        dataItem.title = context.getString(R.string.setting_clear_location);
        dataItem.selected = SharedPrefsHelper.get(context, "sp_key_data_selected_location", false);
        dataItems.add(dataItem);

        // Measuring the cache and counting history run on the executor, not on the UI thread; the
        // results come back by message instead of touching views here.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                cacheSizeText = CacheSizeFormatter.format(CacheSizeProvider.getCacheSize(context));
                int historyCount = BookmarkManager.getInstance().getHistoryCount();
                historyCountText = context.getString(R.string.item_unit, String.valueOf(historyCount));

                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(UPDATE_DATA);
                }
            }
        });

        TitleBar titleView = (TitleBar)findViewById(R.id.titelbar);
        titleView.findViewById(R.id.back_icon).setOnClickListener(this);
        dataListView = (ListView)findViewById(R.id.data_listview);
        dataListView.setOnItemClickListener(this);
        deleteButton = (LinearLayout)findViewById(R.id.delete_btn);
        deleteButton.setOnClickListener(this);
        adapter = new DataAdapter();
        dataListView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the queued toast, finish and refresh messages, so none of them run against a
        // destroyed activity.
        if (uiHandler != null) {
            uiHandler.removeMessages(ENABLE_DELETE_BTN);
            uiHandler.removeMessages(CLEAR_FINISH);
            uiHandler.removeMessages(UPDATE_DATA);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {

            // Flips the row's flag and persists it under that kind's preference key; the
            // form-and-password row writes both of its keys.
            DataItem item = (DataItem)adapter.getItemAt(position);
            item.selected = !item.selected;
            switch (item.type) {
                case TYPE_CACHE:
                    SharedPrefsHelper.put(context, "sp_key_data_selected_cache", item.selected);
                    break;
                case TYPE_HISTORY:
                    SharedPrefsHelper.put(context, "sp_key_data_selected_history", item.selected);
                    break;
                case TYPE_COOKIE:
                    SharedPrefsHelper.put(context, "sp_key_data_selected_cookies", item.selected);
                    break;
                case TYPE_INPUT:
                    SharedPrefsHelper.put(context, "sp_key_data_selected_table_data", item.selected);
                    SharedPrefsHelper.put(context, "sp_key_data_selected_password", item.selected);
                    break;
                case TYPE_LOCATION:
                    SharedPrefsHelper.put(context, "sp_key_data_selected_location", item.selected);
                    break;
            }
            // Repaints only the tapped row through its view holder instead of refreshing the whole
            // list; the styling has to match getView, which draws recycled rows the same way.
            DataItemViewHolder holder = (DataItemViewHolder)view.getTag();
            if (item.selected) {
                holder.checkBox.setImageResource(R.drawable.checkbox_on);
                holder.checkBox.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
            } else {
                holder.checkBox.setImageResource(R.drawable.checkbox_uncheck_bg_dark);
                if (BrowserSettings.getInstance(context).nightMode) {
                    holder.checkBox.setColorFilter(Color.WHITE);
                } else {
                    holder.checkBox.setColorFilter(Color.DKGRAY);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            switch (id) {
                case R.id.delete_btn:
                    if (deleteEnabled) {
                        int selectedCount = 0;
                        // Locks the button before clearing, so a second tap within one second does
                        // nothing.
                        deleteEnabled = false;
                        for (DataItem item : dataItems) {
                            // Each checked kind is cleared in list order and counted; the count
                            // decides between closing the screen and showing the nothing-selected
                            // toast.
                            if (item.selected) {
                                switch (item.type) {
                                    case TYPE_HISTORY:
                                        BookmarkManager.getInstance().clearHistory();
                                        historyCleared = true;
                                        break;
                                    case TYPE_CACHE:
                                        BookmarkManager.getInstance().clearCache();
                                        // Besides the manager's own clearing, a local broadcast
                                        // reaches receivers registered inside this app's process
                                        // so they can drop their cached data.
                                        broadcastManager.sendBroadcast(new Intent("com.superai.lambda.action.CLEAR_CACHE"));
                                        cacheCleared = true;
                                        break;
                                    case TYPE_COOKIE:
                                        BookmarkManager.getInstance().clearCookies();
                                        break;
                                    case TYPE_INPUT:
                                        BookmarkManager.getInstance().clearFormData();
                                        BookmarkManager.getInstance().clearPasswords();
                                        broadcastManager.sendBroadcast(new Intent("com.superai.lambda.action.CLEAR_FORM_DATA"));
                                        break;
                                    case TYPE_LOCATION:
                                        // location data is cleared through the manager's handler
                                        BookmarkManager bookmarkManager = BookmarkManager.getInstance();
                                        // Location data is cleared by a message to the manager's
                                        // handler; if that handler is null, nothing is sent for
                                        // this row, but the row is still counted.
                                        if (bookmarkManager.handler != null) {
                                            bookmarkManager.handler.sendEmptyMessage(26);
                                        }
                                        break;
                                }
                                selectedCount ++;
                            }
                        }
                        // With at least one kind cleared, the toast and finish run one second
                        // later through CLEAR_FINISH, and a stat is reported at once.
                        if (selectedCount > 0) {
                            if (uiHandler != null) {
                                uiHandler.sendEmptyMessageDelayed(CLEAR_FINISH, 1000);
                            }
                            StatsReporter.reportStat(context, 11095, 1);
                        } else {
                            DisplayUtils2.showToast(context, context.getText(R.string.setting_no_clear_data_seleted), Toast.LENGTH_SHORT);
                        }
                        // Re-enables delete after one second in both branches, so an empty
                        // selection blocks the button only briefly.
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessageDelayed(ENABLE_DELETE_BTN, 1000);
                        }
                    }
                    break;
                case R.id.back_icon:
                    finish();
                    break;
            }
        }
    }

	/**
	 * Row model. The type selects the clearing action and preference key, and selected mirrors the
	 * stored checkbox state.
	 */
	static final class DataItem {
        int type;
        String title;
        boolean selected;
        String sizeText;
    }

    /**
     * Child views cached in each row's tag, so a recycled row skips findViewById.
     */
    static final class DataItemViewHolder {
        TextView nameView;
        ImageView checkBox;
        TextView sizeView;
    }

    final class DataAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public int getCount() {
            return dataItems.size();
        }

        /**
         * Typed access used by getView and onItemClick; a position outside dataItems throws
         * IndexOutOfBoundsException.
         */
        public DataItem getItemAt(int position) {
            return dataItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DataItemViewHolder holder = null;
            if (convertView == null) {
                // Inflates against the parent without attaching, so the list's layout params
                // apply; a recycled view reuses the holder from its tag.
                convertView = inflater.inflate(R.layout.browser_data_clear_item, parent, false);
                holder = new DataItemViewHolder();
                holder.nameView = (TextView)convertView.findViewById(R.id.data_name);
                holder.checkBox = (ImageView)convertView.findViewById(R.id.checkbox);
                holder.sizeView = (TextView) convertView.findViewById(R.id.data_size);
                convertView.setTag(holder);
            } else {
                holder = (DataItemViewHolder)convertView.getTag();
            }
            DataItem dataItem = getItemAt(position);
            holder.nameView.setText(dataItem.title);
            if (dataItem.selected) {
                holder.checkBox.setImageResource(R.drawable.checkbox_on);
                holder.checkBox.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
            } else {
                holder.checkBox.setImageResource(R.drawable.checkbox_uncheck_bg_dark);
                if (BrowserSettings.getInstance(context).nightMode) {
                    holder.checkBox.setColorFilter(Color.WHITE);
                } else {
                    holder.checkBox.setColorFilter(Color.DKGRAY);
                }
            }
            // The size text is set only when present, so rows show only their label until
            // UPDATE_DATA fills in cache and history.
            if (dataItem.sizeText != null && !dataItem.sizeText.isEmpty()) {
                holder.sizeView.setText(dataItem.sizeText);
            }
            return convertView;
        }

    }
}
