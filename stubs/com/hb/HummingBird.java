// Stand-in for the HummingBird traffic SDK (com.hb): keeps the context it is given, fetches no updates.
package com.hb;

import android.app.Application;
import android.content.Context;

import unnamed.TrafficSdkConfig;

public final class HummingBird {
    private static final HummingBird INSTANCE = new HummingBird();
    private static Context context;

    public static HummingBird get() {
        return INSTANCE;
    }

    public static Context getContext() {
        return context;
    }

    public void attachBaseContext() {
    }

    public void init(Application application, TrafficSdkConfig config) {
        context = application;
    }

    public void checkUpdate(Context context, boolean force) {
    }
}
