// Stand-in for the ad SDK's native-ad texts and images.
package unnamed;

public final class AdInfo2 {
    public String title;
    public String text;
    public String callToAction;
    public Image icon;
    public CardType adType;

    public static final class Image {
        public String url;
    }
}
