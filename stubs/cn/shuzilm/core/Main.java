// Stand-in for the shuzilm device-fingerprint SDK. There is no fingerprint service: nothing is
// collected or sent, queries give no id and no data.
package cn.shuzilm.core;

import android.content.Context;

import java.util.Map;

public final class Main {
    public static void setConfig(String key, String value) {
    }

    public static void init(Context context, String appKey) {
    }

    /** No event data: always null. */
    public static Map onEvent(Context context, String key, String pkg, String filter, int type, Listener listener) {
        return null;
    }

    /** Nothing is stored: -1. */
    public static int setData(String key, String value) {
        return -1;
    }

    public static void go(Context context, String data, Listener listener) {
    }

    /** No query id: null. */
    public static String getQueryID(Context context, String tid, Listener listener) {
        return null;
    }
}
