/*
 * Turns a stored ad strategy string into either a plain comma-separated list or a slide direction.
 * Entries may carry a bracketed direction rule, as in a[50-L-R]. loadStrategyString strips those
 * rules to give the plain list, while matchDirectionForKey reads the rule for one key and picks a
 * side at random by its percentage. When ConfigStore holds no strategy for the slot, the plain
 * list comes from a prop key and a reader lookup instead. directionCache maps keys to directions
 * for getCachedDirection.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Random;
import java.util.regex.PatternSyntaxException;

public final class LockerAdStrategy {

    /**
     * Public and static; getCachedDirection returns null while it is null.
     */
    public static HashMap<String, DiversionModel.Direction> directionCache;

    /**
     * LOCKER_AD reads strategy slot 1 and CHARGING_LOCKER_AD slot 0; a null argument or any other
     * type gives the empty string.
     */
    public static String getLockerAdStrategy(Context context, LockerType type) {
        String strategy = "";
        if (context == null || type == null) {
            return strategy;
        }
        switch (type) {
            case LOCKER_AD:
                strategy = loadStrategyString(context, 1);
                break;
            case CHARGING_LOCKER_AD:
                strategy = loadStrategyString(context, 0);
                break;
            default:
                break;
        }
        return strategy;
    }

    public static DiversionModel.Direction getCachedDirection(String abstractAdKey, boolean isRemove) {
        // Returns null for an empty key or an absent cache. With isRemove the entry is taken out
        // in the same call, so a second call with the same key gets null.
        return !TextUtils.isEmpty(abstractAdKey) && directionCache != null ? isRemove ? directionCache.remove(abstractAdKey) : directionCache.get(abstractAdKey) : null;
    }

    private static String loadStrategyString(Context context, int type) {
        ConfigStore configStore = ConfigStore.getInstance(context);
        String s = configStore.getStrategy(type);
        if (!TextUtils.isEmpty(s)) {
            // Example: in "a[50-L-R],b[30-L]" the first pattern replaces "[50-L-R]," with a comma,
            // giving "a,b[30-L]", and the second drops the trailing bracket, giving "a,b".
            try {
                // 去掉 [..] 中的方向配置
                return s.replaceAll("\\[.*?,", ",").replaceAll("\\[.*?]", "");
            } catch (PatternSyntaxException ignored) {
            }
        }

        // Reached when the stored string is empty. Slots 0 and 1 read their own prop key and
        // reader key pair; any other slot returns null.
        String strategy = null;

        switch (type) {
            case 0: {
                String localStrategy = RemoteConfigParser.getValue(configStore, "charginglocker.ad.strategy.charginglocker", "");
                strategy = configStore.reader.getString(configStore.context, "RHjz3kt", "iHrDNA4", localStrategy);
                break;
            }
            case 1: {
                String localStrategy = RemoteConfigParser.getValue(configStore, "charginglocker.ad.strategy.locker", "");
                strategy = configStore.reader.getString(configStore.context, "qgsqKF", "VH5f2em", localStrategy);
                break;
            }
            default:
                break;
        }

        return strategy;
    }

    /**
     * Only the first comma entry containing key as a substring is used. With "a[50-L-R],b" and key
     * "a", the rule 50-L-R gives LEFT when a random draw in 0..99 is below 50 and RIGHT otherwise.
     */
    public static DiversionModel.Direction matchDirectionForKey(Context context, int type, String key) {
        String s = ConfigStore.getInstance(context).getStrategy(type);
        if (!TextUtils.isEmpty(s) && s.contains(key)) {
            try {
                String[] ss = s.split(",");
                for (String entry : ss) {
                    if (entry.contains(key)) {
                        // An entry with no '[' makes index 1 out of range, and the catch turns
                        // that into null.
                        String strategy = entry.split("\\[")[1].replace("]", "").trim();
                        if (!TextUtils.isEmpty(strategy)) {
                            String[] kV = strategy.split("-");
                            // 50-L-R
                            if (kV.length >= 2 && kV.length <= 3) {
                                String percent = kV[0];
                                String l = kV[1];
                                String r = "";
                                if (kV.length == 3) {
                                    r = kV[2];
                                }
                                // A non-numeric percentage throws NumberFormatException and ends
                                // in null. With "30-B", the other 70 percent of draws pick the
                                // empty right side and fall through to null.
                                int p = Integer.parseInt(percent);
                                int i = new Random().nextInt(100);
                                String type0;
                                if (i < p) {
                                    type0 = l;
                                } else {
                                    type0 = r;
                                }
                                if (!TextUtils.isEmpty(type0)) {
                                    DiversionModel.Direction direction;
                                    switch (type0) {
                                        case "L":
                                            direction = DiversionModel.Direction.LEFT;
                                            break;
                                        case "R":
                                            direction = DiversionModel.Direction.RIGHT;
                                            break;
                                        case "B":
                                            direction = DiversionModel.Direction.BOTH;
                                            break;
                                        case "N":
                                            direction = DiversionModel.Direction.NONE;
                                            break;
                                        // Letters other than L, R, B and N give null.
                                        default:
                                            direction = null;
                                            break;
                                    }
                                    return direction;
                                }
                            }
                        }
                        // A matching entry whose rule is empty or does not have two or three parts
                        // ends the search with null; later entries are not checked.
                        return null;
                    }
                }
            } catch (PatternSyntaxException | NumberFormatException | ArrayIndexOutOfBoundsException ignored) {
            }
        }
        return null;
    }
}
