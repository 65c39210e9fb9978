// Stand-in for the ad SDK's load error: the reason a load brought no ad.
package unnamed;

public final class AdError {
    private final String reason;

    public AdError(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}
