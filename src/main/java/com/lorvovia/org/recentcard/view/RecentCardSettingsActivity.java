/*
 * Settings screen with three switches that turn the call-log, photo and clipboard cards on or off.
 * onCreate reads each switch from the shared preference file, defaulting to on, applies it to its
 * list item and copies it into the matching saved field. The change listeners update only those
 * saved fields. onPause compares each saved value with the last stored one, and for each that
 * differs it writes the preference, posts a CardSlot event with slot 1, 2 or 3, and takes the new
 * value as the stored one.
 */
package com.lorvovia.org.recentcard.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovia.org.view.BaseActivity;
import com.lorvovia.recentcard.R;
import com.wx.widget.ListItem;
import com.wx.widget.ListItem.OnCheckedChangeListener;

import unnamed.CardSlot;
import unnamed.BusEvent;
import unnamed.SettingsHolder;
import unnamed.PreferenceStore;
import unnamed.StatsTracker;

@SuppressLint("LongLogTag")
public class RecentCardSettingsActivity extends BaseActivity {
    /**
     * Switch states as the user leaves them. The fields without the saved prefix keep the values
     * last read or stored.
     */
    boolean savedCallLogSwitch;
    boolean savedPhotoSwitch;
    boolean savedClipboardSwitch;
    private ListItem callLogItem;
    private ListItem photoItem;
    private ListItem clipboardItem;
    private boolean callLogSwitch;
    private boolean photoSwitch;
    private boolean clipboardSwitch;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.recent_card_settings_activity);

        this.backButton = (ImageView) this.findViewById(R.id.card_manager_title_bar_back);
        ((TextView) this.findViewById(R.id.card_manager_title)).setText(this.getString(R.string.smart_screen_recent_card_title));

        this.callLogItem = (ListItem) this.findViewById(R.id.recent_card_settings_call_log_list_item);
        this.photoItem = (ListItem) this.findViewById(R.id.recent_card_settings_photo_list_item);
        this.clipboardItem = (ListItem) this.findViewById(R.id.recent_card_settings_clipboard_list_item);

        this.callLogItem.hideSummary();
        this.photoItem.hideSummary();
        this.clipboardItem.hideSummary();

        // With a single argument, setTextSize takes the size in sp.
        this.callLogItem.getTitle().setTextSize(14);
        this.photoItem.getTitle().setTextSize(14);
        this.clipboardItem.getTitle().setTextSize(14);

        // A missing key reads as true, so every card starts enabled until the user turns it off.
        this.callLogSwitch = PreferenceStore.getBoolean(this, "smart_screen_shared_file_name", "recent_card_call_log_switch", true);
        this.photoSwitch = PreferenceStore.getBoolean(this, "smart_screen_shared_file_name", "recent_card_photo_switch", true);
        this.clipboardSwitch = PreferenceStore.getBoolean(this, "smart_screen_shared_file_name", "recent_card_clipboard_switch", true);
        this.callLogItem.setCheckedAnim(this.callLogSwitch);
        this.photoItem.setCheckedAnim(this.photoSwitch);
        this.clipboardItem.setCheckedAnim(this.clipboardSwitch);

        // The saved copies start equal to the stored values, so a switch the user never touches
        // causes nothing in onPause.
        this.savedCallLogSwitch = this.callLogSwitch;
        this.savedPhotoSwitch = this.photoSwitch;
        this.savedClipboardSwitch = this.clipboardSwitch;

        // Toggling only records the new state; nothing is written until onPause. For example,
        // turning the call-log switch off and back on before leaving ends equal to the stored
        // value, so no write or event follows.
        this.callLogItem.setOnCheckedChangeListener2(new OnCheckedChangeListener() {
            public void onCheckedChanged(View view, boolean checked) {
                savedCallLogSwitch = checked;
            }
        });

        this.photoItem.setOnCheckedChangeListener2(new OnCheckedChangeListener() {
            public void onCheckedChanged(View view, boolean checked) {
                savedPhotoSwitch = checked;
            }
        });

        this.clipboardItem.setOnCheckedChangeListener2(new OnCheckedChangeListener() {
            public void onCheckedChanged(View view, boolean checked) {
                savedClipboardSwitch = checked;
            }
        });

        // Finishing the activity runs onPause, which is where the changes are applied.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RecentCardSettingsActivity.this.finish();
            }
        });

        currentFeature = features[0];
    }

    @Override
    protected void onPause() {
        super.onPause();
        // XOR is true only when the state differs from the one last stored. Untouched switches
        // cause no write, event or report.
        if (this.callLogSwitch ^ this.savedCallLogSwitch) {
            PreferenceStore.putBoolean(this, "smart_screen_shared_file_name", "recent_card_call_log_switch", this.savedCallLogSwitch);
            // Slots 1, 2 and 3 match the positions that the call-log, photo and clipboard views
            // act on in their onItemStateChanged.
            SettingsHolder.getInstance().settings.post(new BusEvent(new CardSlot(1, this.savedCallLogSwitch)));
            StatsTracker.getInstance();
            // The stored copy now matches, so a later pause with no further toggling writes
            // nothing again.
            this.callLogSwitch = this.savedCallLogSwitch;
        }

        if (this.photoSwitch ^ this.savedPhotoSwitch) {
            PreferenceStore.putBoolean(this, "smart_screen_shared_file_name", "recent_card_photo_switch", this.savedPhotoSwitch);
            SettingsHolder.getInstance().settings.post(new BusEvent(new CardSlot(2, this.savedPhotoSwitch)));
            StatsTracker.getInstance();
            this.photoSwitch = this.savedPhotoSwitch;
        }

        if (this.clipboardSwitch ^ this.savedClipboardSwitch) {
            PreferenceStore.putBoolean(this, "smart_screen_shared_file_name", "recent_card_clipboard_switch", this.savedClipboardSwitch);
            SettingsHolder.getInstance().settings.post(new BusEvent(new CardSlot(3, this.savedClipboardSwitch)));
            StatsTracker.getInstance();
            this.clipboardSwitch = this.savedClipboardSwitch;
        }
    }
}
