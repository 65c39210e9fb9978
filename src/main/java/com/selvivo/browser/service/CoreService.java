/*
 * onCreate wires a clipboard watcher to SearchLauncher's listener once per service instance. The
 * service takes no commands and allows no binding.
 */
package com.selvivo.browser.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ClipboardWatcher;
import unnamed.SearchLauncher;

/**
 * The long-lived service of the ":core" process; starting it keeps that process running. While it
 * runs, a text copied to the clipboard opens the browser's search for it (SearchLauncher).
 */
public class CoreService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        ClipboardWatcher watcher = new ClipboardWatcher();
        watcher.register(this);
        watcher.listeners.add(new SearchLauncher(this).clipListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and the clipboard setup again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
