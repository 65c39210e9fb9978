/*
 * Callback reporting loaded SceneData and a later dismissal.
 */
package unnamed;

public interface DiversionCallback {
    void onDataLoaded(SceneData data);

    void onDismissed();
}
