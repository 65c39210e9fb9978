package com.briletor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import unnamed.PropertyStore;

/**
 * 云配置读取类，从 hummingbird_rc.prop 读取各项参数。
 */
public class CloudConfigProp extends PropertyStore {

    public static final String PROP_FILE = "hummingbird_rc.prop";

    private static CloudConfigProp instance;

    private static boolean debugEnabled = false;

    private CloudConfigProp(final Context context) {
        super(context, PROP_FILE);
    }

    /**
     * Double-checked lazy creation under the class lock. Only the application context is kept, so
     * the singleton never holds on to an Activity.
     */
    public static CloudConfigProp getInstance(final Context context) {
        if (instance == null) {
            synchronized (CloudConfigProp.class) {
                if (instance == null) {
                    instance = new CloudConfigProp(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the singleton with a freshly read one. Callers that kept an older instance keep
     * seeing the old values.
     */
    public static void reload(final Context context) {
        if (debugEnabled) Log.d("CloudConfigProp", "reload");
        synchronized (CloudConfigProp.class) {
            instance = new CloudConfigProp(context.getApplicationContext());
        }
    }

    private String getStringOrDefault(final String key, final String defaultValue) {
        String value = this.get(key);
        if (debugEnabled) {
            Log.d("CloudConfigProp", "getString value= " + value);
        }
        // An empty value counts as missing, so a key set to an empty string also yields the
        // default.
        return !TextUtils.isEmpty(value) ? value : defaultValue;
    }

    private final String keyPackageName = "packagename";
    private final String keyAction = "action";
    private final String keyType = "type";
    private final String keyExtra = "extra";
    private final String keyTime = "time";

    public String getPackageName() {
        return  getStringOrDefault(keyPackageName,"") ;
    }

    public String getAction() {
        return getStringOrDefault(keyAction,"") ;
    }

    public String getExtra() {
        return getStringOrDefault(keyExtra,"") ;
    }

    public int getType() {
        return getInt(keyType,0) ;
    }

    public int getTime() {
        return getInt(keyTime,0) ;
    }
}
