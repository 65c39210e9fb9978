package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * SceneCardHelper - routes scene guide cards to their display position
 * (TOP, UNTIME or TIMELINE) and records their display statistics.
 */
public class SceneCardHelper {

    /**
     * Battery snapshot read by checkLowPowerCard. While it is null, that method neither sends a
     * card nor posts event 380.
     */
    public static BatteryInfo cardManager;

    private static final String TAG = SceneCardHelper.class.getSimpleName();

    /**
     * Bound to the main looper, so card views are attached on the UI thread whichever thread calls
     * showPendingCards.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Set once the low-battery card (type 11) has been shown */
    public static volatile boolean lowBatteryCardShown = false;

    /**
     * This is the same type value that makes recordCardShown set lowBatteryCardShown.
     */
    public static boolean isLowBatteryCard(int type) {
        return type == 11;
    }

    // =====================================================================
    // Pending card display
    // =====================================================================

    /**
     * Show the next pending GuideCard at its assigned position.
     */
    public static synchronized void showPendingCards(final Context context) {
        // The method is synchronized, so the ready/running check and getNextCard never interleave
        // between two callers of this method.
        if (GuideCardManager.getInstance(context).isReady() && !GuideCardManager.getInstance(context).isRunning()) {
            final GuideCardManager.GuideCard card = GuideCardManager.getInstance(context).getNextCard();
            // A card is posted only when isTypeEnabled returns false for its type. A null next
            // card ends the call.
            if (card != null && !GuideCardManager.getInstance(context).isTypeEnabled(card.type)) {
                // The body runs later on the main thread, so the card fields it reads may have
                // changed since posting.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Priority-3 cards take their view from the holder
                        if (card.priority == 3 && card.holder != null) {
                            // The view is taken from the holder at run time on the main thread,
                            // not when the card was dequeued.
                            card.view = card.holder.getView();
                        }

                        // Screen off: post event 379 unless a priority-3 card is not ready yet
                        if (!DeviceStateChecker.getInstance(context).isScreenOn()
                                && (card.priority != 3
                                    || card.holder != null
                                    && card.enabled)) {
                            // Sent in addition to the position routing below, not instead of it.
                            // For priority 3 it also needs a holder and enabled set, which
                            // checkAndShowCard sets.
                            EventBus.getDefault().post(new BusEvent(379, card));
                        }

                        // Positions are compared case-sensitively. Any value other than TOP,
                        // UNTIME or TIMELINE is not displayed.
                        if ("TOP".equals(card.position)) {
                            // A TOP card is dropped, not queued, while the top queue is active.
                            if (!TopCardQueue.isActive()) {
                                TopCardActions.show(card);
                            }
                        } else if ("UNTIME".equals(card.position)) {
                            // An UNTIME card is dropped while AdCache holds ads.
                            if (AdCache.hasAds() == false) {
                                UntimeCardActions.show(card);
                            }
                        } else if ("TIMELINE".equals(card.position)) {
                            // The record keeps a back-reference to the card, and dismissed is set
                            // before addCard sees it.
                            AdRecord card1 = CardListManager.createCard(context, card);
                            card1.card = card;
                            card1.card.dismissed = true;
                            TimelineCardManager.addCard(card1);
                        }
                    }
                });
            }
        }
    }

    // =====================================================================
    // Low power scene card
    // =====================================================================

    /**
     * Determine if the LowPowerCardSender card should be shown.
     *
     * Conditions checked:
     * 1. Battery level is 30% or below
     * 2. Device is NOT charging
     * 3. LPC interval timer has expired (per-threshold intervals)
     */
    public static void checkLowPowerCard(Context context) {
        // With no battery snapshot nothing happens, not even event 380.
        if (cardManager != null) {
            int batteryLevel = cardManager.batteryLevel;
            boolean charging = cardManager.isCharging();
            boolean canShow = false;

            // Exactly 30% counts as low. Above 30% or while charging, event 380 is posted instead.
            if (batteryLevel <= 30 && !charging) {
                // A null context or a disabled scene-card config skips sending, and event 380 is
                // not posted either.
                if (context != null && SceneCardConfig.getInstance(context).isSceneCardEnabled()) {
                    // A negative switch falls back to 1. Any value other than 1 disables the card.
                    int lpcSwitch = SceneCardConfig.getInstance(context).getIntConfig("low.power.scene.card.switch", "lHYq1VP", 1);
                    if (lpcSwitch < 0) lpcSwitch = 1;
                    canShow = (lpcSwitch == 1);

                    if (canShow) {
                        // Once the card has been shown for low battery,
                        // re-trigger only when battery drops below 20%.
                        if (lowBatteryCardShown && batteryLevel < 20) {
                            // After the first show this path sends on every call below 20%, with
                            // no interval check.
                            LowPowerCardSender.sendLowPowerCard(context, batteryLevel);
                        }

                        // Tiers are tried at 30, then 20, then 10. The first tier that sends, or
                        // whose window is still open, stops the lower ones.
                        if (!lowBatteryCardShown) {
                            long deleteTime;
                            int intervalHours;
                            int effectiveInterval;
                            long intervalMs;

                            // Threshold at 30%: check interval
                            deleteTime = ChargePrefs.getLong(context, "low_power_30_del_time", 0L);
                            // A negative interval falls back to 2 hours. Zero makes the window
                            // empty, so the stored time never blocks.
                            intervalHours = SceneCardConfig.getInstance(context).getIntConfig("lpc30.del.interval.h", "DHAIDuO", 2);
                            effectiveInterval = intervalHours < 0 ? 2 : intervalHours;
                            // Long arithmetic: 2 hours gives 2 * 3,600,000 = 7,200,000 ms.
                            intervalMs = effectiveInterval * 3600000L;
                            // True only inside the window after a recorded deletion. A stored 0
                            // means none is recorded. True here also suppresses the 20 and 10
                            // tiers.
                            boolean canSend30 = deleteTime > 0 && (System.currentTimeMillis() - deleteTime < intervalMs);

                            if (!canSend30) {
                                canSend30 = false;
                                // The stored time is cleared once the window has passed.
                                ChargePrefs.setLong(context, "low_power_30_del_time", 0L);
                                // At 20% to 30% the card goes out here. Below 20% control falls to
                                // the next tier.
                                if (batteryLevel >= 20) {
                                    LowPowerCardSender.sendLowPowerCard(context, batteryLevel);
                                    canSend30 = true;
                                }
                            }

                            if (!canSend30) {
                                // Threshold at 20%: check interval
                                deleteTime = ChargePrefs.getLong(context, "low_power_20_del_time", 0L);
                                intervalHours = SceneCardConfig.getInstance(context).getIntConfig("lpc20.del.interval.h", "XaM1gQr", 2);
                                effectiveInterval = intervalHours < 0 ? 2 : intervalHours;
                                intervalMs = effectiveInterval * 3600000L;
                                // Same window rule as the 30% tier, with its own key and interval.
                                boolean canSend20 = deleteTime > 0 && (System.currentTimeMillis() - deleteTime < intervalMs);

                                if (!canSend20) {
                                    canSend20 = false;
                                    ChargePrefs.setLong(context, "low_power_20_del_time", 0L);
                                    // Levels from 10% to 19% send here. Below 10% control falls to
                                    // the last tier.
                                    if (batteryLevel >= 10) {
                                        LowPowerCardSender.sendLowPowerCard(context, batteryLevel);
                                        canSend20 = true;
                                    }
                                }

                                if (!canSend20) {
                                    // Threshold at 10%: check interval
                                    deleteTime = ChargePrefs.getLong(context, "low_power_10_del_time", 0L);
                                    intervalHours = SceneCardConfig.getInstance(context).getIntConfig("lpc10.del.interval.h", "boyBMF", 2);
                                    effectiveInterval = intervalHours < 0 ? 2 : intervalHours;
                                    intervalMs = effectiveInterval * 3600000L;
                                    // Below 10% a card is sent whenever no 10-tier window is open.
                                    boolean canSend10 = deleteTime > 0 && (System.currentTimeMillis() - deleteTime < intervalMs);

                                    if (!canSend10) {
                                        ChargePrefs.setLong(context, "low_power_10_del_time", 0L);
                                        LowPowerCardSender.sendLowPowerCard(context, batteryLevel);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Battery above 30% or charging
                EventBus.getDefault().post(new BusEvent(380));
            }
        }
    }

    // =====================================================================
    // Charging finish scene card
    // =====================================================================

    /**
     * Show the charging-complete card.
     * Attaches a GuideCardManager.GuideCard of type 12 to the given AdRecord
     * and posts it to EventBus for display.
     */
    public static void showChargingFinishCard(Context context, AdRecord card) {
        boolean canShow = false;

        // Check if charging-finish scene card is enabled
        if (SceneCardConfig.getInstance(context).isSceneCardEnabled()) {
            // Same switch rule as the low-power card: negative means 1, and only 1 enables.
            int finishSwitch = SceneCardConfig.getInstance(context).getIntConfig("charging.finish.scene.card.switch", "qo09Nx", 1);
            if (finishSwitch < 0) finishSwitch = 1;
            canShow = (finishSwitch == 1);
        }

        // Only show if currently charging
        if (canShow && DeviceStateChecker.getInstance(context).isCharging()) {
            // Type 12 is the value recordCardShown reports as the charge-complete card.
            GuideCardManager.GuideCard guideCard = new GuideCardManager.GuideCard();
            guideCard.type = 12;

            // Determine display position (defaults to TIMELINE)
            String position = SceneCardConfig.getInstance(context).getStringConfig("charging.finish.scene.card.position", "HGUIBvk", "TIMELINE");
            // A configured position that isValidPosition rejects falls back to TIMELINE.
            if (!GuideCardManager.isValidPosition(position)) {
                position = "TIMELINE";
            }
            guideCard.position = position;

            // Replaces any card already attached to the caller's record. The record must not be
            // null.
            card.card = guideCard;
            EventBus.getDefault().post(new BusEvent(382, card));
        }
    }

    // =====================================================================
    // Priority-3 card of type 501 while charging
    // =====================================================================

    public static void checkAndShowCard(Context context) {
        // Condition 1: locker status must be applied
        if (!LockerConfigManager.getInstance(context).checkLockerStatus()) {
            return;
        }

        // Condition 2: Must be charging
        if (!DeviceStateChecker.getInstance(context).isCharging()) {
            return;
        }

        // Priority 1: the current top card
        AdRecord card = null;
        // Only priority-3 cards of type 501 qualify. The top card is checked first, then the
        // untime card, then the timeline list, and the first match wins.
        GuideCardManager.GuideCard guideCard = TopCardActions.getCurrent();

        if (guideCard != null && guideCard.priority == 3
                && 501 == guideCard.type) {
            // Setting enabled satisfies the priority-3 condition that showPendingCards checks
            // before posting event 379.
            guideCard.enabled = true;

            // An already shown card gets event 389 with no payload. Otherwise event 379 carries
            // the card.
            if (guideCard.shown) {
                EventBus.getDefault().post(new BusEvent(389));
            } else {
                EventBus.getDefault().post(
                    new BusEvent(379, guideCard));
            }
        } else {
            // Priority 2: the current untime card
            guideCard = UntimeCardActions.getCurrent();
            if (guideCard != null && guideCard.priority == 3
                    && 501 == guideCard.type) {
                guideCard.enabled = true;

                if (guideCard.shown) {
                    EventBus.getDefault().post(
                        new BusEvent(389));
                } else {
                    EventBus.getDefault().post(
                        new BusEvent(379, guideCard));
                }
            } else {
                // Priority 3: search the timeline card list
                if (TimelineCardManager.size() > 0) {
                    // Takes the first matching record in list order.
                    for (AdRecord adRecord : TimelineCardManager.getCards()) {
                        if (adRecord.card != null
                                && adRecord.card.priority == 3
                                && 501 == adRecord.card.type) {
                            card = adRecord;
                            guideCard = adRecord.card;
                            break;
                        }
                    }

                    if (card != null && guideCard != null) {
                        guideCard.enabled = true;

                        // Remove-then-add re-inserts the record through addCard instead of leaving
                        // it in its old slot.
                        TimelineCardManager.removeCard(card);
                        TimelineCardManager.addCard(card);
                        guideCard.dismissed = true;

                        if (guideCard.shown) {
                            // If already shown, the whole timeline list is dispatched again.
                            // Otherwise event 385 carries the record.
                            AdEventDispatcher.dispatchAds(TimelineCardManager.getCards(), true);
                        } else {
                            EventBus.getDefault().post(
                                new BusEvent(385, card));
                        }
                    }
                }
            }
        }
    }

    // =====================================================================
    // Generic card display dispatch (by position)
    // =====================================================================

    /**
     * Display a card based on its assigned position.
     * Routes to the appropriate queue: TopCardQueue, AdCache, or TimelineCardManager.
     *
     */
    public static void showCard(GuideCardManager.GuideCard guideCard, AdRecord card) {
        // Queue membership is checked before position, so a type pending in both queues goes only
        // to TopCardQueue. Skipped cards are not retried.
        if (TopCardQueue.isPending(guideCard.type)) {
            if (!TopCardQueue.isActive()) {
                TopCardQueue.add(guideCard.type, card);
            }
        } else if (AdCache.isPending(guideCard.type)) {
            if (!AdCache.hasAds()) {
                AdCache.onAdLoaded(guideCard.type, card);
            }
        } else if ("TIMELINE".equals(guideCard.position)) {
            guideCard.dismissed = true;
            TimelineCardManager.addCard(card);
        }
    }

    // =====================================================================
    // Card refresh (replace existing card with updated content)
    // =====================================================================

    /**
     * Refresh an existing card by replacing it in its current queue.
     *
     */
    public static void refreshCard(GuideCardManager.GuideCard guideCard, AdRecord card) {
        if (guideCard != null) {
            // Unlike showCard, TOP removes the old entry and adds without checking isActive, so
            // the record is replaced.
            if ("TOP".equals(guideCard.position)) {
                TopCardQueue.remove(guideCard.type);
                TopCardQueue.add(guideCard.type, card);
            } else if ("UNTIME".equals(guideCard.position)) {
                // The type is made current before the record is handed to AdCache.
                AdCache.setCurrentId(guideCard.type);
                AdCache.onAdLoaded(guideCard.type, card);
            } else if ("TIMELINE".equals(guideCard.position)) {
                guideCard.dismissed = true;
                // TIMELINE replaces an earlier card of the same kind.
                TimelineCardManager.addCard(card);
            }
        }
    }

    // =====================================================================
    // Card dismissal (remove from queue)
    // =====================================================================

    /**
     * Dismiss a card and release its queue slot.
     *
     */
    public static void dismissCard(AdRecord card) {
        if (card != null && card.card != null) {
            if ("TOP".equals(card.card.position)) {
                // TOP and UNTIME clear the whole position, not just this card. TIMELINE removes
                // only this record.
                TopCardActions.clear();
                TopCardQueue.clear();
            } else if ("UNTIME".equals(card.card.position)) {
                UntimeCardActions.clear();
                AdCache.reset();
            } else if ("TIMELINE".equals(card.card.position)) {
                TimelineCardManager.removeCard(card);
            }
        }
    }

    // =====================================================================
    // Statistics recording
    // =====================================================================

    /**
     * Record a card show event: update counters and timestamps in ChargePrefs,
     * and send statistics to StatsReporter2.
     *
     */
    public static void recordCardShown(Context context, int type) {
        long now = System.currentTimeMillis();
        // Both values are taken once, so every write in a case uses the same instant and date. The
        // date uses the default locale and time zone.
        String todayTag = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());

        switch (type) {
            case 1:
                // System lock card
                markTodayRecord(context, "key_csl_gc_s_t_today", todayTag);
                appendTodayRecord(context, "key_csl_gc_s_d", todayTag);
                ChargePrefs.setLong(context, "sp_key_c_sl_c_l_sh_t", now);
                StatsReporter2.report("smart_locker", "sl_disable_system_lock_gdc_card");
                break;

            case 2: {
                // Weather Forecast Card
                int weatherCount = ChargePrefs.getInt(context, "key_wf_sh_tms_a_d", 0);
                ChargePrefs.setInt(context, "key_wf_sh_tms_a_d", weatherCount + 1);
                StatsReporter2.report("smart_locker", "sl_weather_forecast_card");
                break;
            }

            case 3: {
                // Weather Change Card
                ChargePrefs.setLong(context, "key_ew_s_c_l_sh_t", now);
                int changeCount = ChargePrefs.getInt(context, "key_ew_sh_tms_a_d", 0);
                ChargePrefs.setInt(context, "key_ew_sh_tms_a_d", changeCount + 1);
                StatsReporter2.report("smart_locker", "sl_weather_change_card");
                break;
            }

            case 6:
                // App Lock Card
                markTodayRecord(context, "key_al_gc_s_t_today", todayTag);
                appendTodayRecord(context, "key_al_gc_s_d", todayTag);
                ChargePrefs.setLong(context, "key_al_gc_l_sh_t", now);
                StatsReporter2.report("smart_locker", "sl_app_lock_gdc_card");
                break;

            case 7:
                // Call Reminder Card
                markTodayRecord(context, "key_huc_gc_s_t_today", todayTag);
                appendTodayRecord(context, "key_huc_gc_s_d", todayTag);
                ChargePrefs.setLong(context, "key_huc_gc_l_sh_t", now);
                StatsReporter2.report("smart_locker", "sl_call_reminder_gdc_card");
                break;

            case 8:
                // Notification Cleaner Card
                markTodayRecord(context, "key_nc_gc_s_t_today", todayTag);
                appendTodayRecord(context, "key_nc_gc_s_d", todayTag);
                ChargePrefs.setLong(context, "key_nc_gc_l_sh_t", now);
                StatsReporter2.report("smart_locker", "sl_notification_cleaner_gdc_card");
                break;

            case 11:
                // Low Battery Card
                lowBatteryCardShown = true;
                StatsReporter2.report("smart_locker", "sl_low_battery_card");
                break;

            case 12:
                StatsReporter2.report("smart_locker", "sl_charge_complete_card");
                break;

            case 15:
                // Boost Card
                ChargePrefs.setLong(context, "key_b_s_c_l_sh_t", System.currentTimeMillis());
                StatsReporter2.report("smart_locker", "sl_boost_card");
                break;

            case 16:
                // Boost Card Two
                ChargePrefs.setLong(context, "key_b_s_c_l_sh_t", System.currentTimeMillis());
                StatsReporter2.report("smart_locker", "sl_boost_two_card");
                break;

            case 17:
                // Boost Card Three
                ChargePrefs.setLong(context, "key_b_s_c_l_sh_t", System.currentTimeMillis());
                StatsReporter2.report("smart_locker", "sl_boost_three_card");
                break;

            case 18:
                // Game Card
                ChargePrefs.setLong(context, "g_sc_sh_t", System.currentTimeMillis());
                StatsReporter2.report("smart_locker", "sl_game_card");
                break;

            default:
                // No specific recording for other types
                break;
        }
    }

    // =====================================================================
    // Card position state queries
    // =====================================================================

    /**
     * Check if a card matches the card currently displayed at its assigned position.
     * For TOP position: matches against TopCardActions.getCurrent() or TopCardQueue.getCurrent().
     * For UNTIME position: matches against UntimeCardActions.getCurrent() or AdCache.getCurrentAd().
     * If nothing is active at that position, returns true.
     * For TIMELINE position: always returns true; other positions return false.
     *
     */
    public static boolean isCardCurrent(GuideCardManager.GuideCard guideCard) {
        // A null card returns false. Any non-null card starts as current until a check below
        // disproves it.
        boolean isCurrent = false;

        if (guideCard != null) {
            isCurrent = true;
            if ("TOP".equals(guideCard.position)) {
                if (TopCardActions.isActive()) {
                    GuideCardManager.GuideCard current = TopCardActions.getCurrent();
                    // Relies on getCurrent being non-null whenever isActive is true.
                    if (current.type != guideCard.type) {
                        isCurrent = false;
                    }
                } else if (TopCardQueue.isActive()) {
                    AdRecord current = TopCardQueue.getCurrent();
                    // A queued record with no card attached counts as not current.
                    if (current.card == null || current.card.type != guideCard.type) {
                        isCurrent = false;
                    }
                }
            } else if ("UNTIME".equals(guideCard.position)) {
                if (UntimeCardActions.isActive()) {
                    GuideCardManager.GuideCard current = UntimeCardActions.getCurrent();
                    if (current.type != guideCard.type) {
                        isCurrent = false;
                    }
                } else if (AdCache.hasAds()) {
                    AdRecord current = AdCache.getCurrentAd();
                    if (current.card == null || current.card.type != guideCard.type) {
                        isCurrent = false;
                    }
                }
            } else if (!"TIMELINE".equals(guideCard.position)) {
                // Positions other than TOP, UNTIME and TIMELINE are never current.
                isCurrent = false;
            }
        }

        return isCurrent;
    }

    // =====================================================================
    // Card daily quota check
    // =====================================================================

    /**
     * Check whether the number of recorded dates in a comma-separated preference,
     * plus today if it is not recorded yet, stays within the limit.
     *
     * @param context the application context
     * @param prefKey the SharedPreferences key to read
     * @param dailyLimit maximum number of entries allowed
     * @return true if still within the limit, false if it is exceeded
     */
    public static boolean isUnderDailyLimit(Context context, String prefKey, int dailyLimit) {
        // A null context, empty key, or missing or empty value all return true.
        boolean result = true;

        if (context != null && !TextUtils.isEmpty(prefKey)) {
            // "NULL" is the default for a missing key and is treated like an empty value.
            String prefVal = ChargePrefs.getString(context, prefKey, "NULL");

            if (!TextUtils.isEmpty(prefVal) && !prefVal.equals("NULL")) {
                int count = 0;
                try {
                    // Empty segments are not counted. Example: two stored dates other than today
                    // give 2 + 1 = 3, so a limit of 2 returns false.
                    String[] parts = prefVal.split(",");
                    count = 0;
                    for (String part : parts) {
                        if (!TextUtils.isEmpty(part)) {
                            count++;
                        }
                    }

                    // If today's date is already recorded, don't add 1 again
                    String todayStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
                    // contains matches today's date anywhere in the string, not as a whole field.
                    count += prefVal.contains(todayStr) ? 0 : 1;
                } catch (Exception e) {
                    // On failure the preference is cleared, but the count keeps whatever it had
                    // reached.
                    ChargePrefs.setString(context, prefKey, "");
                }

                // The limit is inclusive: count equal to dailyLimit still returns true.
                if (count > dailyLimit) {
                    result = false;
                }
            }
        }

        return result;
    }

    // =====================================================================
    // Today's impression count query
    // =====================================================================

    /**
     * Get the number of times a card type has been marked today.
     * Counts the characters of the second field if the record contains today's date.
     *
     * @param context the application context
     * @param prefKey the SharedPreferences key to read
     * @return the number of marks recorded for today
     */
    public static int getTodayCount(Context context, String prefKey) {
        // Reads the "date,CCC" format written by markTodayRecord. That example gives 3.
        int count = 0;

        if (context != null && !TextUtils.isEmpty(prefKey)) {
            String prefVal = ChargePrefs.getString(context, prefKey, "");

            if (!TextUtils.isEmpty(prefVal)) {
                String todayStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());

                // A record from any other day returns 0.
                if (prefVal.contains(todayStr)) {
                    try {
                        String[] parts = prefVal.split(",");
                        // A record with no second field throws, which is caught. The preference is
                        // then cleared and 0 is returned.
                        count = parts[1].length();
                    } catch (Exception e) {
                        ChargePrefs.setString(context, prefKey, "");
                    }
                }
            }
        }

        return count;
    }

    // =====================================================================
    // Pref-key helpers (internal)
    // =====================================================================

    /**
     * Append today's date to the date list in the preference.
     * Only appends if not already present.
     */
    private static void appendTodayRecord(Context context, String prefKey, String todayStr) {
        if (context != null && !TextUtils.isEmpty(prefKey) && !TextUtils.isEmpty(todayStr)) {
            String existingRecord = ChargePrefs.getString(context, prefKey, "");

            // An empty record becomes just today's date. A date already present is not added
            // again.
            if (TextUtils.isEmpty(existingRecord)) {
                ChargePrefs.setString(context, prefKey, todayStr);
            } else if (!existingRecord.contains(todayStr)) {
                String newRecord = existingRecord + "," + todayStr;
                ChargePrefs.setString(context, prefKey, newRecord);
            }
        }
    }

    /**
     * Mark today's record in the preference by appending "C" after today's date.
     * Creates a new record if the date isn't already present.
     */
    private static void markTodayRecord(Context context, String prefKey, String todayStr) {
        if (context != null && !TextUtils.isEmpty(prefKey) && !TextUtils.isEmpty(todayStr)) {
            String existingRecord = ChargePrefs.getString(context, prefKey, "");

            // Each call on the same day adds one C: "D,C" becomes "D,CC". A record from another
            // day is replaced by "today,C", so the count restarts daily.
            if (!TextUtils.isEmpty(existingRecord) && existingRecord.contains(todayStr)) {
                // Date exists: append "C" to indicate today was marked
                String markedRecord = existingRecord + "C";
                ChargePrefs.setString(context, prefKey, markedRecord);
            } else {
                String newRecord = todayStr + "," + "C";
                ChargePrefs.setString(context, prefKey, newRecord);
            }
        }
    }
}
