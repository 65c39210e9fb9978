/*
 * Callbacks a privacy-space task fires at its start, progress, end or cancel, and for url changes,
 * replacements and results.
 */
package unnamed;

/**
 * Progress and url events of a privacy-space task.
 */
public interface PrivacyEventListener {
    void onProgress(int progress);

    void onStart();

    void onFinish();

    void onCancel();

    void onUrlReplaced(String oldUrl, String newUrl);

    void onUrlResult(String url, boolean success);

    void onUrlChanged(String url);

    void onStateChanged(boolean state);
}
