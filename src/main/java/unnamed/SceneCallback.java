/*
 * Callback receiving the AdResponse chosen for a scene.
 */
package unnamed;

public interface SceneCallback {
    void onSceneSelected(AdResponse response);
}
