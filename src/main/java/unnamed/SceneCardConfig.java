/*
 * Singleton for scene-card settings read from "se_cd.prop", each value then handed as the fallback
 * to RemoteConfigReader2 under a second key, which gives the final value. Getters parse that value
 * into card ids, a card order, on/off switches or placement names, with built-in defaults when
 * nothing is configured. Placement names pass through GuideCardManager.isValidPosition, so an
 * unknown name falls back to the default.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SceneCardConfig extends PropertyStore {
    private static SceneCardConfig inst;

    public Context appContext;
    public RemoteConfigReader2 configReader;

    private SceneCardConfig(Context context) {
        super(context, "se_cd.prop", "utf-8");
        appContext = context.getApplicationContext();
        configReader = new RemoteConfigReader2();
    }

    public static SceneCardConfig getInstance(Context context) {
        if (inst == null) {
            synchronized (SceneCardConfig.class) {
                if (inst == null) {
                    inst = new SceneCardConfig(context.getApplicationContext());
                }
            }
        }
        return inst;
    }

    /**
     * An empty or absent file value is replaced by def before the remote lookup.
     */
    public final String getStringConfig(String key, String cKey, String def) {
        String tmp = get(key);
        tmp = TextUtils.isEmpty(tmp) ? def : tmp;
        return configReader.getString(appContext, cKey, tmp);
    }

    public final int getIntConfig(String key, String cKey, int def) {
        int tmp = getInt(key, def);
        return configReader.getInt(appContext, cKey, tmp);
    }

    /**
     * Keeps only the number before each "=": the default yields [18, 2, 1, 3, 4, 100]. One
     * unparsable entry such as "x=game" makes the whole result null, and so does a string with no
     * entries, like ",".
     */
    public final List<Integer> getAdvanceCardIds() {
        String def = "18=game,2=weather_forecast,1=disable_system_lock_gdc,3=weather_change,4=boost_card,100=guide_origin";
        String tmp = getStringConfig("c.s.advance", "qPrwY6R", def);
        tmp = TextUtils.isEmpty(tmp) ? def : tmp;

        List<Integer> types = null;
        String[] tmpList = tmp.split(",");
        if (tmpList.length > 0) {
            try {
                types = new ArrayList<>();

                for (int i = 0; i < tmpList.length; ++i) {
                    int type = Integer.valueOf(tmpList[i].split("=")[0]);
                    types.add(type);
                }
            } catch (Exception ex) {
                types = null;
            }
        }

        return types;
    }

    /**
     * Splits on commas, so the default gives ["al", "cs", "nc"]; the list from Arrays.asList is
     * fixed-size, so callers can't add or remove entries.
     */
    public final List<String> getCardSequence() {
        String def = "al,cs,nc";
        String tmp = getStringConfig("g.card.sequence", "8R78oD", def);
        tmp = TextUtils.isEmpty(tmp) ? def : tmp;
        List<String> ret = null;

        try {
            String[] split = tmp.split(",");
            return Arrays.asList(split);
        } catch (Exception e) {
        }

        return ret;
    }

    public final boolean isSceneCardEnabled() {
        // Negative values mean enabled (1); only exactly 1 enables, so 0 or 2 switch the cards
        // off. isFunctionCardEnabled applies the same rule.
        int enable = getIntConfig("scene.card.switch", "DaRxwAs", 1);
        enable = enable < 0 ? 1 : enable;
        return enable == 1;
    }

    public final boolean isFunctionCardEnabled() {
        int enable = getIntConfig("function.card.switch", "ZGbeRUm", 1);
        enable = enable < 0 ? 1 : enable;
        return enable == 1;
    }

    public final String getLockerGuideCardPosition() {
        String position = getStringConfig("close.sys.locker.guide.card.position", "lHptUpt", "UNTIME");
        // An invalid name from either source returns "UNTIME"; the weather getters below use
        // "TIMELINE" instead.
        return GuideCardManager.isValidPosition(position) ? position : "UNTIME";
    }

    public final String getBoostCardPosition() {
        String position = getStringConfig("boost.scene.card.position", "2FXFlc", "UNTIME");
        return GuideCardManager.isValidPosition(position) ? position : "UNTIME";
    }

    public final String getWeatherCardPosition() {
        String position = getStringConfig("weather.forecast.scene.card.position", "EHyI8pF", "TIMELINE");
        return GuideCardManager.isValidPosition(position) ? position : "TIMELINE";
    }

    public final String getExtremeWeatherCardPosition() {
        String position = getStringConfig("extreme.weather.scene.card.position", "yryFaF", "TIMELINE");
        return GuideCardManager.isValidPosition(position) ? position : "TIMELINE";
    }
}
