/*
 * Clipboard callback that passes the new primary clip's text to every listener registered on the
 * watcher, and does nothing when none are registered.
 */
package unnamed;

import android.content.ClipboardManager;

public final class ClipboardWatcher$1 implements ClipboardManager.OnPrimaryClipChangedListener {
    final ClipboardWatcher watcher;

    public ClipboardWatcher$1(ClipboardWatcher clipboardWatcher) {
        this.watcher = clipboardWatcher;
    }

    public final void onPrimaryClipChanged() {
        if (this.watcher.listeners != null && this.watcher.listeners.size() != 0) {
            long currentTimeMillis = System.currentTimeMillis();
            String str = "";
            try {
                // A missing clip, item or text throws here and leaves the empty string, which the
                // listeners still receive.
                str = this.watcher.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
            } catch (Exception e) {
            }
            for (ClipboardWatcher.ClipChangeListener listener : this.watcher.listeners) {
                listener.onClipChanged(str);
            }
        }
    }
}
