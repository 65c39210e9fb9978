package com.selvivo.browser.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The long-lived service of the ":core" process; starting it keeps that process running.
 */
public class CoreService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
