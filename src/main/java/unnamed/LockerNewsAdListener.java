/*
 * Stores a loaded interstitial on the controller and clears it when loading fails, so the
 * controller holds only the latest result.
 */
package unnamed;

/**
 * Hands a loaded locker-news interstitial to the browser screen, which shows it on the next back
 * press while the search result page is still open.
 */
public class LockerNewsAdListener implements LockerNewsAd.Listener {
    private final BrowserHomeController controller;

    public LockerNewsAdListener(BrowserHomeController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdLoaded(AdBlockHelper interstitial) {
        controller.adBlockHelper = interstitial;
    }

    @Override
    public void onAdFailed(String unitId) {
        // The unit id of the failed load is not read.
        controller.adBlockHelper = null;
    }
}
