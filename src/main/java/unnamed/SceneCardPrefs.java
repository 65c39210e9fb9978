/*
 * Reads scene card settings from the scene_card_se.prop file and lets remote config override each
 * one, with the file value serving as the remote lookup's default. A single instance is shared,
 * built on the application context. isSwitchOn gives the card switch and getCardNames gives the
 * default card order.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class SceneCardPrefs extends PropertyStore {

    /**
     * 单例
     */
    private static volatile SceneCardPrefs instance;

    public Context context;

    private RemoteConfigReader2 config;

    private SceneCardPrefs(Context context) {
        // 读取配置
        super(context, "scene_card_se.prop", "utf-8");
        this.context = context;
        this.config = new RemoteConfigReader2();
    }

    public static SceneCardPrefs getInstance(Context context) {
        // This is double-checked locking; the volatile field makes the finished instance visible
        // to other threads.
        if (instance == null) {
            synchronized (SceneCardPrefs.class) {
                if (instance == null) {
                    context = context.getApplicationContext();

                    instance = new SceneCardPrefs(context);
                }
            }
        }
        return instance;
    }

    public final boolean isSwitchOn() {
        int isOn = getInt("isOn", 1);
        isOn = config.getInt(context, "VaFkJrW", isOn);
        // Only 1 means on. With neither source set, the default 1 gives true, while 0 or 2 give
        // false.
        return isOn == 1;
    }

    /**
     * 获取默认卡片顺序，格式：card1,card2,card3
     */
    public final String[] getCardNames() {
        String defCards = get("card.name");
        if (TextUtils.isEmpty(defCards)) {
            defCards = "Performance,Weather,OnlineGame,Usage,RecentCard,Calendar,LauncherSchedule,Note";
        }

        String names = config.getString(context, "luF8Es", defCards);
        String[] cardNames = null;
        // A value without a comma, such as a lone card name, is not split and the built-in list is
        // used. "A,,B" keeps an empty middle entry.
        if (!TextUtils.isEmpty(names) && names.contains(",")) {
            try {
                cardNames = names.split(",");
            } catch (Exception ignored) {
            }
        }

        // A lone "," splits to an empty array and also falls back to the built-in list.
        if (cardNames == null || cardNames.length == 0) {
            cardNames = new String[]{
                    "Performance",
                    "Weather",
                    "OnlineGame",
                    "Usage",
                    "RecentCard",
                    "Calendar",
                    "LauncherSchedule",
                    "Note"
            };
        }

        return cardNames;
    }
}
