// Stand-in for the ad SDK's view binder: the ids of an ad layout's views that an ad fills.
package unnamed;

import android.view.View;

public final class AdViewBinder {
    public final View root;
    public final Builder builder;

    private AdViewBinder(Builder builder) {
        this.root = builder.root;
        this.builder = builder;
    }

    public static final class Builder {
        final View root;
        public int iconImageId;
        public int mainImageId;
        public int titleId;
        public int textId;
        public int callToActionId;
        public int adChoiceId;

        public Builder(View root) {
            this.root = root;
        }

        public AdViewBinder build() {
            return new AdViewBinder(this);
        }
    }
}
