/*
 * Lazily created singleton reading locker settings from the "locker_cg.prop" property file. Each
 * value is then passed as the fallback to RemoteConfigReader2 under a second key, so the reader
 * decides the final value. The constructor computes lockerEnabled once; later changes need an
 * explicit checkLockerStatus call.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class LockerConfigManager extends PropertyStore {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile LockerConfigManager inst;

    public Context appContext;
    public boolean lockerEnabled;
    public RemoteConfigReader2 configReader;

    private LockerConfigManager(Context context) {
        super(context, "locker_cg.prop", "utf-8");
        appContext = context.getApplicationContext();
        configReader = new RemoteConfigReader2();

        lockerEnabled = checkLockerStatus();
    }

    public static LockerConfigManager getInstance(Context context) {
        if (inst == null) {
            synchronized (LockerConfigManager.class) {
                if (inst == null) {
                    inst = new LockerConfigManager(context.getApplicationContext());
                }
            }
        }
        return inst;
    }

    public final boolean isCgEnabled() {
        int ret = getIntConfig("cg.e", "3cbKBw", 0);
        // Negative values count as 0; only exactly 1 enables, so 2 reports false.
        ret = ret < 0 ? 0 : ret;
        return ret == 1;
    }

    /**
     * When ControlStrategy.isLimitEnabled is true this returns true without reading config.
     * Otherwise, with "locker.ignore.status" set to 1, the stored "sl_lm" decides: unset (-100) or
     * 1 keep true, and 0 gives false. Without it, the configured "locker.status" (negative treated
     * as 1) is written to "sl_lm", and the result is true only if it equals 1.
     */
    public final boolean checkLockerStatus() {
        boolean ret = true;

        if (!ControlStrategy.isLimitEnabled(appContext)) {
            if (getIntConfig("locker.ignore.status", "6GuVMGx", 0) == 1) {
                int enable = ChargePrefs.getInt(appContext, "sl_lm", -100);
                if (enable != -100 && enable != 1) {
                    ret = false;
                }
            } else {
                int enable = getIntConfig("locker.status", "APjWHYj", 1);
                enable = enable < 0 ? 1 : enable;
                ChargePrefs.setInt(appContext, "sl_lm", enable);
                if (enable != 1) {
                    ret = false;
                }
            }
        }

        return ret;
    }

    public final int getIntConfig(String key, String cKey, int def) {
        int tmp = getInt(key, def);
        return configReader.getInt(appContext, cKey, tmp);
    }

    public final DiversionModel.Direction getSupportDiversion(String noLockStageNo, String cnAndCgNo) {
        String config = get("cg.sli.supt.di.enh");
        config = configReader.getString(appContext, "dayEjHq", config);
        // An empty configured string is replaced by "ab:4," before matching; getOpenDiversion has
        // no such default.
        if (TextUtils.isEmpty(config)) {
            config = "ab:4,";
        }
        int diversion = NativeAdUtils.parseMatchedInt(config, noLockStageNo, cnAndCgNo);
        return NativeAdUtils.toSlideDirection(diversion);
    }

    public final DiversionModel.Direction getOpenDiversion(String noLockStageNo, String cnAndCgNo) {
        String config = get("cg.sli.open.di.enh");
        config = configReader.getString(appContext, "jHISKI6", config);
        int diversion = NativeAdUtils.parseMatchedInt(config, noLockStageNo, cnAndCgNo);
        return NativeAdUtils.toSlideDirection(diversion);
    }

    public final int getCgType() {
        int type = getInt("cg.type", 2);
        return configReader.getInt(appContext, "BaNDuDJ", type);
    }

    public final DiversionModel.Direction getCmDiversion() {
        int dType = getInt("cg.cm.cd.sli.open.di.enh", 1);
        dType = configReader.getInt(appContext, "PGPZlbm", dType);
        // Negative values fall back to 1 before conversion.
        dType = dType < 0 ? 1 : dType;
        return NativeAdUtils.toSlideDirection(dType);
    }
}
