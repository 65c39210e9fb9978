// Stand-in for the ad SDK's load callback.
package unnamed;

public interface AdLoadListener {
    void onAdLoaded(AdResponse ad);

    void onAdFailed(AdError error);
}
