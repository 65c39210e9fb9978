/*
 * Reads locker parameters from locker_param.prop and layers a RemoteConfigReader2 lookup on top.
 * Each getter reads the prop value through PropertyStore, passes it as the last argument of the
 * reader call and returns the reader's result. One instance, built from the application context,
 * is shared by all callers.
 */
package unnamed;

import android.content.Context;

public class LockerParamConfig extends PropertyStore {
    private static volatile LockerParamConfig instance;
    public RemoteConfigReader2 reader;
    public Context context;
    private LockerParamConfig(Context c) {
        super(c, "locker_param.prop");
        context = c;
        reader = new RemoteConfigReader2();
    }

    public static LockerParamConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (LockerParamConfig.class) {
                if (instance == null) {
                    instance = new LockerParamConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 引导广告是否开启
     */
    public final boolean isGuideAdEnabled() {
        // The prop fallback is 1, so the guide ad counts as enabled unless a source supplies a
        // value; any resolved value other than 1 disables it.
        final String key = "locker.notify.guide.ad.enable";
        int defaultValue = 1;
        defaultValue = getInt(key, defaultValue);
        int adGuideEnable = reader.getInt(context, "OGAqlB6", defaultValue);
        return adGuideEnable == 1;
    }

    /**
     * 获取locker_param.prop 中 参数读取
     */
    public final int getIntParam(String localKey, String cmKey) {
        int intParam;

        // The fallback is fixed at 1 for every key, so callers cannot choose another default.
        final int defaultValue = 1;
        intParam = getInt(localKey, defaultValue);
        // 从CM获取
        intParam = reader.getInt(context, cmKey, intParam);
        return intParam;
    }

    /**
     * 获取locker_param.prop 中 参数读取
     */
    public final String getStringParam(String localKey, String cmKey, String defaultValue) {
        String stringParam = get(localKey, defaultValue);
        // 从CM获取
        stringParam = reader.getString(context, cmKey, stringParam);
        return stringParam;
    }
}
