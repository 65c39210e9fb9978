/*
 * Checks that inserting a file name into the process provider's update path reloads H5ConfigStore
 * only when the name matches the config file exactly.
 */
package com.selvivo.browser.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

import unnamed.H5ConfigStore;

@RunWith(RobolectricTestRunner.class)
public class ProcessProviderTest {

    private static void update(Application app, String file) {
        ContentValues values = new ContentValues();
        // The provider reads the file name from the key_update_filename value; the insert's return
        // value is ignored.
        values.put("key_update_filename", file);
        app.getContentResolver().insert(Uri.parse("content://com.superai.lambda.processprovider/update"), values);
    }

    @Test
    public void anUpdatedConfigFileIsReloadedByName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Ad blocking is on before any config file exists.
        assertTrue(H5ConfigStore.getInstance(app).isAdBlockEnabled());
        try (FileWriter out = new FileWriter(new File(app.getFilesDir(), "browser_common_new.prop"))) {
            out.write("adblock.enable=0\n");
        }
        // The capital B does not match browser_common_new.prop, so nothing is reloaded and ad
        // blocking stays on.
        update(app, "Browser_common_new.prop");
        assertTrue(H5ConfigStore.getInstance(app).isAdBlockEnabled());
        update(app, "browser_common_new.prop");
        // The exact name reloads the file, whose adblock.enable=0 turns ad blocking off.
        assertFalse(H5ConfigStore.getInstance(app).isAdBlockEnabled());
    }
}
