/*
 * Reads unlock interstitial parameters from locker_unlock_inter.prop. Each getter passes the prop
 * value as the last argument of a RemoteConfigReader2 call and returns the reader's result, and
 * one application-context instance is shared.
 */
package unnamed;

import android.content.Context;

public class UnlockInterConfig extends PropertyStore {
    private static volatile UnlockInterConfig instance;
    public RemoteConfigReader2 reader;
    public Context context;
    private UnlockInterConfig(Context c) {
        super(c, "locker_unlock_inter.prop", "utf-8");
        context = c;
        reader = new RemoteConfigReader2();
    }

    public static UnlockInterConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (UnlockInterConfig.class) {
                if (instance == null) {
                    instance = new UnlockInterConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 获取 long类型参数
     */
    public final long getLongParam(String localKey, String cmKey, long defaultValue) {
        // defaultValue applies only to the prop read; the reader receives the prop result.
        long result = getLong(localKey, defaultValue);
        result = reader.getLong(context, cmKey, result);
        return result;
    }

    /**
     * 获取 int类型参数
     */
    public final int getIntParam(String localKey, String cmKey) {
        // The fallback is fixed at 0 for every key, unlike LockerParamConfig, which uses 1.
        final  int defaultValue = 0;
        int result = getInt(localKey, defaultValue);
        result = reader.getInt(context, cmKey, result);
        return result;
    }
}
