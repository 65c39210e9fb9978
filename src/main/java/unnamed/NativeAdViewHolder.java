/*
 * Shows a native ad card and attaches the ad response to its views. The constructor sizes the
 * media view from the screen width. bind first chooses which corner says open or clear, then fills
 * the title, text, call to action, icon and ad-choice visibility from the AdInfo2. Finally it
 * builds an AdViewBinder over the same views and binds it to the AdResponse. The clickable views
 * come from an online click-area config keyed by ad platform, and the default bindView is used
 * when the config has no entry for the platform.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldario.locker.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.saturn.stark.nativeads.view.MediaView;

/**
 * A card showing a native ad
 *
 */
public final class NativeAdViewHolder extends BaseCardViewHolder {
    /**
     * Shadows the base class field, so the inherited context stays null. BaseCardViewHolder.bind
     * therefore skips its corner labels, and this class sets the corners itself.
     */
    private Context context;

    private TextView titleView;
    private TextView summaryView;
    private TextView installButton;
    private MediaView mediaView;
    private ImageView iconView;

    private LinearLayout bigCardLayout;

    private ViewGroup adChoiceContainer;
    private AdViewBinder nativeAdView;

    public NativeAdViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.layout_card_native_ad, parent, false));
        this.context = context;

        // The custom container is optional, and without it the full screen width is used.
        View clickView = itemView.findViewById(android.R.id.custom);

        iconView = (ImageView) itemView.findViewById(R.id.imageView_icon);
        titleView = (TextView) itemView.findViewById(R.id.textview_title);
        installButton = (TextView) itemView.findViewById(R.id.button_install);
        mediaView = (MediaView) itemView.findViewById(R.id.imageView_banner);
        summaryView = (TextView) itemView.findViewById(R.id.textview_summary);
        adChoiceContainer = (ViewGroup) itemView.findViewById(R.id.ad_choice);
        bigCardLayout = (LinearLayout) itemView.findViewById(R.id.icon_big_card_layout);

        // Starts from the screen width and subtracts the custom container's side margins when it
        // is a RelativeLayout. Otherwise it subtracts the container's side padding plus 4 dp on
        // each side.
        int displayWidth = DensityUtils.getScreenSize(itemView.getContext()).x;

        if (clickView != null) {
            if (clickView instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clickView.getLayoutParams();
                displayWidth -= params.leftMargin;
                displayWidth -= params.rightMargin;
            } else {
                displayWidth -= clickView.getPaddingLeft() + clickView.getPaddingRight() + DensityUtils.dpToPx(
                        itemView.getContext(), 4.0F) * 2;
            }
        }

        // The media view is 52% as high as the available width
        final ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        // For example, a 1080 px screen with 16 px margins on each side leaves 1048 px, giving a
        // height of (int)(1048 * 0.52) = 544 px.
        layoutParams.height = (int) (displayWidth * 0.52f);
        mediaView.setLayoutParams(layoutParams);
    }

    @Override
    public final void bind(AdRecord record) {
        super.bind(record);
        if (record instanceof ContentCard) {
            AdResponse adResponse = ((ContentCard) record).adResponse;
            if (adResponse != null) {
                if (adResponse != null) {
                    //bind layout type
                    DiversionModel.Direction nativeDirection = null;
                    // The ad's source picks the rule set. LOCKER_AD looks up the placement with 1
                    // and CHARGING_LOCKER_AD with 0, and any other type leaves the direction null.
                    Context ctx = context.getApplicationContext();
                    LockerType type = LockerType.from(adResponse.getSource());
                    String pos = adResponse.getPlacementId();
                    if (ctx != null && type != null && !TextUtils.isEmpty(pos)) {
                        switch (type) {
                            case LOCKER_AD:
                                nativeDirection = LockerAdStrategy.matchDirectionForKey(ctx, 1, pos);
                                break;
                            case CHARGING_LOCKER_AD:
                                nativeDirection = LockerAdStrategy.matchDirectionForKey(ctx, 0, pos);
                                break;
                        }
                        // The cache is cleared before each put, so after this block it holds only
                        // the direction for the placement just bound.
                        if (!TextUtils.isEmpty(pos) && nativeDirection != null) {
                            if (LockerAdStrategy.directionCache == null) {
                                LockerAdStrategy.directionCache = new HashMap<>();
                            } else {
                                LockerAdStrategy.directionCache.clear();
                            }
                            LockerAdStrategy.directionCache.put(pos, nativeDirection);
                        }
                    }

                    // Fall back to the configured direction for the ad platform
                    if (nativeDirection == null) {
                        CardType adxName = adResponse.getAdType();
                        String cardPlatformStr = NativeAdUtils.getNativeAdPlatformName(adxName, adResponse);
                        String cardAdPlatformId = NativeAdUtils.getNativeAdPlatformCode(adxName, adResponse);
                        nativeDirection = LockerConfigManager.getInstance(context.getApplicationContext()).getOpenDiversion(
                                cardPlatformStr, cardAdPlatformId);
                    }

                    View btnLeft = itemView.findViewById(R.id.battery_left_corner);
                    View btnRight = itemView.findViewById(R.id.battery_right_corner);
                    // Same corner scheme as the base class, but with R.string.open as the open
                    // label. LEFT gives clear on the left and open on the right, RIGHT does the
                    // reverse, BOTH shows open on both and NONE shows clear on both.
                    switch (nativeDirection) {
                        case BOTH:
                            setCornerText(btnLeft, R.string.open);
                            setCornerText(btnRight, R.string.open);
                            break;
                        case LEFT:
                            setCornerText(btnRight, R.string.open);
                            setCornerText(btnLeft, R.string.card_clear);
                            break;
                        case RIGHT:
                            setCornerText(btnLeft, R.string.open);
                            setCornerText(btnRight, R.string.card_clear);
                            break;
                        case NONE:
                            setCornerText(btnLeft, R.string.card_clear);
                            setCornerText(btnRight, R.string.card_clear);
                            break;
                    }
                }
                // Each text field and the icon are shown only when the ad supplies a non-empty
                // value and hidden otherwise, so a recycled holder does not keep the previous ad's
                // content.
                AdInfo2 info = adResponse.getAdInfo();
                if (info != null) {
                    if (!TextUtils.isEmpty(info.title)) {
                        titleView.setText(info.title);
                        titleView.setVisibility(View.VISIBLE);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(info.callToAction)) {
                        installButton.setText(info.callToAction);
                        installButton.setVisibility(View.VISIBLE);
                    } else {
                        installButton.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(info.text)) {
                        summaryView.setText(info.text);
                        summaryView.setVisibility(View.VISIBLE);
                    } else {
                        summaryView.setVisibility(View.GONE);
                    }

                    if (info.icon != null && !TextUtils.isEmpty(info.icon.url)) {
                        iconView.setVisibility(View.VISIBLE);
                        AdImageLoader.loadImage(info.icon.url, iconView);
                    } else {
                        iconView.setVisibility(View.GONE);
                    }

                    if (info.adType == CardType.ADMOB_NATIVE || info.adType == CardType.FACEBOOK_NATIVE || info.adType == CardType.MOPUB_NATIVE) {
                        adChoiceContainer.setVisibility(View.VISIBLE);
                    } else {
                        adChoiceContainer.setVisibility(View.GONE);
                    }

                    // Clickable area per ad platform from the online config
                    String valueFromOnline = AdClickConfig.getInstance(context).getClickAreaConfig();
                    Map<String, Integer> keyValueMap = NativeAdUtils.parseKeyValueMap(valueFromOnline);
                    String nativeAdNameStr = NativeAdUtils.getNativeAdPlatformValue(adResponse.getAdType(), adResponse);
                    if (keyValueMap != null && !keyValueMap.isEmpty() && !TextUtils.isEmpty(valueFromOnline)
                            && !TextUtils.isEmpty(nativeAdNameStr) && keyValueMap.containsKey(nativeAdNameStr)) {
                        int layoutNumber = keyValueMap.get(nativeAdNameStr);
                        // The binder maps each ad asset to the view ids used above, so the
                        // AdResponse binds against the same views that were just filled.
                        AdViewBinder.Builder nativeAdViewBinder = new AdViewBinder.Builder(itemView);
                        nativeAdViewBinder.iconImageId = R.id.imageView_icon;
                        nativeAdViewBinder.mainImageId = R.id.imageView_banner;
                        nativeAdViewBinder.titleId = R.id.textview_title;
                        nativeAdViewBinder.textId = R.id.textview_summary;
                        nativeAdViewBinder.callToActionId = R.id.button_install;
                        nativeAdViewBinder.adChoiceId = R.id.ad_choice;
                        nativeAdView = nativeAdViewBinder.build();

                        List<View> clickViewList = new ArrayList<>();

                        // The layout number chooses the clickable views: 1 uses only the media
                        // view, 2 uses the title, icon, summary and install button, 3 uses only
                        // the install button, and any other value uses the plain bindView.
                        switch (layoutNumber) {
                            default:
                                adResponse.bindView(nativeAdView);
                                break;
                            case 1: {
                                clickViewList.add(mediaView);
                                adResponse.bindView(nativeAdView, clickViewList);
                                // With no listener but still clickable, the big card layout
                                // consumes taps itself, so they do not reach its parents, and only
                                // the media view is registered for clicks.
                                bigCardLayout.setOnClickListener(null);
                                bigCardLayout.setClickable(true);
                            }
                            break;
                            case 2:

                                clickViewList.add(titleView);

                                clickViewList.add(iconView);

                                clickViewList.add(summaryView);

                                clickViewList.add(installButton);

                                adResponse.bindView(nativeAdView, clickViewList);
                                break;
                            case 3: {
                                clickViewList.add(installButton);
                                adResponse.bindView(nativeAdView, clickViewList);
                            }
                            break;
                        }

                    } else {
                        // Without a matching config entry, the binder is built the same way and
                        // bound with the plain bindView and no explicit click list.
                        AdViewBinder.Builder nativeAdViewBinder = new AdViewBinder.Builder(itemView);
                        nativeAdViewBinder.iconImageId = R.id.imageView_icon;
                        nativeAdViewBinder.mainImageId = R.id.imageView_banner;
                        nativeAdViewBinder.titleId = R.id.textview_title;
                        nativeAdViewBinder.textId = R.id.textview_summary;
                        nativeAdViewBinder.callToActionId = R.id.button_install;
                        nativeAdViewBinder.adChoiceId = R.id.ad_choice;
                        nativeAdView = nativeAdViewBinder.build();

                        adResponse.bindView(nativeAdView);
                    }
                }
            }
        }
    }

    /**
     * Views that are null or not TextViews are skipped, because findViewById returns null when the
     * layout lacks a corner view.
     */
    private static void setCornerText(View view, int resId) {
        if (view instanceof TextView) {
            ((TextView) view).setText(resId);
        }
    }
}
