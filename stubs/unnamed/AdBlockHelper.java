// Stand-in for the ad SDK's loaded interstitial (the locker-news ad after a search). The SDK has no
// fill, so none is ever handed out.
package unnamed;

public class AdBlockHelper {
    public boolean isClicked;

    public boolean isExpired() {
        return false;
    }

    public boolean isDestroyed() {
        return false;
    }

    public void show() {
    }
}
