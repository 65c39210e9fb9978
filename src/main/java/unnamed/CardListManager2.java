/*
 * Keeps the card models and derives from them the lists the card UI shows. reload rebuilds the
 * shared model list from a config plus built-in cards and marks three cached lists dirty.
 * loadOrderedCards orders the models by a saved order string, or by default names when none is
 * saved. getDisplayCards and getFilteredCards then filter that ordering. saveOrder stores a string
 * in the format serialize produces and marks the caches dirty again. The remaining methods walk a
 * card list's view holders to reset them or pass visibility.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.af.cardlist.AFViewHolder;
import org.af.cardlist.CardListApi;

public final class CardListManager2 {

    private static List<CardModel> allCards = new ArrayList<>();
    private static List<CardModel> orderedCards = new ArrayList<>();
    private static List<CardModel> displayCards = new ArrayList<>();
    private static List<CardModel> filteredCards = new ArrayList<>();
    /**
     * Set by reload and saveOrder; each getter rebuilds its list only while its flag is set or its
     * list is empty, then clears the flag.
     */
    private static volatile boolean orderedDirty = true;
    private static volatile boolean displayDirty = true;
    private static volatile boolean filteredDirty = true;

    /**
     * The list is refilled in this order: config cards, head card, foot card, then five built-in
     * models. Models reporting themselves disabled are then dropped, so they never reach the
     * ordering.
     */
    public static void reload(Context context, CardListConfig config) {
        List<CardModel> cards = config.cards;
        CardModel headCard = config.headCard;
        CardModel footCard = config.footCard;
        if (allCards == null) {
            allCards = new ArrayList<>();
        } else {
            // the last lock screen's cards stop their work
            for (CardModel model : allCards) {
                model.release();
            }
            allCards.clear();
        }
        if (cards != null && cards.size() > 0) {
            allCards.addAll(cards);
        }
        if (headCard != null) {
            allCards.add(headCard);
        }
        if (footCard != null) {
            allCards.add(footCard);
        }

        allCards.add(new CalendarCardModel2(context));
        allCards.add(new AppSuggestionsCardModel(context));
        allCards.add(new RecentCardModel2(context));
        allCards.add(new LauncherScheduleCardModel(context));
        allCards.add(new EditCard());
        Iterator<CardModel> it = allCards.iterator();
        while (it.hasNext()) {
            CardModel model = it.next();
            if (!model.isEnabled()) {
                it.remove();
            }
        }
        // the views are built anew from the new models
        displayDirty = true;
        filteredDirty = true;
        orderedDirty = true;
    }

    /**
     * Passes the same bundle to every model's putStyleExtra; a null bundle or an empty model list
     * does nothing.
     */
    public static void dispatchBundle(Bundle values) {
        if (values != null) {
            if (allCards != null && allCards.size() != 0) {
                for (CardModel model : allCards) {
                    model.putStyleExtra(values);
                }
            }
        }
    }

    /**
     * Returns the shared list itself, which a later rebuild clears and refills in place. Collapsed
     * cards are dropped and a new EditCard goes last: ordered A, collapsed B, C gives A, C, EDIT.
     */
    public static List<CardModel> getDisplayCards(Context context) {
        if (!displayDirty && displayCards != null && displayCards.size() > 0) {
            return displayCards;
        }
        List<CardModel> dst = new ArrayList<>(loadOrderedCards(context));
        Iterator<CardModel> it = dst.iterator();
        while (it.hasNext()) {
            CardModel model = it.next();
            if (model.collapsed) {
                it.remove();
            }
        }
        dst.add(new EditCard());
        displayCards.clear();
        displayCards.addAll(dst);
        displayDirty = false;
        return displayCards;
    }

    /**
     * Same caching as getDisplayCards, but drops removable cards instead of collapsed ones and
     * adds no edit card.
     */
    public static List<CardModel> getFilteredCards(Context context) {
        if (!filteredDirty && filteredCards != null && filteredCards.size() > 0) {
            return filteredCards;
        }
        List<CardModel> dst = new ArrayList<>(loadOrderedCards(context));
        Iterator<CardModel> it = dst.iterator();
        while (it.hasNext()) {
            CardModel model = it.next();
            if (model.isRemovable()) {
                it.remove();
            }
        }
        filteredCards.clear();
        filteredCards.addAll(dst);
        filteredDirty = false;
        return filteredCards;
    }

    /**
     * Writes to the store and key that loadOrderedCards reads through PrefsHelper2, so the next
     * getter call reparses the order; a null context or empty string changes nothing.
     */
    public static void saveOrder(Context context, String order) {
        if (context != null && !TextUtils.isEmpty(order)) {
            PreferenceStore.putString(context, "sc", "19c789", order);
            displayDirty = true;
            filteredDirty = true;
            orderedDirty = true;
        }
    }

    // Comma-separated card names; a trailing "#" marks a collapsed card.
    public static String serialize(List<CardModel> cards) {
        // Expanded A and collapsed B give "A,B#"; a null or empty list gives the empty string,
        // which saveOrder refuses to store.
        if (cards == null || cards.size() == 0) {
            return "";
        }
        Iterator<CardModel> it = cards.iterator();
        CardModel model;
        StringBuilder builder = new StringBuilder();
        while (it.hasNext()) {
            model = it.next();
            builder.append(model.getCardName());
            if (model.collapsed) {
                builder.append("#");
            }
            if (it.hasNext()) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Without a saved order, models follow the default card names, each matched to the first model
     * with exactly that name; names with no model are skipped. A null context or missing defaults
     * yields an empty list, which the size check keeps from being cached.
     */
    private static List<CardModel> loadOrderedCards(Context context) {
        if (!orderedDirty && orderedCards != null && orderedCards.size() > 0) {
            return orderedCards;
        }
        List<CardModel> dst;
        String orderString = PrefsHelper2.getString(context, "19c789", "");
        if (TextUtils.isEmpty(orderString)) {
            if (context == null) {
                dst = null;
            } else {
                String[] names;
                SceneCardPrefs prefs = SceneCardPrefs.getInstance(context);
                List<String> nameList = new ArrayList<>();
                if ((names = prefs.getCardNames()) != null && names.length > 0) {
                    Collections.addAll(nameList, names);
                }
                if (nameList.size() == 0) {
                    dst = null;
                } else {
                    dst = new ArrayList<>();
                    for (String name : nameList) {
                        for (CardModel model : allCards) {
                            if (name.equals(model.getCardName())) {
                                dst.add(model);
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            dst = parseSavedOrder(context);
        }
        if (dst == null) {
            dst = new ArrayList<>();
        }
        // Removable cards first, then expanded before collapsed
        Collections.sort(dst, new Comparator() {
            @Override
            public final int compare(Object obj1, Object obj2) {
                CardModel lhs = (CardModel) obj1;
                CardModel rhs = (CardModel) obj2;
                if (lhs.isRemovable() == rhs.isRemovable()) {
                    if (lhs.collapsed == rhs.collapsed) {
                        return 0;
                    }
                    if (!lhs.collapsed) {
                        return -1;
                    }
                } else if (lhs.isRemovable()) {
                    return -1;
                }
                return 1;
            }
        });
        if (orderedCards == null) {
            orderedCards = new ArrayList<>();
        } else {
            orderedCards.clear();
        }
        orderedCards.addAll(dst);
        orderedDirty = false;
        return orderedCards;
    }

    /**
     * A saved entry survives only if it is longer than one character and equals a default name
     * with or without a trailing "#". The match writes the entry back into defaultNames, so the
     * collapsed mark travels with it.
     */
    private static List<CardModel> parseSavedOrder(Context context) {
        if (context == null) {
            return null;
        }
        String appended = PrefsHelper2.getString(context, "19c789", "");
        if (TextUtils.isEmpty(appended)) {
            return null;
        }
        String[] defaultNames = SceneCardPrefs.getInstance(context).getCardNames();
        if (defaultNames == null || defaultNames.length == 0) {
            return null;
        }
        List<String> orderNames = new ArrayList<>();
        Collections.addAll(orderNames, appended.split(","));
        Iterator<String> it = orderNames.iterator();
        while (it.hasNext()) {
            String item = it.next();
            if (!TextUtils.isEmpty(item)) {
                if (item.length() > 1) {
                    boolean canAdd = false;
                    for (int i = 0; i < defaultNames.length; i++) {
                        if (item.equals(defaultNames[i]) || item.equals(defaultNames[i] + "#")) {
                            defaultNames[i] = item;
                            canAdd = true;
                            break;
                        }
                    }
                    if (!canAdd) {
                        it.remove();
                    }
                    continue;
                }
            }
            it.remove();
        }
        // Stable sort moving collapsed names after the rest: A, B#, C becomes A, C, B#.
        Arrays.sort(defaultNames, new Comparator() {
            @Override
            public final int compare(Object obj1, Object obj2) {
                String lhs = (String) obj1;
                String rhs = (String) obj2;
                boolean lHas = lhs.endsWith("#");
                boolean rHas = rhs.endsWith("#");
                if (lHas == rHas) {
                    return 0;
                }
                if (lHas) {
                    return 1;
                }
                return -1;
            }
        });
        // Default cards missing from the saved order are inserted at their default index
        Map<Integer, String> insertedMap = new HashMap<>(defaultNames.length);
        // Exact comparison still finds collapsed cards, because their default entries were
        // rewritten above to carry the same "#".
        for (int i = 0; i < defaultNames.length; i++) {
            boolean canInsert = true;
            String s = defaultNames[i];
            Iterator<String> it2 = orderNames.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                if (it2.next().equals(s)) {
                    canInsert = false;
                    break;
                }
            }
            if (canInsert) {
                insertedMap.put(i, s);
            }
        }
        if (insertedMap.size() > 0) {
            List<Map.Entry<Integer, String>> entries = new ArrayList<>(insertedMap.entrySet());
            Collections.sort(entries, new Comparator() {
                @Override
                public final int compare(Object obj1, Object obj2) {
                    Map.Entry lhs = (Map.Entry) obj1;
                    Map.Entry rhs = (Map.Entry) obj2;
                    return ((Integer) lhs.getKey()).intValue() - ((Integer) rhs.getKey()).intValue();
                }
            });
            // The limit is fixed before any insertion and clamps indices past the end: saved A,B
            // with defaults A,B,C puts C, index 2, at 1, giving A,C,B.
            int length = Math.max(orderNames.size() - 1, 0);
            for (Map.Entry<Integer, String> entry : entries) {
                orderNames.add(Math.min(entry.getKey(), length), entry.getValue());
            }
        }
        List<CardModel> dst = new ArrayList<>();
        for (String name : orderNames) {
            for (CardModel model : allCards) {
                // Using contains lets an entry ending in "#" match its model; the first model
                // whose name occurs in the entry wins, and the mark sets its collapsed flag.
                if (name.contains(model.getCardName())) {
                    model.collapsed = name.endsWith("#");
                    dst.add(model);
                    break;
                }
            }
        }
        return dst;
    }

    /**
     * For each holder, onBindDataRemoved runs, then onRefresh as a CardViewHolder. Any exception,
     * a failed cast included, is swallowed, so one holder cannot stop the loop.
     */
    public static void recycleHolders(CardListApi api) {
        if (api != null) {
            for (Object type : api.getAllViewHolderTypes()) {
                for (Object item : api.getViewHolderByType((Class) type, false)) {
                    AFViewHolder holder = (AFViewHolder) item;
                    try {
                        holder.onBindDataRemoved();
                        ((CardViewHolder) holder).onRefresh();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Same walk as recycleHolders, passing the flag to each CardViewHolder; holders that throw are
     * skipped.
     */
    public static void updateHoldersVisibility(CardListApi api, boolean isShow) {
        if (api != null) {
            for (Object type : api.getAllViewHolderTypes()) {
                for (Object item : api.getViewHolderByType((Class) type, false)) {
                    AFViewHolder holder = (AFViewHolder) item;
                    try {
                        ((CardViewHolder) holder).setLockerShown(isShow);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

}
