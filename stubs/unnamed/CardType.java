package unnamed;

import java.util.Locale;

/**
 * Stand-in for the ad SDK's native-ad network types.
 */
public enum CardType {
    ADMOB_NATIVE, FACEBOOK_NATIVE, MOPUB_NATIVE, MY_TARGET_NATIVE, APP_LOVIN_NATIVE, FAMILY_APP_RECOMMEND,
    FAMILY_APP_UNION, UNION_OFFER, UNION_RECOMMEND_NATIVE, ATHENE_OFFER, BAT_NATIVE, UNKNOWN;

    public final String platformName = name().toLowerCase(Locale.US);
}
