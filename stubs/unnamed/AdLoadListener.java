// Stand-in for the ad SDK's load callback: an ad loaded, or the load failed.
package unnamed;

public interface AdLoadListener {
    void onAdLoaded(AdResponse ad);

    void onAdFailed(AdError error);
}
