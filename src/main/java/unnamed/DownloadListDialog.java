/*
 * Dialog listing BrowserTabItem media entries by title, or by url when the title is empty. On a
 * tap it builds a DownloadInfo for that entry and hands it to DownloadController. It then flags a
 * new download in BrowserSettings and closes.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvivo.browser.download_v2.DownloadController;

import java.util.ArrayList;
import java.util.List;

/**
 * The video and audio files found on the page; a tap downloads one into the download folder.
 */
public class DownloadListDialog extends Dialog {
    private final List<BrowserTabItem> items;

    public DownloadListDialog(final Activity activity, List<BrowserTabItem> items) {
        super(activity);
        this.items = items;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // names is built in the same order as items, so one list position indexes both; changing
        // items after construction breaks that match.
        List<String> names = new ArrayList<>();
        for (BrowserTabItem item : items) {
            names.add(TextUtils.isEmpty(item.title) ? item.url : item.title);
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BrowserTabItem item = DownloadListDialog.this.items.get(position);
                // The name is guessed from the url alone, since no Content-Disposition or MIME
                // type is passed.
                String fileName = URLUtil.guessFileName(item.url, null, null);
                // The MIME type comes from the guessed name's extension and is null when the name
                // has none. The entry's url doubles as the referer, and the length is 0.
                DownloadInfo info = new DownloadInfo(activity, item.url, FileUtils.getMimeType(fileName), BrowserConfig.getUserAgent(),
                        null, fileName, 0, FileUtils.getDownloadDir(activity), item.url);
                new DownloadController(activity).startDownload(info, false);
                BrowserSettings.getInstance(activity).setHasNewDownload(true);
                dismiss();
            }
        });
        setContentView(list);
    }
}
