/*
 * Drives the uninstall flow end to end. A package is installed and announced, then deleted and
 * announced. The test follows the resulting AdService start, runs it, and expects CleanActivity
 * with a reminder giving the size recorded at install.
 */
package com.lormetor.uninstall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.lormetor.uninstall.ui.CleanActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.RemindDialog;

@RunWith(RobolectricTestRunner.class)
public class AppUninstalledReceiverTest {

    @Test
    public void removingAnInstalledAppOpensTheCleanerWithItsRecordedSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<AdService> service = Robolectric.buildService(AdService.class).create();
        service.startCommand(0, 1); // the start that created the service

        File apk = File.createTempFile("app", ".apk");
        apk.deleteOnExit();
        FileOutputStream out = new FileOutputStream(apk);
        // 1536 bytes is the size expected back later: 1536 / 1024 = 1.5 KB.
        out.write(new byte[1536]);
        out.close();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.gone";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // sourceDir points at the 1536-byte file, whose size the reminder later reports.
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        // The add broadcast comes first so that a size is on record before the package goes;
        // idling the main looper delivers it.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.gone")));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app.getPackageManager()).deletePackage("com.example.gone");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")));
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> started = shadowOf(app).getAllStartedServices();
        // The removal is expected to start AdService again. Robolectric only records service
        // starts, so the last started intent is taken and fed to the controller by hand with start
        // id 2.
        Intent start = started.get(started.size() - 1);
        assertEquals(AdService.class.getName(), start.getComponent().getClassName());
        service.withIntent(start).startCommand(0, 2);
        // Two seconds of virtual time let delayed work on the main looper run before the test
        // looks for the cleaner.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), screen.getComponent().getClassName());
        Robolectric.buildActivity(CleanActivity.class, screen).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // setup creates and resumes the activity, and idling lets it show its RemindDialog, which
        // is then the latest dialog.
        RemindDialog remind = (RemindDialog) ShadowDialog.getLatestDialog();
        assertEquals("The removed app left 1.5 KB of junk files behind.", remind.contentText.getText().toString());
    }
}
