/*
 * Callback interface delivering a SceneData once it is available.
 */
package unnamed;

public interface DataCallback {
    void onDataReady(SceneData data);
}
