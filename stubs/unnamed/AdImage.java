// Stand-in for the ad SDK's image reference.
package unnamed;

public class AdImage {
    public String url;
}
