/*
 * Resolves settings for two ad kinds, where adType 1 and 2 each select their own keys, by
 * combining a bundled prop file with a RemoteConfigReader2 lookup. Each public getter picks a prop
 * key and a reader key for the kind, then calls a private read helper. The helper gets the prop
 * value through the inherited PropertyStore getters and passes it as the last argument of the
 * matching reader call, and the reader's return becomes the value. Getters then reset out-of-range
 * numbers to their default and scale seconds or minutes to milliseconds. A single lazily built
 * instance, tied to the application context, serves every caller.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class LoadingBoosterConfig extends PropertyStore {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile LoadingBoosterConfig instance;
    private Context context;
    private RemoteConfigReader2 reader;
    /**
     * Private so instances come only from getInstance; the prop file name and charset go to
     * PropertyStore, and the stored context is the one every reader call receives.
     */
    private LoadingBoosterConfig(Context c) {
        super(c, "locker_loading_booster.prop", "utf-8");
        context = c;
        reader = new RemoteConfigReader2();
    }

    /**
     * The application context keeps the static instance from holding an Activity; once the
     * instance exists, the argument of later calls is not used.
     */
    public static LoadingBoosterConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (LoadingBoosterConfig.class) {
                if (instance == null) {
                    instance = new LoadingBoosterConfig(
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
    public final boolean isAdEnabled(int adType) {
        // Starts at 1 and the default branch leaves it alone, so an adType other than 1 or 2
        // reports enabled.
        int defaultValue = 1;
        switch (adType) {

            case 1: {
                // 读取local value, 再读取CM
                defaultValue = readIntValue("loading.booster.ad.enable", "EaJPEuC", 1);
                // 超出范围时使用默认值
                if (defaultValue < 0 || defaultValue > 1) {
                    defaultValue = 1;
                }
                break;
            }
            case 2: {
                // 读取local value, 再读取CM
                defaultValue = readIntValue("loading.battery.ad.enable", "3GQR8o8", 1);
                // 超出范围时使用默认值
                if (defaultValue < 0 || defaultValue > 1) {
                    defaultValue = 1;
                }
                break;
            }
            default: {
            }
        }

        // Only a resolved 1 counts as enabled: a reader value of 0 gives false, while 7 was reset
        // to 1 above and gives true.
        return defaultValue == 1;
    }

    /**
     * 获取拉取策略
     *
     * @param adType 1：加速广告 2：电池广告
     */
    public final String getAdStrategy(int adType) {
        // Stays empty for any adType other than 1 or 2.
        String result = "";
        switch (adType) {
            case 1: {
                final String keyCharginglockerAdStrategyChargingLocker = "loading.booster.ad.strategy";
                final String keyAdStrategy = "dGVOk6w";
                final String keyStrategy = "nG6ZdlP";
                // The prop key is read first through RemoteConfigParser, then both reader keys are
                // handed to the reader inside getStrategy.
                result = getStrategy(keyCharginglockerAdStrategyChargingLocker, keyAdStrategy, keyStrategy);
                break;
            }
            case 2: {
                final String keyCharginglockerAdStrategyChargingLocker = "loading.battery.ad.strategy";
                final String keyAdStrategy = "wHdf1dA";
                final String keyStrategy = "TGnDsw";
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
    public final long getAdTimeOutMillis(int adType) {
        // Holds seconds until the final multiplication; an unknown adType keeps 20 and yields
        // 20000 ms.
        long adTimeOutMillis = 20L;
        switch (adType) {
            case 1: {
                final String keyLoadingBoosterJunkAdTimeOut = "loading.booster.ad.time.out.sec";
                final String keyJunkAdTimeout = "taDPT9A";

                // 读取local value, 再读取CM
                adTimeOutMillis = readLongValue(keyLoadingBoosterJunkAdTimeOut, keyJunkAdTimeout, 20L);

                // 负值时使用默认值
                if (adTimeOutMillis < 0) {
                    adTimeOutMillis = 20L;
                }
                break;
            }
            case 2: {
                final String keyLoadingBooster = "loading.battery.ad.time.out.sec";
                final String keyJunkAdTimeout = "jPLjguH";

                // 读取local value, 再读取CM
                adTimeOutMillis = readLongValue(keyLoadingBooster, keyJunkAdTimeout, 20L);

                // 负值时使用默认值
                if (adTimeOutMillis < 0) {
                    adTimeOutMillis = 20L;
                }
                break;
            }
        }
        // Seconds to milliseconds: a configured 15 becomes 15000, and a negative value reset to 20
        // becomes 20000.
        return adTimeOutMillis * 1000L;
    }

    /**
     * 获取开屏等待时间
     *
     * @param adType 1：加速广告 2：电池广告
     */
    public final long getAdBestWaitMillis(int adType) {
        // In seconds; an unknown adType keeps 5, so the result is 5000 ms.
        long bestWaitMillis = 5L;
        switch (adType) {
            case 1: {
                final String keyLoadingBooster = "loading.booster.ad.best.wait.sec";
                // 开屏等待时间
                bestWaitMillis = readLongValue(keyLoadingBooster, "VPBjvMf", 5L);
                // 负值时使用默认值
                if (bestWaitMillis < 0) {
                    bestWaitMillis = 5L;
                }
                break;
            }
            case 2: {
                final String keyLoadingBooster = "loading.battery.ad.best.wait.sec";
                // 开屏等待时间
                bestWaitMillis = readLongValue(keyLoadingBooster, "BahbCVp", 5L);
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
    public final String getExpireTimeStrategy(int type) {
        // An unknown type returns the empty string; for types 1 and 2 the empty string is also the
        // default passed to readStringValue.
        String cacheExpireTime = "";
        switch (type) {
            case 1: {
                final String key = "loading.booster.ad.expire.time.strategy";
                // 读取local value, 再读取CM
                cacheExpireTime = readStringValue(key, "caggSn0", "");
                break;
            }
            case 2: {
                final String key = "loading.battery.ad.expire.time.strategy";
                // 读取local value, 再读取CM
                cacheExpireTime = readStringValue(key, "B7Idrb", "");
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
    public final boolean isAdRequestType(int adType) {
        // Only a resolved value of exactly 1 gives true; an unknown adType keeps 0 and gives
        // false.
        int requestType = 0;
        switch (adType) {
            case 1: {
                final String keyJunkClean = "loading.booster.ad.request.type";
                // 读取local value, 再读取CM
                requestType = readIntValue(keyJunkClean, "GHvANIy", 0);
                break;
            }
            case 2: {
                final String keyJunkClean = "loading.battery.ad.request.type";
                // 读取local value, 再读取CM
                requestType = readIntValue(keyJunkClean, "Eabb8d7", 0);
                break;
            }
        }
        return requestType == 1;
    }
    /**
     * 广告请求间隔时间
     * @param adType 1：加速广告 2：电池广告
     */
    public final long getAdRequestIntervalMillis(int adType) {
        // Read in minutes; negative values and unknown adTypes give 0, so the interval is 0 ms
        // unless one is configured.
        long requestInterval = 0;
        switch (adType) {
            case 1: {
                final String keyJunkClean = "loading.booster.ad.request.interval.time";
                // 本地默认值
                final long junkClean = 0;
                // 读取local value, 再读取CM
                requestInterval = readLongValue(keyJunkClean, "5fHWj4", junkClean);
                // 负值时使用默认值
                if (requestInterval < 0) {
                    requestInterval = 0;
                }
                break;
            }
            case 2: {
                final String keyJunkClean = "loading.battery.ad.request.interval.time";
                // 本地默认值
                final long junkClean = 0;
                // 读取local value, 再读取CM
                requestInterval = readLongValue(keyJunkClean, "7HTuYQ8", junkClean);
                // 负值时使用默认值
                if (requestInterval < 0) {
                    requestInterval = 0;
                }
                break;
            }
        }
        // Minutes to milliseconds: a configured 3 gives 180000.
        return requestInterval * 60000L;
    }

    /**
     * 读取long类型的参数
     */
    private long readLongValue(String localKey, String cmKey, final long defaultValue) {
        // defaultValue only feeds the prop lookup. The reader receives the prop result as its last
        // argument and is consulted last, so its return is final.
        long result;
        result = getLong(localKey, defaultValue);
        result = reader.getLong(context, cmKey, result);
        return result;
    }

    /**
     * 读取int类型的参数
     */
    private int readIntValue(String localKey, String cmKey, final int defaultValue) {
        // Same two-stage order as readLongValue, for int values.
        int result;
        result = getInt(localKey, defaultValue);
        result = reader.getInt(context, cmKey, result);
        return result;
    }

    /**
     * 读取字符串类型的参数
     */
    private String readStringValue(String localKey, String cmKey, final String defaultValue) {
        // Unlike the numeric helpers, a null or empty prop value is swapped for defaultValue here,
        // before the reader call.
        String result = get(localKey);
        if(TextUtils.isEmpty(result)){
            result = defaultValue;
        }
        result = reader.getString(context, cmKey, result);
        return result;
    }


    /**
     * keyL is resolved by RemoteConfigParser against this store with an empty default. key and
     * key2 then both go to the reader's four-argument getString, with that value as the last
     * argument.
     */
    private String getStrategy(String keyL, String key, String key2) {
        String strategy = RemoteConfigParser.getValue(this, keyL, "");
        strategy = reader.getString(context, key, key2, strategy);
        return strategy;
    }
}
