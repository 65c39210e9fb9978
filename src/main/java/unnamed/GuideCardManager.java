/*
 * Chooses the next guide or scene card by walking a remotely configured list of card ids in order
 * and returning the first one whose gates pass. The gates are config switches, daily and multi-day
 * show limits, cooldowns kept in ChargePrefs and checks that the target slot is free. A single
 * shared instance keeps a cursor into that list, so a later call can resume after the last card it
 * returned. Returning a weather or boost card also starts a five-minute watch. Callers are
 * expected to follow getNextCard with onCardDismissed, reset or isReady, which decide whether the
 * next call resumes or starts over.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every public method that reads or changes the cursor, the running flag or the timer state is
 * synchronized on the one instance. The timer thread also takes that lock, through onTimerExpired.
 */
public class GuideCardManager {

    private static final String TAG = GuideCardManager.class.getSimpleName();

    /**
     * The application context handed over by getInstance, so the singleton never holds an
     * Activity; every config and prefs lookup below uses it.
     */
    private Context context;
    /**
     * The card types that leave the manager marked as running after getNextCard returns them; it
     * is filled once in the constructor and never changed here.
     */
    private List<Integer> sceneTypes;
    /**
     * The cursor into the id list. After getNextCard returns the card at index i it holds i + 1,
     * so a resumed call starts just after that card.
     */
    private int mIndex;
    /**
     * True while getNextCard is working and, afterwards, while a returned card of an enabled type
     * (see isTypeEnabled) is out; it is cleared on dismissal, reset or timeout.
     */
    private boolean running;
    /**
     * When set, the next getNextCard starts scanning at mIndex instead of index 0; that call
     * clears it again.
     */
    private boolean needsRestart;
    /**
     * The java.util.Timer polling for the timeout; it is replaced on each startTimer and set to
     * null by cancelTimer.
     */
    private Timer timer;
    /**
     * Wall-clock start of the current watch, in milliseconds; 0 means no watch is active, which
     * isReady treats as ready.
     */
    private long lastTime;
    /**
     * Set only by startTimer, so onCardDismissed moves the cursor back only for cards that started
     * a watch (weather and boost cards).
     */
    private boolean timerStarted;
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private final long timeoutMs = 5 * 60 * 1000;
    /**
     * Created lazily under the class lock in getInstance; it lives for the rest of the process.
     */
    private static GuideCardManager sInstance;

    /**
     * Types 2, 3 and 4 are enabled. Through isTypeEnabled, the presence of 4 also enables the
     * boost variants 15, 16 and 17.
     */
    private GuideCardManager(Context context) {
        this.context = context;
        sceneTypes = new ArrayList<>();
        sceneTypes.add(2);
        sceneTypes.add(3);
        sceneTypes.add(4);
    }

    /**
     * Only the first caller's context is used, and only its application context; contexts passed
     * on later calls are ignored.
     */
    public static synchronized GuideCardManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GuideCardManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Checks the list first, then maps the boost variants to type 4. For example, type 16 is not
     * in the list, reaches the branch and returns contains(4), which is true. Type 18 returns
     * false.
     */
    public final boolean isTypeEnabled(int type) {
        if (sceneTypes.contains(type)) {
            return true;
        }
        // the boost variants follow the boost card's setting
        if (type == 15
                || type == 16
                || type == 17) {
            return sceneTypes.contains(4);
        }
        return false;
    }

    /**
     * The fallback link for a type 18 card; it is replaced when ShowTimeConfig supplies a two-part
     * entry.
     */
    static final String GOOD_ADD_APP_URL = "http://games.cdn.example/06/";

    /**
     * Scans the configured ids from the start, or from mIndex after a restart, and returns the
     * first card whose case builds one, or null. Cases 2, 3 and 4 also reserve the slot and start
     * the timeout watch before returning. The running flag stays true only for enabled types. For
     * example, with ids [2, 4, 100] and no restart, a weather card at index 0 is returned with
     * mIndex left at 1.
     */
    public final synchronized GuideCard getNextCard() {
        // Set before any lookup so isRunning reports true while the scan holds the lock. Every
        // return path below either clears it or keeps it on purpose.
        running = true;
        List<Integer> cardIds = SceneCardConfig.getInstance(context).getAdvanceCardIds();
        // With no id list there is nothing to scan, so the flag is cleared and the cursor is left
        // untouched.
        if (cardIds == null) {
            running = false;
            return null;
        }

        // The list can shrink between calls. A cursor past its end, such as 5 on a three-item
        // list, is wrapped to 0 so the loop never starts out of range.
        if (mIndex >= cardIds.size()) {
            mIndex = 0;
        }

        // Only a pending restart keeps the cursor. Otherwise the scan always starts over at index
        // 0, and mIndex is reset so it again equals the loop index.
        int fromIndex = 0;
        if (needsRestart) {
            needsRestart = false;
            fromIndex = mIndex;
        } else {
            mIndex = 0;
        }

        // An empty list skips the loop and ends at the null return at the bottom.
        for (int i = fromIndex; i < cardIds.size(); i++) {
            // The cursor is advanced before the card is checked, so it already points past index i
            // when a card is returned from this iteration.
            mIndex++;
            int cardId = cardIds.get(i);
            GuideCard card = null;
            // Ids of 500 and below are local scene cards. The switch below builds each one or
            // leaves card null so the scan moves on.
            if (cardId > 500) {
                // ids above 500 are served by the remote card provider
                card = AdItemBuilder.buildAdItem(context, cardId);
            } else {
                // The label lets case 100 leave this outer switch from inside its own per-item
                // switch. An unlabeled break in the other cases also leaves this switch, since no
                // loop lies between.
                sceneSwitch:
                switch (cardId) {
                    // Type 1 is gated in order by the global guide switch, its own switch with the
                    // system locker on, a cooldown after deletion, a multi-day limit, a per-day
                    // count, a gap since the last show and a free slot.
                    case 1: {
                        if (context != null && isSwitchReady(context)) {
                            int lockerSwitch = SceneCardConfig.getInstance(context)
                                    .getIntConfig("close.sys.locker.guide.card.switch", "6aRoX06", 1);
                            // A negative config value falls back to the default 1. Any value other
                            // than 1, such as 0, turns the card off.
                            if (lockerSwitch < 0) lockerSwitch = 1;
                            if (lockerSwitch == 1 && SystemLockHelper.isSystemLockerEnabled(context)) {
                                // A stored deletion time blocks the card for difTime hours. For
                                // example, a deletion 30 hours ago gives 108000000 ms, which is
                                // under 72 * 3600000 = 259200000, so no card.
                                long delT = ChargePrefs.getLong(context, "key_d_csl_gc_t", 0L);
                                if (delT > 0) {
                                    long l = Math.abs(System.currentTimeMillis() - delT);
                                    int difTime = SceneCardConfig.getInstance(context).getIntConfig("csl.gc.del.interval.h", "yGlMFQA", 72);
                                    if (difTime < 0) difTime = 72;
                                    if (l < difTime * 3600000L) {
                                        card = null;
                                        break;
                                    }
                                }
                                int days = SceneCardConfig.getInstance(context).getIntConfig("csl.gc.max.days", "5HS92YD", 3);
                                // Zero or negative day limits fall back to 3, so a bad config
                                // cannot turn the limit into a ban.
                                if (days <= 0) days = 3;
                                if (SceneCardHelper.isUnderDailyLimit(context, "key_csl_gc_s_d", days)) {
                                    int td = SceneCardHelper.getTodayCount(context, "key_csl_gc_s_t_today");
                                    int maxOfTd = SceneCardConfig.getInstance(context).getIntConfig("csl.gc.max.times.today", "bPr9SId", 2);
                                    if (maxOfTd <= 0) maxOfTd = 2;
                                    // With the default of 2, the card can appear at most twice on
                                    // the same day; a third try falls through to null.
                                    if (td < maxOfTd) {
                                        long lastShowT = ChargePrefs.getLong(context, "sp_key_c_sl_c_l_sh_t", 0L);
                                        long l = Math.abs(System.currentTimeMillis() - lastShowT);
                                        int difTime = SceneCardConfig.getInstance(context)
                                                .getIntConfig("close.sys.locker.guide.card.interval", "eG0xlLc", 24);
                                        if (difTime < 0) difTime = 24;
                                        // The gap must be strictly longer than difTime hours. A
                                        // last show time of 0 makes the gap the whole epoch, which
                                        // always passes.
                                        if (l > 3600000L * difTime) {
                                            // The position is used as configured, without
                                            // isValidPosition. Only TOP and UNTIME get a slot
                                            // check; any other value builds the card with no
                                            // check.
                                            String position = SceneCardConfig.getInstance(context).getLockerGuideCardPosition();
                                            // the slot at this position is already taken
                                            if ("TOP".equals(position)) {
                                                if (TopCardActions.isShowing() || TopCardQueue.isShowing()) {
                                                    card = null;
                                                    break;
                                                }
                                            } else if ("UNTIME".equals(position)
                                                    && (UntimeCardActions.isShowing() || AdCache.hasAds())) {
                                                card = null;
                                                break;
                                            }
                                            // Type 1 never calls startTimer, so dismissing it does
                                            // not move the cursor back.
                                            card = new GuideCard();
                                            card.type = 1;
                                            card.position = position;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Reached whenever any gate above fails, so the scan continues with the
                        // next id.
                        card = null;
                        break;
                    }

                    // Type 2 is the daily weather card. It needs weather data, the scene cards on
                    // and the user's daily weather pref, which defaults to true.
                    case 2: {
                        if (context != null && WeatherFormatter.isWeatherAvailable(context) && isSceneCardOn(context)
                                && PrefsHelper.getBoolean(context, "lw_sp_w_daily", true)) {
                            long t = ChargePrefs.getLong(context, "key_scn_of_tst", 0L);
                            // Substituting now for a zero stamp only keeps isSameDay from seeing
                            // 0. The added t != 0 makes this branch mean a stamp from today.
                            if (DisplayUtils3.isSameDay(t == 0 ? System.currentTimeMillis() : t, System.currentTimeMillis())
                                    && t != 0) {
                                Calendar cal = Calendar.getInstance();
                                cal.setTimeInMillis(System.currentTimeMillis());
                                int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
                                // With today's stamp the card is offered again only from 19:00 on,
                                // and only while the stored daily count is below 2.
                                if (hourOfDay >= 19 && ChargePrefs.getInt(context, "key_wf_sh_tms_a_d", 0) < 2) {
                                    card = new GuideCard();
                                    card.type = 2;
                                    card.position = SceneCardConfig.getInstance(context).getWeatherCardPosition();
                                    if ("TOP".equals(card.position)) {
                                        // The slot blocks this card when the card already showing
                                        // there is of another type. A queued record of type 3 does
                                        // not block, nor does a queue record without a card.
                                        boolean r1 = TopCardActions.isShowing() && TopCardActions.getCurrent().type != 2;
                                        boolean r2 = TopCardQueue.isShowing() && TopCardQueue.getCurrent().card != null
                                                && TopCardQueue.getCurrent().card.type != 3;
                                        if (r1 || r2) {
                                            card = null;
                                            break;
                                        }
                                        // Reserves the top slot for type 2 before returning, which
                                        // is what a later type 2 or 3 check will see.
                                        TopCardQueue.setPendingType(2);
                                    } else if ("UNTIME".equals(card.position)) {
                                        boolean r1 = UntimeCardActions.isShowing() && UntimeCardActions.getCurrent().type != 2;
                                        boolean r2 = AdCache.hasAds() && AdCache.getCurrentAd().card != null
                                                && AdCache.getCurrentAd().card.type != 3;
                                        if (r1 || r2) {
                                            card = null;
                                            break;
                                        }
                                        AdCache.setCurrentId(2);
                                    }
                                    // Called through getInstance, which here always yields this
                                    // same object, so the watch belongs to the card being
                                    // returned.
                                    getInstance(context).startTimer();
                                    // The false argument is also used for the daily card in the
                                    // new-day path. The extreme-weather card passes true.
                                    WeatherRequestManager.getInstance(context).notifyWeatherUpdate(false);
                                    break;
                                }
                                // Same day, but before 19:00 or already shown twice: no weather
                                // card from this id.
                                card = null;
                                break;
                            }
                            // Reached with no stamp or with a stamp from another day. Here the
                            // card is offered at any hour, the stamp moves to today and the daily
                            // counter is zeroed first.
                            ChargePrefs.setLong(context, "key_scn_of_tst", System.currentTimeMillis());
                            ChargePrefs.setInt(context, "key_wf_sh_tms_a_d", 0);
                            // The stamp and counter above are written before this slot check. So
                            // when the slot is taken, the next call today goes through the
                            // evening-only branch.
                            card = new GuideCard();
                            card.type = 2;
                            card.position = SceneCardConfig.getInstance(context).getWeatherCardPosition();
                            if ("TOP".equals(card.position)) {
                                boolean r1 = TopCardActions.isShowing() && TopCardActions.getCurrent().type != 2;
                                boolean r2 = TopCardQueue.isShowing() && TopCardQueue.getCurrent().card != null
                                        && TopCardQueue.getCurrent().card.type != 3;
                                if (r1 || r2) {
                                    card = null;
                                    break;
                                }
                                TopCardQueue.setPendingType(2);
                            } else if ("UNTIME".equals(card.position)) {
                                boolean r1 = UntimeCardActions.isShowing() && UntimeCardActions.getCurrent().type != 2;
                                boolean r2 = AdCache.hasAds() && AdCache.getCurrentAd().card != null
                                        && AdCache.getCurrentAd().card.type != 3;
                                if (r1 || r2) {
                                    card = null;
                                    break;
                                }
                                AdCache.setCurrentId(2);
                            }
                            getInstance(context).startTimer();
                            WeatherRequestManager.getInstance(context).notifyWeatherUpdate(false);
                            break;
                        }
                        // Reached when weather, scene cards or the daily pref are off.
                        card = null;
                        break;
                    }

                    // Type 3 is the extreme-weather card. It keeps its own day stamp and count,
                    // apart from type 2, and is spaced by a minute-based gap.
                    case 3: {
                        if (context != null && WeatherFormatter.isWeatherAvailable(context) && isSceneCardOn(context)
                                && PrefsHelper.getBoolean(context, "lw_sp_w_reminder", true)) {
                            long t = ChargePrefs.getLong(context, "key_ew_scn_of_tst", 0L);
                            // A missing stamp or one from another day starts a new day, so the
                            // count is zeroed before it is read below.
                            boolean isNewDay = t == 0 || !DisplayUtils3.isSameDay(t, System.currentTimeMillis());
                            if (isNewDay) {
                                ChargePrefs.setLong(context, "key_ew_scn_of_tst", System.currentTimeMillis());
                                ChargePrefs.setInt(context, "key_ew_sh_tms_a_d", 0);
                            }
                            int tt = ChargePrefs.getInt(context, "key_ew_sh_tms_a_d", 0);
                            int maxShowTime = SceneCardConfig.getInstance(context)
                                    .getIntConfig("extreme.weather.scene.card.max.times.a.day", "EGMdNiI", 2);
                            // A maximum of zero or less falls back to 2; otherwise a config of 0
                            // would block the card outright.
                            if (maxShowTime <= 0) maxShowTime = 2;
                            if (tt < maxShowTime) {
                                long lastShowT = ChargePrefs.getLong(context, "key_ew_s_c_l_sh_t", 0L);
                                boolean intervalMet;
                                long interval = Math.abs(System.currentTimeMillis() - lastShowT);
                                int intervalMin = SceneCardConfig.getInstance(context)
                                        .getIntConfig("extreme.weather.scene.card.interval", "IaCxZ7d", 720);
                                if (intervalMin < 0) intervalMin = 720;
                                // The interval is in minutes. With the default 720, the card last
                                // shown 600 minutes ago gives 36000000 ms, not above 43200000, so
                                // it is skipped.
                                intervalMet = interval > intervalMin * 60000L;
                                if (intervalMet) {
                                    card = new GuideCard();
                                    card.type = 3;
                                    card.position = SceneCardConfig.getInstance(context).getExtremeWeatherCardPosition();
                                    if ("TOP".equals(card.position)) {
                                        // Same slot rule as type 2, but keyed on type 3. A showing
                                        // type 3 card, whether through the actions or through the
                                        // queue, lets this card through.
                                        boolean r1 = TopCardActions.isShowing() && TopCardActions.getCurrent().type != 3;
                                        boolean r2 = TopCardQueue.isShowing() && TopCardQueue.getCurrent().card != null
                                                && TopCardQueue.getCurrent().card.type != 3;
                                        if (r1 || r2) {
                                            card = null;
                                            break;
                                        }
                                        TopCardQueue.setPendingType(3);
                                    } else if ("UNTIME".equals(card.position)) {
                                        boolean r1 = UntimeCardActions.isShowing() && UntimeCardActions.getCurrent().type != 3;
                                        boolean r2 = AdCache.hasAds() && AdCache.getCurrentAd().card != null
                                                && AdCache.getCurrentAd().card.type != 3;
                                        if (r1 || r2) {
                                            card = null;
                                            break;
                                        }
                                        AdCache.setCurrentId(3);
                                    }
                                    getInstance(context).startTimer();
                                    // Unlike type 2, the extreme card passes true to the weather
                                    // request.
                                    WeatherRequestManager.getInstance(context).notifyWeatherUpdate(true);
                                    break;
                                }
                            }
                        }
                        card = null;
                        break;
                    }

                    // Type 4 stands for the boost card. The type actually returned is one of 15,
                    // 16 or 17, chosen from the last boost type stored in prefs.
                    case 4: {
                        if (context != null && isSceneCardOn(context)) {
                            int boostSwitch = SceneCardConfig.getInstance(context)
                                    .getIntConfig("boost.scene.card.switch", "capcg5P", 1);
                            if (boostSwitch < 0) boostSwitch = 1;
                            if (boostSwitch == 1) {
                                // boost cards rotate through types 15, 16 and 17
                                int nextBoostType;
                                // For example, a stored 15 gives 16, and a stored 16 gives 17. A
                                // stored 17, 0 or any other value gives 15, so the cycle restarts.
                                int lastBoostType = ChargePrefs.getInt(context, "key_boost_l_sh_n", 0);
                                switch (lastBoostType) {
                                    case 15:
                                        nextBoostType = 16;
                                        break;
                                    case 16:
                                        nextBoostType = 17;
                                        break;
                                    default:
                                        nextBoostType = 15;
                                        break;
                                }
                                String position = SceneCardConfig.getInstance(context).getBoostCardPosition();
                                // Unlike the weather cases, this check guards against null current
                                // records. It runs before the interval check, so a busy slot skips
                                // the card even when the gap is met.
                                if ("TOP".equals(position)) {
                                    boolean r1 = false;
                                    if (TopCardActions.isShowing()) {
                                        GuideCard queueCard = TopCardActions.getCurrent();
                                        r1 = queueCard != null && queueCard.type != nextBoostType;
                                    }
                                    boolean r2 = false;
                                    if (TopCardQueue.isShowing()) {
                                        AdRecord ar = TopCardQueue.getCurrent();
                                        r2 = ar != null && ar.card != null && ar.card.type != nextBoostType;
                                    }
                                    if (r1 || r2) {
                                        card = null;
                                        break;
                                    }
                                } else if ("UNTIME".equals(position)) {
                                    boolean r1 = false;
                                    if (UntimeCardActions.isShowing()) {
                                        GuideCard queueCard = UntimeCardActions.getCurrent();
                                        r1 = queueCard != null && queueCard.type != nextBoostType;
                                    }
                                    boolean r2 = false;
                                    if (AdCache.hasAds()) {
                                        AdRecord ar = AdCache.getCurrentAd();
                                        r2 = ar != null && ar.card != null && ar.card.type != nextBoostType;
                                    }
                                    if (r1 || r2) {
                                        card = null;
                                        break;
                                    }
                                }
                                long lastShowT = ChargePrefs.getLong(context, "key_b_s_c_l_sh_t", 0L);
                                boolean intervalMet;
                                long interval = Math.abs(System.currentTimeMillis() - lastShowT);
                                int intervalMin = SceneCardConfig.getInstance(context)
                                        .getIntConfig("boost.scene.card.interval", "gaiPg8C", 360);
                                if (intervalMin < 0) intervalMin = 360;
                                // The default gap is 360 minutes, or 21600000 ms; a boost card
                                // shown 5 hours ago (18000000 ms) is not yet due.
                                intervalMet = interval > intervalMin * 60000L;
                                if (intervalMet) {
                                    card = new GuideCard();
                                    // The card carries the rotated subtype, not 4; isTypeEnabled
                                    // still maps it to type 4 when deciding whether to keep
                                    // running.
                                    card.type = nextBoostType;
                                    card.position = position;
                                    if ("TOP".equals(position)) {
                                        TopCardQueue.setPendingType(nextBoostType);
                                    } else if ("UNTIME".equals(position)) {
                                        AdCache.setCurrentId(nextBoostType);
                                    }
                                    getInstance(context).startTimer();
                                    // Reports the shown subtype to the boost tracker after the
                                    // slot is reserved and the watch started.
                                    DeviceStateChecker.getInstance(context).boostTracker.onCardShown(nextBoostType);
                                    break;
                                }
                            }
                        }
                        card = null;
                        break;
                    }

                    // Type 18 is gated by the scene cards, its own switch and ShowTimeConfig. It
                    // uses its own position config, falling back to UNTIME.
                    case 18: {
                        if (context != null && isSceneCardOn(context)) {
                            int gameSwitch = SceneCardConfig.getInstance(context).getIntConfig("g.sc.switch", "Za2m57x", 1);
                            if (gameSwitch < 0) gameSwitch = 1;
                            if (gameSwitch == 1 && ShowTimeConfig.isShowTime(context)) {
                                String position = SceneCardConfig.getInstance(context).getStringConfig("g.sc.position", "gGQ4u2K", "UNTIME");
                                // Anything other than TOP, UNTIME or TIMELINE, including an empty
                                // string, becomes UNTIME.
                                if (!isValidPosition(position)) position = "UNTIME";
                                if ("TOP".equals(position)) {
                                    // Here any card showing in the slot blocks this card, whatever
                                    // its type.
                                    if (TopCardActions.isShowing() || TopCardQueue.isShowing()) {
                                        card = null;
                                        break;
                                    }
                                } else if ("UNTIME".equals(position)
                                        && (UntimeCardActions.isShowing() || AdCache.hasAds())) {
                                    card = null;
                                    break;
                                }
                                long lastShowT = ChargePrefs.getLong(context, "g_sc_sh_t", 0L);
                                boolean intervalMet;
                                long interval = Math.abs(System.currentTimeMillis() - lastShowT);
                                int intervalMin = SceneCardConfig.getInstance(context)
                                        .getIntConfig("g.sc.interval.m", "OFgGFe", 120);
                                if (intervalMin < 0) intervalMin = 120;
                                // The default gap is 120 minutes, 7200000 ms; a last show time of
                                // 0 always passes.
                                intervalMet = interval > 60000L * intervalMin;
                                if (intervalMet) {
                                    card = new GuideCard();
                                    card.type = 18;
                                    card.position = position;
                                    card.url = GOOD_ADD_APP_URL;
                                    String[] array = ShowTimeConfig.getRandomUrlParts(context);
                                    // Only an entry of exactly two parts replaces the defaults,
                                    // first the extra text and then the link; any other shape
                                    // keeps the fallback link and no extra text.
                                    if (array != null && array.length == 2) {
                                        card.extraText = array[0];
                                        card.url = array[1];
                                    }
                                    // No slot is reserved and no watch is started, and type 18 is
                                    // not enabled, so running is cleared on return.
                                    break;
                                }
                            }
                        }
                        card = null;
                        break;
                    }

                    // Id 100 expands into a configured sequence of sub-cards, tried in order. The
                    // first one built wins, and later items are not checked.
                    case 100: {
                        if (context != null && isSwitchReady(context)) {
                            List<String> sequence = SceneCardConfig.getInstance(context).getCardSequence();
                            // A missing or empty sequence gives no card. This break leaves the
                            // outer switch, since it is not inside the item loop.
                            if (sequence == null || sequence.size() == 0) {
                                card = null;
                                break;
                            }
                            // Empty items are skipped; unknown codes hit the inner default and
                            // yield null.
                            for (String item : sequence) {
                                if (!TextUtils.isEmpty(item)) {
                                    switch (item) {
                                        // App-lock card, type 6. It is only offered while the
                                        // stored card 6 holder reports shown and not dismissed,
                                        // and then goes through the same cooldown, limit and gap
                                        // gates as type 1.
                                        case "al": {
                                            if (context != null && isSwitchReady(context)) {
                                                int appLockSwitch = SceneCardConfig.getInstance(context)
                                                        .getIntConfig("applock.guide.card.switch", "LIPHFC", 1);
                                                if (appLockSwitch < 0) appLockSwitch = 1;
                                                // Set only from the holder, so a missing stored card
                                                // or holder leaves both flags false and the item
                                                // yields null.
                                                boolean b1 = false;
                                                if (appLockSwitch == 1) {
                                                    boolean b = false;
                                                    GuideCard adCard = GuideCardStore.getCard(6);
                                                    if (adCard != null && adCard.holder != null) {
                                                        b = adCard.holder.isShown();
                                                        b1 = adCard.holder.isDismissed();
                                                    }
                                                    if (b && !b1) {
                                                        // Inside the inner switch, each break leaves only
                                                        // the item switch. The null card then lets the for
                                                        // loop try the next item.
                                                        long del_t = ChargePrefs.getLong(context, "key_d_al_gc_t", 0L);
                                                        if (del_t > 0) {
                                                            long l = Math.abs(System.currentTimeMillis() - del_t);
                                                            int difTime = SceneCardConfig.getInstance(context).getIntConfig("al.gc.del.interval.h", "NaRqkVi", 72);
                                                            if (difTime < 0) difTime = 72;
                                                            if (l < difTime * 3600000L) {
                                                                card = null;
                                                                break;
                                                            }
                                                        }
                                                        int days = SceneCardConfig.getInstance(context).getIntConfig("al.gc.max.days", "9GnilUT", 3);
                                                        if (days <= 0) days = 3;
                                                        boolean b2 = SceneCardHelper.isUnderDailyLimit(context, "key_al_gc_s_d", days);
                                                        if (b2) {
                                                            int td = SceneCardHelper.getTodayCount(context, "key_al_gc_s_t_today");
                                                            int maxOfTd = SceneCardConfig.getInstance(context).getIntConfig("al.gc.max.times.today", "iauThAj", 2);
                                                            if (maxOfTd <= 0) maxOfTd = 2;
                                                            if (td < maxOfTd) {
                                                                long lastShowT = ChargePrefs.getLong(context, "key_al_gc_l_sh_t", 0L);
                                                                long l = Math.abs(System.currentTimeMillis() - lastShowT);
                                                                int difTime = SceneCardConfig.getInstance(context).getIntConfig("applock.guide.card.interval", "kaHj2z3", 24);
                                                                if (difTime < 0) difTime = 24;
                                                                boolean b3 = l > difTime * 3600000L;
                                                                if (b3) {
                                                                    // The app-lock card uses the same position config as
                                                                    // type 1, without isValidPosition.
                                                                    String mPosition = SceneCardConfig.getInstance(context).getLockerGuideCardPosition();
                                                                    if ("TOP".equals(mPosition)) {
                                                                        if (TopCardActions.isShowing() || TopCardQueue.isShowing()) {
                                                                            card = null;
                                                                            break;
                                                                        }
                                                                    } else if ("UNTIME".equals(mPosition)
                                                                            && (UntimeCardActions.isShowing() || AdCache.hasAds())) {
                                                                        card = null;
                                                                        break;
                                                                    }
                                                                    card = new GuideCard();
                                                                    card.type = 6;
                                                                    card.position = mPosition;
                                                                    // The holder is already known to be non-null here,
                                                                    // because the shown flag could only be true with
                                                                    // one. The returned card reuses that stored holder.
                                                                    if (adCard.holder != null) {
                                                                        card.holder = adCard.holder;
                                                                    }
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        // Reached when the multi-day limit, the daily count
                                                        // or the gap fails.
                                                        card = null;
                                                        break;
                                                    }
                                                    // Reached when the stored holder is not shown or is
                                                    // already dismissed.
                                                    card = null;
                                                    break;
                                                }
                                            }
                                            // Reached when the guide switch or the app-lock switch
                                            // is off.
                                            card = null;
                                            break;
                                        }
                                        // Hang-up call card, type 7. It follows the app-lock
                                        // pattern with its own prefs keys and limits, but its
                                        // position comes from its own config and is validated,
                                        // with UNTIME as the fallback.
                                        case "cs": {
                                            if (context != null && isSwitchReady(context)) {
                                                int hangupSwitch = SceneCardConfig.getInstance(context)
                                                        .getIntConfig("hangup.call.guide.card.switch", "ePKKRCQ", 1);
                                                if (hangupSwitch < 0) hangupSwitch = 1;
                                                boolean b1 = false;
                                                if (hangupSwitch == 1) {
                                                    boolean b = false;
                                                    GuideCard adCard = GuideCardStore.getCard(7);
                                                    if (adCard != null && adCard.holder != null) {
                                                        b = adCard.holder.isShown();
                                                        b1 = adCard.holder.isDismissed();
                                                    }
                                                    if (b && !b1) {
                                                        long del_t = ChargePrefs.getLong(context, "key_d_huc_gc_t", 0L);
                                                        if (del_t > 0) {
                                                            long l = Math.abs(System.currentTimeMillis() - del_t);
                                                            int difTime = SceneCardConfig.getInstance(context).getIntConfig("cs.gc.del.interval.h", "hHhwgi1", 72);
                                                            if (difTime < 0) difTime = 72;
                                                            if (l < difTime * 3600000L) {
                                                                card = null;
                                                                break;
                                                            }
                                                        }
                                                        int days = SceneCardConfig.getInstance(context).getIntConfig("cs.gc.max.days", "sGsUv0H", 3);
                                                        if (days <= 0) days = 3;
                                                        boolean b2 = SceneCardHelper.isUnderDailyLimit(context, "key_huc_gc_s_d", days);
                                                        if (b2) {
                                                            int td = SceneCardHelper.getTodayCount(context, "key_huc_gc_s_t_today");
                                                            int maxOfTd = SceneCardConfig.getInstance(context).getIntConfig("cs.gc.max.times.today", "2aXdL8P", 2);
                                                            if (maxOfTd <= 0) maxOfTd = 2;
                                                            if (td < maxOfTd) {
                                                                long lastShowT = ChargePrefs.getLong(context, "key_huc_gc_l_sh_t", 0L);
                                                                long l = Math.abs(System.currentTimeMillis() - lastShowT);
                                                                int difTime = SceneCardConfig.getInstance(context).getIntConfig("hangup.call.guide.card.interval", "dHhn0Lj", 24);
                                                                if (difTime < 0) difTime = 24;
                                                                boolean b3 = l > difTime * 3600000L;
                                                                if (b3) {
                                                                    String position = SceneCardConfig.getInstance(context).getStringConfig("hangup.call.guide.card.position", "wGB6c0X", "UNTIME");
                                                                    if (!isValidPosition(position)) position = "UNTIME";
                                                                    if ("TOP".equals(position)) {
                                                                        if (TopCardActions.isShowing() || TopCardQueue.isShowing()) {
                                                                            card = null;
                                                                            break;
                                                                        }
                                                                    } else if ("UNTIME".equals(position)
                                                                            && (UntimeCardActions.isShowing() || AdCache.hasAds())) {
                                                                        card = null;
                                                                        break;
                                                                    }
                                                                    card = new GuideCard();
                                                                    card.type = 7;
                                                                    card.position = position;
                                                                    if (adCard.holder != null) {
                                                                        card.holder = adCard.holder;
                                                                    }
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        card = null;
                                                        break;
                                                    }
                                                    card = null;
                                                    break;
                                                }
                                            }
                                            card = null;
                                            break;
                                        }
                                        // Notification-clean card, type 8. It follows the same
                                        // pattern as the hang-up card, except for how its hour gap
                                        // is read.
                                        case "nc": {
                                            if (context != null && isSwitchReady(context)) {
                                                int cleanSwitch = SceneCardConfig.getInstance(context)
                                                        .getIntConfig("notification.clean.guide.card.switch", "EG2A3sZ", 1);
                                                if (cleanSwitch < 0) cleanSwitch = 1;
                                                boolean b1 = false;
                                                if (cleanSwitch == 1) {
                                                    boolean b = false;
                                                    GuideCard adCard = GuideCardStore.getCard(8);
                                                    if (adCard != null && adCard.holder != null) {
                                                        b = adCard.holder.isShown();
                                                        b1 = adCard.holder.isDismissed();
                                                    }
                                                    if (b && !b1) {
                                                        long del_t = ChargePrefs.getLong(context, "key_d_nc_gc_t", 0L);
                                                        if (del_t > 0) {
                                                            long l = Math.abs(System.currentTimeMillis() - del_t);
                                                            int difTime = SceneCardConfig.getInstance(context).getIntConfig("nc.gc.del.interval.h", "GmARyX", 72);
                                                            if (difTime < 0) difTime = 72;
                                                            if (l < difTime * 3600000L) {
                                                                card = null;
                                                                break;
                                                            }
                                                        }
                                                        int days = SceneCardConfig.getInstance(context).getIntConfig("nc.gc.max.days", "NHJQvI0", 3);
                                                        if (days <= 0) days = 3;
                                                        boolean b2 = SceneCardHelper.isUnderDailyLimit(context, "key_nc_gc_s_d", days);
                                                        if (b2) {
                                                            int td = SceneCardHelper.getTodayCount(context, "key_nc_gc_s_t_today");
                                                            int maxOfTd = SceneCardConfig.getInstance(context).getIntConfig("nc.gc.max.times.today", "0GsFJnS", 2);
                                                            if (maxOfTd <= 0) maxOfTd = 2;
                                                            if (td < maxOfTd) {
                                                                long lastShowT = ChargePrefs.getLong(context, "key_nc_gc_l_sh_t", 0L);
                                                                long l = Math.abs(System.currentTimeMillis() - lastShowT);
                                                                // The hour gap is read in two steps. A named long
                                                                // setting supplies the default, and the config
                                                                // reader then looks up the coded key with that
                                                                // default. A negative result becomes 24 hours.
                                                                SceneCardConfig config = SceneCardConfig.getInstance(context);
                                                                long defaultValue = config.getLong("notification.clean.guide.card.interval", 24L);
                                                                long difTime = config.configReader.getLong(config.appContext, "SGo4c8K", defaultValue);
                                                                if (difTime < 0) difTime = 24L;
                                                                boolean b3 = l > difTime * 3600000L;
                                                                if (b3) {
                                                                    String position = SceneCardConfig.getInstance(context).getStringConfig("notification.clean.guide.card.position", "BPG7epS", "UNTIME");
                                                                    if (!isValidPosition(position)) position = "UNTIME";
                                                                    if ("TOP".equals(position)) {
                                                                        if (TopCardActions.isShowing() || TopCardQueue.isShowing()) {
                                                                            card = null;
                                                                            break;
                                                                        }
                                                                    } else if ("UNTIME".equals(position)
                                                                            && (UntimeCardActions.isShowing() || AdCache.hasAds())) {
                                                                        card = null;
                                                                        break;
                                                                    }
                                                                    card = new GuideCard();
                                                                    card.type = 8;
                                                                    card.position = position;
                                                                    if (adCard.holder != null) {
                                                                        card.holder = adCard.holder;
                                                                    }
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        card = null;
                                                        break;
                                                    }
                                                    card = null;
                                                    break;
                                                }
                                            }
                                            card = null;
                                            break;
                                        }
                                        // Any other code gives no card, so the loop moves on to
                                        // the next item.
                                        default:
                                            card = null;
                                            break;
                                    }

                                    // Leaves the outer switch at once with the built card, so the
                                    // null assignment at the end of case 100 is skipped.
                                    if (card != null) {
                                        break sceneSwitch;
                                    }
                                }
                            }
                        }
                        // Reached when every item in the sequence yielded null.
                        card = null;
                        break;
                    }

                    // Unknown local ids give no card, so the scan continues.
                    default:
                        card = null;
                        break;
                }
            }
            // A found card is returned at once with mIndex one past it. For types outside
            // isTypeEnabled, such as 1, 6, 7, 8 and 18, running is cleared first, so only scene
            // cards keep the manager busy.
            if (card != null) {
                if (!isTypeEnabled(card.type)) {
                    running = false;
                }
                return card;
            }
        }
        // No id produced a card. The cursor now equals the list size and is wrapped to 0 on the
        // next call.
        running = false;
        return null;
    }

    /**
     * Starts the five-minute watch for a just-returned card. It records the start time before
     * replacing any previous timer, so isReady and the timer task measure from the same moment.
     */
    private void startTimer() {
        timerStarted = true;
        lastTime = System.currentTimeMillis();
        // Stops any earlier watch so only one timer thread polls at a time.
        cancelTimer();
        timer = new Timer();
        // Polls every 100 ms with no initial delay. Expiry is therefore noticed at most about 100
        // ms after the five minutes, 300000 ms, have passed.
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                // Reads lastTime without the lock. A later startTimer resets it, which pushes the
                // expiry back.
                if (System.currentTimeMillis() - lastTime >= timeoutMs) {
                    onTimerExpired();
                }
            }
        }, 0, 100);
    }

    /**
     * Cancelling and then dropping the reference lets a later call tell that no watch is active.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Runs on the timer thread and takes the manager lock. It stops the timer but keeps lastTime,
     * so a later isReady still sees the elapsed time and resets the state.
     */
    private synchronized void onTimerExpired() {
        if (timer != null) {
            timer.cancel();
        }

        // The low-power card check runs only after a watch expires without a dismissal.
        SceneCardHelper.checkLowPowerCard(context);
    }

    /**
     * Synchronized, so it waits for any getNextCard scan in progress and reads the flag as it
     * stands when that scan ends.
     */
    public final synchronized boolean isRunning() {
        return running;
    }

    /**
     * Ends the watch and clears the run state. For a card that started a watch and closed with
     * false, it also sets a restart and steps the cursor back by one, so the same card is tried
     * again. For example, with mIndex at 1 after returning index 0, false sets it to 0 and the
     * next call rescans index 0.
     */
    public final synchronized void onCardDismissed(boolean dismiss) {
        cancelTimer();
        if (timerStarted) {
            if (!dismiss) {
                needsRestart = true;
                // Guards the step back so the cursor never goes below 0.
                if (mIndex - 1 >= 0) {
                    mIndex--;
                }
            }
        }
        running = false;
        timerStarted = false;
        lastTime = 0;
    }

    /**
     * Clears the watch state and requests a resume, so the next getNextCard starts after the last
     * returned card instead of at index 0. The timer itself is not cancelled here.
     */
    public final synchronized void reset() {
        needsRestart = true;
        running = false;
        timerStarted = false;
        lastTime = 0;
    }

    /**
     * Returns true when no watch is active or five minutes have passed since it began. In the
     * timed-out case it also resets the state and sets a resume. For example, a watch started 3
     * minutes ago returns false and changes nothing.
     */
    public final synchronized boolean isReady() {
        boolean ready = true;
        if (lastTime != 0) {
            ready = System.currentTimeMillis() - lastTime >= timeoutMs;
            if (ready) {
                running = false;
                timerStarted = false;
                lastTime = 0;
                needsRestart = true;
            }
        }
        return ready;
    }

    /**
     * The global guide switch for types 1 and 100. A negative value falls back to 1, and only 1
     * enables the cards.
     */
    private static boolean isSwitchReady(Context context) {
        if (context == null) {
            return false;
        } else {
            int guideCardSwitch = SceneCardConfig.getInstance(context)
                    .getIntConfig("guide.card.switch", "zGT3Mco", 1);
            if (guideCardSwitch < 0) guideCardSwitch = 1;
            return guideCardSwitch == 1;
        }
    }

    /**
     * The scene-card switch that gates types 2, 3, 4 and 18.
     */
    private static boolean isSceneCardOn(Context context) {
        return context != null && SceneCardConfig.getInstance(context).isSceneCardEnabled();
    }

    /**
     * Only the three exact, case-sensitive names pass; null and empty strings fail.
     */
    public static boolean isValidPosition(String position) {
        return !TextUtils.isEmpty(position)
                && ("TOP".equals(position)
                || "UNTIME".equals(position)
                || "TIMELINE".equals(position));
    }

    /**
     * A mutable value object filled by getNextCard and by the remote builder. Here only type and
     * position are always set, while link, extra text and holder are set per case.
     */
    public static final class GuideCard {
        public int type;
        public String actionText;
        public String titleText;
        public String buttonText;
        public String position;
        public String subtitle;
        public String url;
        public GuideCardHolder holder;
        public String extraText;
        public Object payload;
        public View view;
        public int level;
        public int priority;
        public int count;
        public boolean enabled;
        /**
         * The only field with a non-default initial value; a new card starts visible.
         */
        public boolean visible = true;
        public boolean shown;
        public boolean dismissed;

        /**
         * True for the boost type 4 and its three rotated subtypes, 15, 16 and 17.
         */
        public final boolean isTopCard() {
            return type == 4
                    || type == 15
                    || type == 16
                    || type == 17;
        }
    }

    /**
     * Backs the stored guide cards 6, 7 and 8. getNextCard only reads isShown and isDismissed to
     * gate them, then passes the same holder on in the card it returns.
     */
    public interface GuideCardHolder {

        String getKey();

        void setKey(String key);

        boolean isVisible();

        boolean isEnabled();

        View getView();

        String getPosition();

        String getTitle();

        String getContent();

        boolean isShown();

        boolean isDismissed();

        void dismiss();

        boolean isReady();

        String getName();

        String getJumpUrl();

        Object getPayload();

        String getCardsJson();
    }
}
