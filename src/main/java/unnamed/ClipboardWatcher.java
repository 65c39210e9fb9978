/*
 * Keeps a list of text listeners and, once register runs, hooks a single clipboard callback that
 * notifies them all.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ClipboardWatcher {
    public ClipboardManager.OnPrimaryClipChangedListener clipListener;
    /**
     * Null until register is called, which must happen before the callback can read it.
     */
    public ClipboardManager clipboardManager = null;
    public List<ClipChangeListener> listeners = new ArrayList(32);

    public interface ClipChangeListener {
        void onClipChanged(String str);
    }

    /** Hands each change of the clipboard's text on to the listeners. */
    public void register(Context context) {
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipListener = new ClipboardWatcher$1(this);
        clipboardManager.addPrimaryClipChangedListener(clipListener);
    }
}
