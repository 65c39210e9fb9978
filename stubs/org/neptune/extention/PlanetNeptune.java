package org.neptune.extention;

import android.app.Application;
import android.content.Context;

import java.util.List;

import unnamed.AppEventCallback;
import unnamed.CloudSdkConfig;

/**
 * Stand-in for the Neptune SDK (activation, cloud config and file updates). There is no Neptune
 * server: the SDK keeps the app's context and never reports an event.
 */
public final class PlanetNeptune {
    private static Context context;

    public static void a(Application application) {
        context = application;
    }

    /** The version code recorded at the last activation; 0 as none was recorded. */
    public static long a(Context context) {
        return 0L;
    }

    public static void a(List<String> moduleNames) {
    }

    public static void a(AppEventCallback appEventCallback) {
    }

    public static void a(Application application, CloudSdkConfig config) {
    }

    public static Context getContext() {
        return context;
    }
}
