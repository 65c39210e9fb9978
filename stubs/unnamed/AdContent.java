// Stand-in for the ad SDK's native ad content (texts and images). The SDK has no fill, so none exists.
package unnamed;

public class AdContent {
    public String title;
    public String description;
    public String callToAction;
    public AdImage iconImage;
    public AdImage bannerImage;
}
