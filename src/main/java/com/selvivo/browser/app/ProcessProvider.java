/*
 * Reloads one in-process configuration holder when another component inserts into this provider's
 * "update" URI. The caller names the changed file under key_update_filename, and insert dispatches
 * on that name to the matching reload call. Unknown names and unmatched URIs do nothing. Query,
 * update, delete and getType serve no data, so the provider acts only as a cross-process trigger.
 */
package com.selvivo.browser.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import java.util.HashMap;

import unnamed.AceAdConfig;
import unnamed.SearchNotifyPrefs;
import unnamed.NewsChannelManager;
import unnamed.DataFileConfig;
import unnamed.H5ConfigStore;
import unnamed.LockerNewsConfig;
import unnamed.PreferenceStore;
import unnamed.CreditGlobalConfig;
import unnamed.CreditJumpRules;
import unnamed.AdBlockHelper2;
import unnamed.PropConfigManager;

public class ProcessProvider extends ContentProvider {

    /**
     * Authority registered with the matcher; a URI must use this authority with the path "update"
     * to reach the reload logic in insert.
     */
    private static final String PROVIDER_NAME = "com.superai.lambda.processprovider";

    private static final String KEY_UPDATE_FILE_NAME = "key_update_filename";

    private static final String URI_UPDATE = "update";

    /**
     * Code the matcher returns for authority/update; any other URI yields NO_MATCH and insert
     * skips the switch entirely.
     */
    static final int UPDATE = 1314;

    static final UriMatcher uriMatcher;

    static final HashMap<String, Integer> codeMap = new HashMap<>();

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI(PROVIDER_NAME, URI_UPDATE, UPDATE);
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String
            selection, String[] selectionArgs, String sortOrder) {
        // No rows are ever served; callers use insert only as a signal.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Every exception is caught here, including the NullPointerException a null values
        // argument would cause, so a failed reload never reaches the inserting caller.
        try {
            switch (uriMatcher.match(uri)) {
                case UPDATE:
                    // The file name picks the branch; the literal-first equals calls stay false
                    // for a null name, so a missing key simply reloads nothing.
                    String mFileName = values.getAsString(KEY_UPDATE_FILE_NAME);
                    Context context = getContext();
                    if ("browser_common_new.prop".equals(mFileName)) {
                        H5ConfigStore.getInstance(context).reload();
                        // Besides reloading the H5 store, writes 0 under
                        // sp_download_host_file_time_new in the service_process_sp store, clearing
                        // the time recorded there.
                        PreferenceStore.putLong(context, "service_process_sp", "sp_download_host_file_time_new", 0L);
                    } else if ("ace_ad.prop".equals(mFileName)) {
                        AceAdConfig.reinit(context);
                    } else if ("v_r_i.dat".equals(mFileName)) {
                        // Replaces the shared instance with a newly built one instead of reloading
                        // in place, so code still holding the old reference keeps the old data.
                        DataFileConfig.instance = new DataFileConfig(context);
                    } else if ("s_p_global.prop".equals(mFileName)) {
                        PropConfigManager.getInstance(context).reloadProp(context, "s_p_global.prop");
                    } else if ("locker_click_news_interstitial.prop".equals(mFileName)) {
                        LockerNewsConfig.reload(context);
                    } else if ("credit_global.prop".equals(mFileName)) {
                        CreditGlobalConfig.reload(context);
                    } else if ("credit_jump_rules.prop".equals(mFileName)) {
                        CreditJumpRules.reload(context);
                    } else if ("s_notify_global.prop".equals(mFileName)) {
                        SearchNotifyPrefs notifyPrefs = SearchNotifyPrefs.getInstance(context);
                        AdBlockHelper2.refresh(notifyPrefs.notifyConfig);
                        notifyPrefs.setUpdated(true);
                        if (notifyPrefs.isEnabled()) {
                            // The notification is visible only when enabled and the SDK is neither
                            // 24 nor 25: enabled on SDK 26 gives true, enabled on SDK 25 gives
                            // false, and disabled gives false on any SDK.
                            if (Build.VERSION.SDK_INT != 24 && Build.VERSION.SDK_INT != 25) {
                                notifyPrefs.setNotificationVisible(true);
                            } else {
                                notifyPrefs.setNotificationVisible(false);
                            }
                        } else {
                            notifyPrefs.setNotificationVisible(false);
                        }
                    } else if ("s_channel_type_global.prop".equals(mFileName)) {
                        // Channels are loaded before the reload call runs.
                        NewsChannelManager.loadChannels(context);
                        NewsChannelManager.reload(context);
                    }
                    break;
            }
        } catch (Exception e) {
        }
        // Nothing is ever inserted, so the result is null on success and failure alike.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String
            selection, String[] selectionArgs) {
        // No rows are changed or removed by update or delete, so both report 0.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
