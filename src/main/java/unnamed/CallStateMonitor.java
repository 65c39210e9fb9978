/*
 * Follows call state changes and switches locker suppression, remembering the previous state in
 * lastState. A call that starts ringing or goes off-hook turns suppression on, and a return to
 * idle turns it off. Pairs not listed, such as off-hook to ringing, change nothing and leave
 * lastState as it was. When the locker is enabled, the start of ringing also hides the locker and
 * the return to idle shows it again. In that case a ringing-to-idle change can also post a
 * missed-call card carrying the number saved at ringing time.
 */
package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.taldario.battery.fview.LockerActivity;

import java.lang.ref.WeakReference;

/**
 * 电话状态监听器
 */
public final class CallStateMonitor extends PhoneStateListener {

    /**
     * 上一次的电话状态
     */
    private int lastState = TelephonyManager.CALL_STATE_IDLE;
    /** The number of the ringing call: the idle state that ends it comes without a number. */
    private String ringingNumber;
    /**
     * 将Context作为静态变量使用前请检查Context的类型,确保不是Activity或者Service
     */
    private Context context;

    private WeakReference<LockerActivity> lockerRef = new WeakReference<LockerActivity>(null);

    private static CallStateMonitor instance = null;

    private CallStateMonitor(Context context) {
        this.context = context;
    }

    /**
     * This is not synchronized. The context of the first call is kept and later contexts are
     * ignored.
     */
    public static CallStateMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new CallStateMonitor(context);
        }

        return instance;
    }

    /**
     * 电话状态变化回调
     * {@link TelephonyManager#CALL_STATE_RINGING} 来电
     * {@link TelephonyManager#CALL_STATE_IDLE} 无提示
     * {@link TelephonyManager#CALL_STATE_OFFHOOK} 摘机，拨号
     *
     * @param state  状态
     * @param number 电话号码
     */
    @Override
    public final void onCallStateChanged(int state, String number) {
        super.onCallStateChanged(state, number);
        // The enabled branch adds hiding and reshowing the locker and the missed-call card; the
        // other branch only toggles suppression.
        if (LockerSettings.isLockerEnabled(context)) {
            try {
                if (lastState == TelephonyManager.CALL_STATE_IDLE && state == TelephonyManager.CALL_STATE_RINGING) {
                    LockerWindowManager.setSuppressed(true);
                    ringingNumber = number;

                    // Together the two tests pass only when the permission state is 0.
                    if (LockerWindowManager.getPermissionState() != 1 && LockerWindowManager.getPermissionState() == 0) {
                        if (LockerWindowManager.isEnabled()) {
                            LockerWindowManager.disable();
                        }

                        LockerWindowManager.hideLocker(context);
                    }

                    // Any exception in this branch is swallowed below, so lastState may keep its
                    // old value and the next event is matched against it.
                    lastState = state;
                } else if (lastState == TelephonyManager.CALL_STATE_RINGING && state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    LockerWindowManager.setSuppressed(true);
                    lastState = state;
                } else if (lastState == TelephonyManager.CALL_STATE_IDLE && state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    LockerWindowManager.setSuppressed(true);
                    lastState = state;
                } else if (lastState != TelephonyManager.CALL_STATE_IDLE && state == TelephonyManager.CALL_STATE_IDLE) {
                    LockerWindowManager.setSuppressed(false);

                    if (LockerWindowManager.getPermissionState() != 1 && LockerWindowManager.getPermissionState() == 0) {
                        if (LockerWindowManager.isShown()) {
                            LockerWindowManager.showLocker(context);
                        }
                    }

                    // Going off-hook in between would have set lastState to off-hook, so only a
                    // call that rang and was never answered reaches here.
                    if (lastState == TelephonyManager.CALL_STATE_RINGING) {//是否未接电话
                        if (LockerWindowManager.isShown() || LockerActivity.n) {
                            //需要功能卡片开启，未接电话开关打开
                            if (LockerConfigManager.getInstance(context).checkLockerStatus() && SceneCardConfig.getInstance(context).isFunctionCardEnabled()) {
                                int s = SceneCardConfig.getInstance(context)
                                        .getIntConfig("missed.call.function.card.switch", "Ca8cdTa", 1);
                                // A negative switch value counts as on: -1 gives 1 and shows the
                                // card, while 0 or 2 leave it off.
                                if ((s < 0 ? 1 : s) == 1) {
                                    //获取卡片和样式
                                    GuideCardManager.GuideCard guideCard = new GuideCardManager.GuideCard();
                                    // Type 13 goes with the missed-call notice; SmsCardHandler
                                    // sets 14 for its message notice.
                                    guideCard.type = 13;

                                    String position = SceneCardConfig.getInstance(context)
                                            .getStringConfig("missed.call.function.card.position", "qPaTto2", "TIMELINE");
                                    // A position that GuideCardManager rejects falls back to
                                    // TIMELINE, the same value as the default.
                                    guideCard.position = GuideCardManager.isValidPosition(position) ? position
                                            : "TIMELINE";

                                    MissedCallNotifier.showMissedCallNotice(context, ringingNumber, guideCard);
                                }
                            }
                        }
                    }

                    lastState = state;
                }
            } catch (Exception e) {
            }
        } else {
            // These are the same transitions as above without the locker window or card handling,
            // and here no exception is caught.
            if (lastState == TelephonyManager.CALL_STATE_IDLE && state == TelephonyManager.CALL_STATE_RINGING) {
                LockerWindowManager.setSuppressed(true);
                lastState = state;
            } else if (lastState == TelephonyManager.CALL_STATE_RINGING && state == TelephonyManager.CALL_STATE_OFFHOOK) {
                LockerWindowManager.setSuppressed(true);
                lastState = state;
            } else if (lastState != TelephonyManager.CALL_STATE_IDLE && state == TelephonyManager.CALL_STATE_IDLE) {
                LockerWindowManager.setSuppressed(false);
                lastState = state;
            } else if (lastState == TelephonyManager.CALL_STATE_IDLE && state == TelephonyManager.CALL_STATE_OFFHOOK) {
                LockerWindowManager.setSuppressed(true);
                lastState = state;
            }
        }
    }
}
