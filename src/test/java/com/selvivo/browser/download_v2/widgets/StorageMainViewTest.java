package com.selvivo.browser.download_v2.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import com.selvivo.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.CacheSizeFormatter;
import unnamed.DownloadPathHelper;

@RunWith(RobolectricTestRunner.class)
public class StorageMainViewTest {

    @Test
    public void showsTheVolumesAndTheDownloadPath() {
        Context context = RuntimeEnvironment.getApplication();
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        StorageMainView view = new StorageMainView(context, Robolectric.buildAttributeSet().build());

        StorageInfoView internal = view.findViewById(R.id.internal_storage);
        assertEquals(View.VISIBLE, internal.getVisibility());
        long total = root.getTotalSpace();
        long used = total - root.getUsableSpace();
        assertTrue(total > 0);
        String summary = internal.summaryView.getText().toString();
        assertTrue(summary, summary.endsWith(CacheSizeFormatter.format(total) + " total"));
        assertEquals((int) (used * 100 / total), ((ProgressBar) internal.findViewById(R.id.storage_progress)).getProgress(), 1);
        assertEquals(View.GONE, view.findViewById(R.id.external_storage).getVisibility());
        assertEquals(root.getAbsolutePath(), view.getInternalStoragePath());

        view.setCurrentSelectedPath(context);
        StorageInfoView current = view.findViewById(R.id.current_download_path);
        assertTrue(current.summaryView.getText().toString().startsWith(DownloadPathHelper.getDownloadPath(context) + "\n"));
        assertEquals(View.GONE, current.findViewById(R.id.storage_progress).getVisibility());
    }
}
