/*
 * Checks that CloudConfigProp reads its property file again after reload, and that empty or
 * missing keys give defaults.
 */
package com.briletor;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigPropTest {

    @Test
    public void aReloadReadsTheUpdatedFileAndEmptyValuesFallBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Before the file exists, the package name is empty.
        assertEquals("", CloudConfigProp.getInstance(app).getPackageName());
        try (FileWriter out = new FileWriter(new File(app.getFilesDir(), CloudConfigProp.PROP_FILE))) {
            out.write("packagename=com.example.target\naction=\ntype=3\n");
        }
        // reload is called before getInstance so that the instance reflects the newly written
        // file.
        CloudConfigProp.reload(app);
        CloudConfigProp prop = CloudConfigProp.getInstance(app);
        assertEquals("com.example.target", prop.getPackageName());
        // action= with no value reads as empty, and time, which is absent from the file, reads as
        // 0.
        assertEquals("", prop.getAction());
        assertEquals(3, prop.getType());
        assertEquals(0, prop.getTime());
    }
}
