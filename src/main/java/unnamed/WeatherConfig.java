/*
 * Reads weather parameters from locker_weather.prop with a RemoteConfigReader2 lookup layered on
 * top. Each getter takes the prop value and passes it as the reader's last argument, returning the
 * reader's result. One shared instance is built from the application context.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class WeatherConfig extends PropertyStore {


    private static volatile WeatherConfig instance;
    public RemoteConfigReader2 reader;
    public Context context;
    private WeatherConfig(Context c) {
        super(c, "locker_weather.prop", "utf-8");
        context = c;
        reader = new RemoteConfigReader2();
    }

    public static WeatherConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (WeatherConfig.class) {
                if (instance == null) {
                    instance = new WeatherConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 获取 long类型的毫秒数 (配置单位为秒)
     */
    public final long getWeatherLongMillis(String key, String reaKey, long defaultValue) {
        long result = getLong(key, defaultValue);
        result = reader.getLong(context, reaKey, result);
        // Scaling comes after both lookups, so prop and reader values are both in seconds; a value
        // of 30 becomes 30000.
        result = result * 1000L;
        return result;
    }

    /**
     * 获取 int类型参数
     */
    public final int getWeatherIntParam(String key, String reaKey, int defaultValue) {
        int result = getInt(key, defaultValue);
        result = reader.getInt(context, reaKey, result);
        return result;
    }

    /**
     * 获取 String类型参数
     */
    public final String getWeatherStringParam(String key, String reaKey, String defaultValue) {
        // A null or empty prop value is replaced by defaultValue before the reader call.
        String result = get(key);
        if(TextUtils.isEmpty(result)){
            result = defaultValue;
        }
        result = reader.getString(context, reaKey, result);
        return result;
    }

    /**
     *
     * @param keyL 本地prop key
     * @param key 服务器key
     * @param key2 另一个服务器key
     * @param defaultValue 本地默认值
     */
    public final String getWeatherStringWithStrategy(String keyL, String key, String key2, String defaultValue){
        // keyL is resolved through RemoteConfigParser with defaultValue. Both reader keys then go
        // to the four-argument getString, with that result as the last argument.
        String strategy = RemoteConfigParser.getValue(this, keyL, defaultValue);
        return reader.getString(context, key, key2, strategy);
    }
}
