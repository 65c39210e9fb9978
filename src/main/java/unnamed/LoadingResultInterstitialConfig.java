/*
 * Resolves settings for result-page interstitial ads of two kinds, selected by adType 1 or 2, by
 * layering a bundled prop file under a RemoteConfigReader2 lookup. Each getter chooses a prop key
 * and a reader key by adType and reads the prop value through the inherited PropertyStore getters.
 * It passes that value as the last argument of the reader call and uses the reader's return.
 * Numbers out of range are reset to a per-getter default, and time values are scaled to
 * milliseconds. One lazily created instance, built from the application context, serves all
 * callers.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class LoadingResultInterstitialConfig extends PropertyStore {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile LoadingResultInterstitialConfig instance;
    private Context context;
    private RemoteConfigReader2 reader;
    /**
     * Private so only getInstance creates it; the prop file name and charset go to PropertyStore,
     * and the context is kept for the reader calls.
     */
    private LoadingResultInterstitialConfig(Context c) {
        super(c, "locker_loading_result_Interstitial.prop", "utf-8");
        context = c;
        reader = new RemoteConfigReader2();
    }

    /**
     * Stores the application context rather than the caller's, so the static instance holds no
     * Activity; the argument is not used once the instance exists.
     */
    public static LoadingResultInterstitialConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (LoadingResultInterstitialConfig.class) {
                if (instance == null) {
                    instance = new LoadingResultInterstitialConfig(
                            context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 获取广告enable配置
     *
     * @param adType 1：加速广告 2：电池广告
     */
    public final boolean isInterstitialAdEnabled(int adType) {
        // The default branch keeps this 1, so an adType other than 1 or 2 reports enabled.
        int defaultValue = 1;
        switch (adType) {
            case 1: {
                // 读取local value, 再读取CM
                defaultValue = readIntValue("loading.booster.result.inters.ad.enable", "4PM3k7D", 1);
                // 超出范围时使用默认值
                if (defaultValue < 0 || defaultValue > 1) {
                    defaultValue = 1;
                }
                break;
            }
            case 2: {
                // 读取local value, 再读取CM
                defaultValue = readIntValue("loading.battery.result.inters.ad.enable", "0aTAWvH", 1);
                // 超出范围时使用默认值
                if (defaultValue < 0 || defaultValue > 1) {
                    defaultValue = 1;
                }
                break;
            }
            default: {
            }
        }

        // Only 1 means enabled: a resolved 0 gives false, while an out-of-range 5 was reset to 1
        // and gives true.
        return defaultValue == 1;
    }

    /**
     * 获取拉取策略
     *
     * @param adType 1：加速广告 2：电池广告
     */
    public final String getInterstitialAdStrategy(int adType) {
        // Returned unchanged for an adType other than 1 or 2.
        String result = "";
        switch (adType) {
            case 1: {
                final String keyCharginglockerAdStrategyChargingLocker = "loading.booster.result.inters.ad.strategy";
                final String keyAdStrategy = "NmsY4e";
                final String keyStrategy = "KHko6dI";
                // getStrategy reads the prop key through RemoteConfigParser, then hands both
                // reader keys to the reader.
                result = getStrategy(keyCharginglockerAdStrategyChargingLocker, keyAdStrategy, keyStrategy);
                break;
            }
            case 2: {
                final String keyCharginglockerAdStrategyChargingLocker = "loading.battery.result.inters.ad.strategy";
                final String keyAdStrategy = "pHY6HX0";
                final String keyStrategy = "4PHdDsA";
                result = getStrategy(keyCharginglockerAdStrategyChargingLocker, keyAdStrategy, keyStrategy);
                break;
            }
            default:
                break;
        }
        return result;
    }

    /**
     * 获取拉取广告超时时间
     *
     * @param adType 1：加速广告 2：电池广告
     */
    public final long getInterstitialTimeOutMillis(int adType) {
        // Starts at 0, not the 20 used as the read default, so an unknown adType returns 0 ms
        // while adType 1 or 2 falls back to 20 s.
        long adTimeOutMillis = 0L;
        switch (adType) {
            case 1: {
                final String keyLoadingBoosterJunkAdTimeOut = "loading.booster.result.inters.ad.time.out.sec";
                final String keyJunkAdTimeout = "ta09mZp";

                // 读取local value, 再读取CM
                adTimeOutMillis = readLongValue(keyLoadingBoosterJunkAdTimeOut, keyJunkAdTimeout, 20L);

                // 负值时使用默认值
                if (adTimeOutMillis < 0) {
                    adTimeOutMillis = 20L;
                }
                break;
            }
            case 2: {
                final String keyLoadingBooster = "loading.battery.result.inters.ad.time.out.sec";
                final String keyJunkAdTimeout = "jKQs6i";

                // 读取local value, 再读取CM
                adTimeOutMillis = readLongValue(keyLoadingBooster, keyJunkAdTimeout, 20L);

                // 负值时使用默认值
                if (adTimeOutMillis < 0) {
                    adTimeOutMillis = 20L;
                }
                break;
            }
        }
        // Seconds to milliseconds: a resolved 20 becomes 20000.
        return adTimeOutMillis * 1000L;
    }

    /**
     * 获取开屏等待时间
     *
     * @param adType 1：加速广告 2：电池广告
     */
    public final long getInterstitialBestWaitMillis(int adType) {
        // Also 0 for an unknown adType; the known types fall back to 5 s, which is 5000 ms.
        long bestWaitMillis = 0L;
        switch (adType) {
            case 1: {
                final String keyLoadingBooster = "loading.booster.result.inters.ad.best.wait.sec";
                // 开屏等待时间
                bestWaitMillis = readLongValue(keyLoadingBooster, "9GXCAoc", 5L);
                // 负值时使用默认值
                if (bestWaitMillis < 0) {
                    bestWaitMillis = 5L;
                }
                break;
            }
            case 2: {
                final String keyLoadingBooster = "loading.battery.result.inters.ad.best.wait.sec";
                // 开屏等待时间
                bestWaitMillis = readLongValue(keyLoadingBooster, "ca4YcUz", 5L);
                // 负值时使用默认值
                if (bestWaitMillis < 0) {
                    bestWaitMillis = 5L;
                }
                break;
            }
        }
        return bestWaitMillis * 1000L;
    }

    /**
     * 获取广告缓存过期时间.
     *
     * @param type 广告类型
     */
    public final String getInterstitialExpireTimeStrategy(int type) {
        // An unknown type returns the empty string, which is also the default for the two known
        // types.
        String cacheExpireTime = "";
        switch (type) {
            case 1: {
                final String key = "loading.booster.result.inters.ad.expire.time.strategy";
                // 读取local value, 再读取CM
                cacheExpireTime = readStringValue(key, "kGT9hkK", "");
                break;
            }
            case 2: {
                final String key = "loading.battery.result.inters.ad.expire.time.strategy";
                // 读取local value, 再读取CM
                cacheExpireTime = readStringValue(key, "lG8Y9h2", "");
                break;
            }
        }
        return cacheExpireTime;
    }

    /**
     * 获取广告请求类型
     *
     * @param adType 1：加速广告 2：电池广告
     */
    public final boolean isInterstitialRequestType(int adType) {
        // Only a resolved value of exactly 1 gives true; an unknown adType gives false.
        int requestType = 0;
        switch (adType) {
            case 1 :{
                final String keyJunkClean = "loading.booster.result.inters.ad.request.type";
                // 读取local value, 再读取CM
                requestType = readIntValue(keyJunkClean, "0PufMnc", 0);
                break;
            }
            case 2 :{
                final String keyJunkClean = "loading.battery.result.inters.ad.request.type";
                // 读取local value, 再读取CM
                requestType = readIntValue(keyJunkClean, "FGrCzvU", 0);
                break;
            }
        }
        return requestType == 1;
    }
    /**
     * 广告请求间隔时间
     * @param adType 1：加速广告 2：电池广告
     */
    public final long getInterstitialRequestIntervalMillis(int adType) {
        // Default is 2 * 60 = 120 minutes and is kept for an unknown adType, giving 120 * 60000 =
        // 7200000 ms.
        long requestInterval = 2 * 60;
        switch (adType) {
            case 1: {
                final String keyJunkClean = "loading.booster.result.inters.ad.request.interval.time";
                // 本地默认值
                final long junkClean = 2 * 60;
                // 读取local value, 再读取CM
                requestInterval = readLongValue(keyJunkClean, "Oa9aPgi", junkClean);
                // 负值时使用默认值
                if (requestInterval < 0) {
                    // Negative values fall back to 120 here, whereas the booster config resets
                    // them to 0.
                    requestInterval = junkClean;
                }
                break;
            }
            case 2: {
                final String keyJunkClean = "loading.battery.result.inters.ad.request.interval.time";
                // 本地默认值
                final long junkClean = 2 * 60;
                // 读取local value, 再读取CM
                requestInterval = readLongValue(keyJunkClean, "WHT9zrR", junkClean);
                // 负值时使用默认值
                if (requestInterval < 0) {
                    requestInterval = junkClean;
                }
                break;
            }
        }
        // Minutes to milliseconds: a configured 5 gives 300000.
        return requestInterval * 60000L;
    }


    /**
     * 读取long类型的参数
     */
    private long readLongValue(String localKey, String cmKey, final long defaultValue) {
        // defaultValue only reaches the prop lookup; the reader gets the prop result as its last
        // argument and its return is final.
        long result;
        result = getLong(localKey, defaultValue);
        result = reader.getLong(context, cmKey, result);
        return result;
    }

    /**
     * 读取int类型的参数
     */
    private int readIntValue(String localKey, String cmKey, final int defaultValue) {
        // Same prop-then-reader order as readLongValue, for ints.
        int result;
        result = getInt(localKey, defaultValue);
        result = reader.getInt(context, cmKey, result);
        return result;
    }


    /**
     * keyL goes through RemoteConfigParser with an empty default; key and key2 both go to the
     * reader's four-argument getString with that value last.
     */
    private String getStrategy(String keyL, String key, String key2) {
        String strategy = RemoteConfigParser.getValue(this, keyL, "");
        strategy = reader.getString(context, key, key2, strategy);
        return strategy;
    }
    /**
     * 读取字符串类型的参数
     */
    private String readStringValue(String localKey, String cmKey, final String defaultValue) {
        // A null or empty prop value is replaced by defaultValue before the reader call.
        String result = get(localKey);
        if(TextUtils.isEmpty(result)){
            result = defaultValue;
        }
        result = reader.getString(context, cmKey, result);
        return result;
    }
}
