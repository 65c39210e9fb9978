// Stand-in for the ad SDK's view binder: which child views of an ad layout hold which ad parts.
package unnamed;

import android.view.View;

public class NativeAdViewBinder {
    public final View rootView;
    public final int titleId;
    public final int summaryId;
    public final int bannerId;
    public final int iconId;
    public final int callToActionId;
    public final int adChoiceId;

    NativeAdViewBinder(Builder builder) {
        rootView = builder.rootView;
        titleId = builder.titleId;
        summaryId = builder.summaryId;
        bannerId = builder.bannerId;
        iconId = builder.iconId;
        callToActionId = builder.callToActionId;
        adChoiceId = builder.adChoiceId;
    }

    public static class Builder {
        final View rootView;
        public int titleId;
        public int summaryId;
        public int bannerId;
        public int iconId;
        public int callToActionId;
        public int adChoiceId;

        public Builder(View rootView) {
            this.rootView = rootView;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
