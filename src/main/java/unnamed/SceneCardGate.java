package unnamed;

import android.content.Context;

/**
 * 场景卡片管理类
 */
public final class SceneCardGate {

    public static Context appContext;

    /**
     * 功能卡片是否开启
     *
     * @param context 上下文
     * @return true - 开启; false - 关闭
     */
    public static boolean isEnabled(Context context) {
        // The switch from SceneCardPrefs is passed as the fallback value for this key.
        return PrefsHelper2.getBoolean(context, "84554e",
                SceneCardPrefs.getInstance(context.getApplicationContext()).isSwitchOn());
    }

}
