// Stand-in for the ad SDK's request options: the loader it goes to has no fill, so nothing reads them.
package unnamed;

public final class AdRequestOptions {

    public static final class Builder {
        public boolean isAutoLoopRequest;
        public boolean isCacheEnabled;
        public boolean isSingleRequestType;
        public long bestWaitingTime;
        public boolean checkFacebook;

        public Builder setExpireStrategy(String strategy) {
            return this;
        }

        public AdRequestOptions build() {
            return new AdRequestOptions();
        }
    }
}
