/*
 * Maps native ad card types to platform names and short codes, checks them against a configured
 * block list, and parses small comma-separated config strings. For a MOPUB_NATIVE card whose
 * response reports an AdMob or Facebook card type, the name, value and code helpers report that
 * inner platform instead. It also converts int controls to slide directions and compares
 * directions.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class NativeAdUtils {
   /**
    * A null cardType gives "". For example, MOPUB_NATIVE with a FACEBOOK_NATIVE response returns
    * the Facebook platformName, while any other response type keeps the MoPub name.
    */
   public static  String getNativeAdPlatformName(CardType cardType, AdResponse wrapper) {
        return cardType == null ? "" : cardType == CardType.MOPUB_NATIVE
                && wrapper != null &&
                (CardType.ADMOB_NATIVE == wrapper.getCardType() || CardType.FACEBOOK_NATIVE == wrapper.getCardType()) ? wrapper.getCardType().platformName : cardType.platformName;
    }

    /**
     * cardType must not be null, because switching on a null enum throws NullPointerException.
     * Enum values without a case keep "ukn", and UNKNOWN gives "".
     */
    public static String getNativeAdPlatformCode(CardType cardType, AdResponse adResponse) {
        String s = "ukn";
        switch (cardType) {
            case ADMOB_NATIVE: {
                s = "ad";
                break;
            }
            case FACEBOOK_NATIVE: {
                s = "fb";
                break;
            }
            case MY_TARGET_NATIVE: {
                s = "my";
                break;
            }
            case APP_LOVIN_NATIVE: {
                s = "al";
                break;
            }
            case FAMILY_APP_RECOMMEND:
            case FAMILY_APP_UNION:
            case UNION_OFFER: {
                s = "un";
                break;
            }
            // Mirrors getNativeAdPlatformName: only an inner AdMob or Facebook type replaces "mp".
            case MOPUB_NATIVE: {
                if (adResponse != null) {
                    if (adResponse.getCardType() == CardType.ADMOB_NATIVE) {
                        s = "ad";
                    } else if (adResponse.getCardType() == CardType.FACEBOOK_NATIVE) {
                        s = "fb";
                    } else {
                        s = "mp";
                    }
                } else {
                    s = "mp";
                }
                break;
            }
            case UNION_RECOMMEND_NATIVE: {
                s = "un";
                break;
            }
            case ATHENE_OFFER: {
                s = "ath";
                break;
            }
            case BAT_NATIVE: {
                s = "bat";
                break;
            }
            case UNKNOWN: {
                s = "";
                break;
            }
        }
        return s;
    }

    /**
     * A null context, a null cardType or UNKNOWN returns false without reading any config.
     */
    public static boolean isInBlockList(Context context, CardType cardType, AdResponse adResponse) {
        boolean contain = false;
        if (context != null && cardType != null && cardType != CardType.UNKNOWN) {
            String name = getNativeAdPlatformName(cardType, adResponse);
            // Matching uses contains on name or code plus a comma, so each listed item needs a
            // trailing comma. With the list "fb,ad,", a FACEBOOK_NATIVE card matches through
            // "fb,"; a list of just "fb" does not.
            String name2 = name +  ",";
            String code = getNativeAdPlatformCode(cardType, adResponse);
            String code2 = code + ",";
            LockerConfigManager configManager = LockerConfigManager.getInstance(context);
            String blockList = configManager.get("cg.asoe.blk.list");
            // The LockerConfigManager value goes to the reader as its last argument, and the
            // reader's result is the list that gets checked.
            blockList = configManager.configReader.getString(configManager.appContext, "uPnGFmZ", blockList);
            if (blockList == null) {
                blockList = "";
            }
            if (!TextUtils.isEmpty(blockList)) {
                contain =  (blockList.contains(name2) || blockList.contains(code2));
            }
        }
        return contain;
    }

    /**
     * Same selection as getNativeAdPlatformName, but a null cardType or UNKNOWN gives null instead
     * of "".
     */
    public static String getNativeAdPlatformValue(CardType cardType, AdResponse res) {
        return cardType != null && cardType != CardType.UNKNOWN ? cardType == CardType.MOPUB_NATIVE
                && res != null &&
                (CardType.ADMOB_NATIVE == res.getCardType() || CardType.FACEBOOK_NATIVE == res.getCardType()) ? res.getCardType().platformName  : cardType.platformName : null;
    }

    /**
    * Parse a comma separated "key:int" string into a map.
    */
    public static Map<String, Integer> parseKeyValueMap(String text) {
        // Empty or null text returns null rather than an empty map.
        Map<String, Integer> map = null;
        try {
            if (!TextUtils.isEmpty(text)) {
                map = new HashMap<>();
                String[] kV = text.split(",");
                for (String entry : kV) {
                    // "a:1,b:x,c,d:1:2" yields {a=1, b=-1}: a non-numeric value maps to -1,
                    // entries without exactly one colon are dropped, and a repeated key keeps its
                    // last value.
                    String[] kVS = entry.split(":");
                    if (kVS.length == 2) {
                        int in = -1;
                        try {
                            in = Integer.parseInt(kVS[1]);
                        } catch (Exception ignored) {
                        }
                        map.put(kVS[0], in);
                    }
                }
            }
        } catch (Exception e) {
            // ignored
        }
        return map;
    }


    /**
     * Returns the number of the first entry whose key equals ad or cg, otherwise 4; for example,
     * "x:2,y:1" with ad "y" gives 1.
     */
    public static int parseMatchedInt(String text, String ad, String cg) {
        final int def = 4;
        try {
            if (!TextUtils.isEmpty(text)
                    && (!TextUtils.isEmpty(ad) || !TextUtils.isEmpty(cg))) {
                String[] kV = text.trim().split(",");
                // Ex:
                // key1:2,key2:1
                if (kV.length > 0) {
                    for (String entry : kV) {
                        try {
                            String[] kVS = entry.split(":");
                            // Both ad and cg are dereferenced, so a null in either sends every
                            // entry to the inner catch and the result is 4. A matching entry with
                            // a missing or non-numeric value is also skipped, and the scan goes
                            // on.
                            if (ad.equals(kVS[0]) || cg.equals(kVS[0])) {
                                return Integer.parseInt(kVS[1]);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return def;
    }

    /**
     * 1 maps to RIGHT and 2 to LEFT; 0 and every other value give NONE.
     */
    public  static DiversionModel.Direction toSlideDirection(int control) {
        switch (control) {
            case 1:
                return DiversionModel.Direction.RIGHT;
            case 2:
                return DiversionModel.Direction.LEFT;
            case 3:
                return DiversionModel.Direction.BOTH;
            default:
                return DiversionModel.Direction.NONE;
        }
    }
    public static boolean matchesDirection(DiversionModel.Direction holdType, DiversionModel.Direction direction) {
        // Parsed as (holdType is BOTH) or (holdType is not NONE and equals direction). So BOTH
        // matches any direction, NONE matches none, LEFT matches only LEFT, and a null holdType
        // matches only a null direction.
        return  holdType != null && holdType == DiversionModel.Direction.BOTH
                || holdType != DiversionModel.Direction.NONE
                && holdType == direction;
   }
}
