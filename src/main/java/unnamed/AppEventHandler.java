/*
 * Reacts to activation, file-update and remote-config events received through AppEventCallback,
 * mostly by checking which process it is running in. On a successful activation,
 * shouldReportActivation decides from the process, channel and activation reason whether to start
 * the stats SDK; in the ":core" process it may instead schedule a one-time questionnaire, and it
 * then returns false. onFileUpdate stops the strategy controller in the ":core" process.
 * onRemoteConfigUpdate walks the updated modules and keeps a fixed set of module names. For each
 * recognised config name it reads a value and writes it into that feature's preferences, starting
 * or stopping popup scenes where needed, through the static application context and per-feature
 * singletons.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.selvivo.battery.R;
import com.selvivo.browser.app.SuperBrowserApplication;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.neptune.bean.ActivationBean;
import org.neptune.bean.RemoteConfigUpdateBean;
import org.trade.popupad.module.scene.lokcer.SceneUnlock;

/**
 * Stateless; every handler reads the shared application context.
 */
public final class AppEventHandler implements AppEventCallback {
    @Override
    public final void onActivateSuccess(final ActivationBean bean) {

        final Context appContext = SuperBrowserApplication.appContext;
        // True only in the main process for a matching channel and reason; the ":core" path
        // returns false after its side effects.
        final boolean report = shouldReportActivation(appContext, bean);
        if (report) {
            StatsSdk.Config config = new StatsSdk.Config();
            config.appKey = "yXlR5FSlcldncFTMP9b6";
            final Context context = SuperBrowserApplication.appContext;
            String str;
            try {
                // If reading the client id throws, the default id is used instead.
                str = ClientInfo.getClientId(context);
            } catch (Exception e) {
                str = ClientInfo.getDefaultId(context);
            }
            config.clientId = str;
            // Every cleared bit of the mask adds its field to the set
            final long collectMask = CloudConfig.getLong("LPzsOb6", 0xFL);
            // With the default 0xF only bit 0x10 is clear, so the set holds just "cell"; a config
            // value of 0 puts all six names in.
            final Set<String> hashSet = new HashSet<>();
            if ((collectMask & 1L) == 0) {
                hashSet.add("imei");
            }
            if ((collectMask & 2L) == 0) {
                hashSet.add("imsi");
                hashSet.add("iccid");
            }
            if ((collectMask & 4L) == 0) {
                hashSet.add("operator");
            }
            if ((collectMask & 8L) == 0) {
                hashSet.add("apps");
            }
            if ((collectMask & 0x10L) == 0) {
                hashSet.add("cell");
            }
            // When all five bits are set, disabledFields is left as the config's own default.
            if (!hashSet.isEmpty()) {
                config.disabledFields = hashSet;
            }
            // An empty callback is registered before init.
            StatsSdk.setCallback(new StatsSdk.Callback() {
            });
            StatsSdk.init(context, config);
        }
    }

    @Override
    public final void onFileUpdate(final String name, final String file) {

        // The process name may be null, so it is checked before equals.
        final String processName = ProcessUtils.getCurrentProcessName();
        final Context appContext = SuperBrowserApplication.appContext;
        if (processName != null && processName.equals(appContext.getPackageName() + ":core")
                && StrategyController.getInstance(appContext).isAllowed(file)) {
            StrategyController.getInstance(appContext).stop();
        }
    }

    /**
     * Example: in the main process with first channel "GP" (matched case-insensitively) and reason
     * "referrer" the result is true; with reason "home" on that channel it is false, while any
     * other non-empty channel needs "home". A null context or bean, or empty process or package
     * names, give false.
     */
    private static boolean shouldReportActivation(final Context context, final ActivationBean activationBean) {
        boolean result = false;
        if (context != null && activationBean != null) {
            final String processName = ProcessUtils.getCurrentProcessName();
            final String packageName = context.getPackageName();
            if (!TextUtils.isEmpty(processName) && !TextUtils.isEmpty(packageName)) {
                if (processName.equals(context.getPackageName() + ":core")) {
                    final boolean fromReferrer = "referrer".equals(activationBean.reason);
                    final Questionnaire.Builder builder = new Questionnaire.Builder();
                    builder.questionnaire.id = 20150;
                    builder.questionnaire.iconRes = R.drawable.logo;
                    // Any key this source is asked for falls back to 1 when the cloud config has
                    // no value.
                    builder.questionnaire.configSource = new ConfigSource() {
                        @Override
                        public final long getLong(String key) {
                            return CloudConfig.getLong(key, 1L);
                        }
                    };
                    // Only referrer activations get a questionnaire.
                    if (fromReferrer) {
                        builder.questionnaire.primaryId = ClientInfo.getPrimaryId(context);
                        final String secondaryId = ClientInfo.getSecondaryId(context);
                        // An empty secondary id falls back to the client id.
                        builder.questionnaire.secondaryId = TextUtils.isEmpty(secondaryId) ? ClientInfo.getClientId(context) : secondaryId;
                        if (builder.questionnaire != null && !TextUtils.isEmpty(builder.questionnaire.primaryId)
                                && !TextUtils.isEmpty(builder.questionnaire.secondaryId)) {
                            final Questionnaire questionnaire = builder.questionnaire;
                            // The flag is written before the timer is scheduled, so later
                            // activations skip this even if the dialog never ends up shown.
                            if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_questionnaire_before", false)) {
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("show_questionnaire_before", true).apply();
                                final Questionnaire.ResultHandler resultHandler = questionnaire.new ResultHandler(context);
                                final QuestionnaireDialog.Params params = new QuestionnaireDialog.Params();
                                params.primaryId = questionnaire.primaryId;
                                params.secondaryId = questionnaire.secondaryId;
                                params.id = questionnaire.id;
                                final Timer timer = new Timer();
                                final long delay = questionnaire.getDelayMinutes();
                                // The delay is in minutes; a delay of 3 becomes 180000 ms. The
                                // task receives the timer and delay as well as the show action
                                // that uses the result handler and params.
                                timer.schedule(questionnaire.new DelayTask(delay, timer, questionnaire.new ShowAction(context, resultHandler, params)), TimeUnit.MINUTES.toMillis(delay));
                            }
                        }
                    }
                } else if (packageName.equals(processName)) {
                    // An empty channel list leaves the result false.
                    final List<String> channels = ClientInfo.getChannelList(context);
                    if (!channels.isEmpty()) {
                        final String channel = channels.get(0);
                        if (!TextUtils.isEmpty(channel)) {
                            if (channel.equalsIgnoreCase("gp")) {
                                if (activationBean.reason.equals("referrer")) {
                                    result = true;
                                }
                            } else if (activationBean.reason.equals("home")) {
                                result = true;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final void onRemoteConfigUpdate(final RemoteConfigUpdateBean remoteConfigUpdateBean) {

        // A null bean or module list means there is nothing to apply.
        if (remoteConfigUpdateBean == null) {

            return;
        }
        final List<RemoteConfigUpdateBean.ModuleBean> moduleBeanList = remoteConfigUpdateBean.moduleBeanList;
        if (moduleBeanList == null) {

            return;
        }
        for (final RemoteConfigUpdateBean.ModuleBean moduleBean : moduleBeanList) {
            if (moduleBean != null) {
                if (!TextUtils.isEmpty(moduleBean.moduleName)) {
                    // Any module whose name is not one of these seven is skipped by the innermost
                    // continue.
                    if (!"Trade_NotifyAds".equalsIgnoreCase(moduleBean.moduleName)) {
                        if (!"Trade_CallShow".equalsIgnoreCase(moduleBean.moduleName)) {
                            if (!"Trade_AppExit".equalsIgnoreCase(moduleBean.moduleName)) {
                                if (!"g_trade_locker_v5_ad".equalsIgnoreCase(moduleBean.moduleName)) {
                                    if (!"g_trade_locker_v5".equalsIgnoreCase(moduleBean.moduleName)) {
                                        if (!"Trade_Uninstall".equalsIgnoreCase(moduleBean.moduleName)) {
                                            if (!"g_popup_scene".equalsIgnoreCase(moduleBean.moduleName)) {
                                                continue;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    final List<RemoteConfigUpdateBean.ConfigUpdateBean> configUpdateBeanList = moduleBean.configUpdateBeanList;
                    // Without an application context, no feature config can be built, so the
                    // module is skipped.
                    if (SuperBrowserApplication.appContext == null) {
                        continue;
                    }
                    if (configUpdateBeanList == null) {
                        continue;
                    }
                    if (configUpdateBeanList.isEmpty()) {
                        continue;
                    }
                    for (final RemoteConfigUpdateBean.ConfigUpdateBean configUpdateBean : configUpdateBeanList) {
                        // The two locker module names go to the final else branch; every other
                        // kept module is dispatched by name below.
                        if (!"g_trade_locker_v5_ad".equalsIgnoreCase(moduleBean.moduleName)
                                && !"g_trade_locker_v5".equalsIgnoreCase(moduleBean.moduleName)) {
                            if ("Trade_CallShow".equalsIgnoreCase(moduleBean.moduleName)) {
                                final CallShowConfig callShowConfig = CallShowConfig.getInstance(SuperBrowserApplication.appContext);
                                final String configName = configUpdateBean.configName;
                                if (TextUtils.isEmpty(configName)) {
                                    continue;
                                }
                                // Tri-state rule: the remote int, with the local value as default,
                                // forces the setting on when positive, off when negative, and
                                // leaves it as it is at zero.
                                if (TextUtils.equals(configName, "Wgu9nR")) {
                                    final CallShowConfig sharedConfig = CallShowConfig.instance;
                                    final int defaultValue = sharedConfig.getInt("cs.force.enable", 0);
                                    final int value = sharedConfig.remoteConfig.getInt(sharedConfig.context, "Wgu9nR", defaultValue);
                                    if (value > 0) {
                                        CallShowPrefs.setForceEnabled(callShowConfig.context, true);
                                    } else if (value < 0) {
                                        CallShowPrefs.setForceEnabled(callShowConfig.context, false);
                                    }
                                }
                                // After the force key has been handled, the loop moves on unless
                                // the name is the switch key.
                                if (!TextUtils.equals(configName, "va48oea")) {
                                    continue;
                                }
                                // A switch state of 0 means no change; positive enables, negative
                                // disables.
                                final int switchState = CallShowConfig.instance.getSwitchState();
                                if (switchState == 0) {
                                    continue;
                                }
                                CallShowSettings.setEnabled(callShowConfig.context, switchState > 0);
                            } else if ("Trade_AppExit".equalsIgnoreCase(moduleBean.moduleName)) {
                                final AppExitConfig appExitConfig = AppExitConfig.getInstance(SuperBrowserApplication.appContext);
                                final String configName2 = configUpdateBean.configName;
                                if (TextUtils.isEmpty(configName2)) {
                                    continue;
                                }
                                if (!TextUtils.equals(configName2, "XPNQejK")) {
                                    continue;
                                }
                                final int defaultValue = appExitConfig.getInt("force.enable", 0);
                                final int value = appExitConfig.remoteConfig.getInt(appExitConfig.context, "XPNQejK", defaultValue);
                                // Zero leaves the exit preference unchanged; the sign picks
                                // enabled or disabled.
                                if (value == 0) {
                                    continue;
                                }
                                AppExitPrefs.setEnabled(appExitConfig.context, value > 0);
                            } else if ("Trade_NotifyAds".equalsIgnoreCase(moduleBean.moduleName)) {
                                final NotifyAdsConfig notifyAdsConfig = NotifyAdsConfig.getInstance(SuperBrowserApplication.appContext);
                                final String configName3 = configUpdateBean.configName;
                                if (TextUtils.isEmpty(configName3)) {
                                    continue;
                                }
                                if (!TextUtils.equals(configName3, "XG9OKIh")) {
                                    continue;
                                }
                                final int defaultValue = notifyAdsConfig.getInt("notify.force.enable", 0);
                                final int value = notifyAdsConfig.remoteConfig.getInt(notifyAdsConfig.context, "XG9OKIh", defaultValue);
                                if (value > 0) {
                                    NotifyAdsPrefs.setEnabled(notifyAdsConfig.context, true);
                                } else {
                                    // Zero leaves the notification preference as it is.
                                    if (value >= 0) {
                                        continue;
                                    }
                                    NotifyAdsPrefs.setEnabled(notifyAdsConfig.context, false);
                                }
                            } else if ("Trade_Uninstall".equalsIgnoreCase(moduleBean.moduleName)) {
                                final UninstallConfig uninstallConfig = UninstallConfig.getInstance(SuperBrowserApplication.appContext);
                                final String configName4 = configUpdateBean.configName;
                                if (TextUtils.isEmpty(configName4)) {
                                    continue;
                                }
                                // The two uninstall keys are handled independently, each with the
                                // same zero-means-unchanged rule.
                                if (TextUtils.equals(configName4, "aapf7zE")) {
                                    final Context context = uninstallConfig.context;
                                    final int defaultValue = UninstallConfig.prefs.getInt("switch.force", 0);
                                    final int value = uninstallConfig.remoteConfig.getInt(uninstallConfig.context, "aapf7zE", defaultValue);
                                    if (value == 0) {
                                        continue;
                                    }
                                    UninstallPrefs.setForceEnabled(context, value > 0);
                                }
                                if (!TextUtils.equals(configName4, "XG9qzdx")) {
                                    continue;
                                }
                                final Context context = uninstallConfig.context;
                                final int defaultValue = UninstallConfig.prefs.getInt("setting.ui.switch", 0);
                                final int value = uninstallConfig.remoteConfig.getInt(uninstallConfig.context, "XG9qzdx", defaultValue);
                                if (value == 0) {
                                    continue;
                                }
                                UninstallPrefs.setSettingSwitchEnabled(context, value > 0);
                            } else {
                                if (!"g_popup_scene".equalsIgnoreCase(moduleBean.moduleName)) {
                                    continue;
                                }
                                // Popup-scene modules carry two keys: one toggles the unlock
                                // scene, the other the popup scene itself.
                                final Context appContext = SuperBrowserApplication.appContext;
                                final String configName5 = configUpdateBean.configName;
                                final UnlockSceneConfig unlockSceneConfig = UnlockSceneConfig.getInstance(appContext);
                                if (!TextUtils.isEmpty(configName5) && TextUtils.equals(configName5, "9YRKqP")) {
                                    // Reads the remote value for the second key, using the first
                                    // as the local fallback key; positive enables and starts the
                                    // scene, negative disables and stops it.
                                    final int value = unlockSceneConfig.getIntConfig("unlock.scene.force.enable", "9YRKqP");
                                    if (value > 0) {
                                        SceneUnlock.setUnlockSceneEnable(unlockSceneConfig.context, true);
                                        PopupScene.start();
                                    } else if (value < 0) {
                                        SceneUnlock.setUnlockSceneEnable(unlockSceneConfig.context, false);
                                        PopupScene.stop();
                                    }
                                }
                                // Fetched before the name checks, so it is created even when the
                                // name does not match.
                                final PopupSceneConfig popupSceneConfig = PopupSceneConfig.getInstance(appContext);
                                if (TextUtils.isEmpty(configName5)) {
                                    continue;
                                }
                                if (!TextUtils.equals(configName5, "bHzmUqD")) {
                                    continue;
                                }
                                final int defaultValue = popupSceneConfig.getInt("f.e", 0);
                                final int value = popupSceneConfig.remoteConfig.getInt(popupSceneConfig.context, "bHzmUqD", defaultValue);
                                if (value > 0) {
                                    PopupScene.setEnabled(true);
                                    PopupScene.start();
                                } else {
                                    if (value >= 0) {
                                        continue;
                                    }
                                    PopupScene.setEnabled(false);
                                    PopupScene.stop();
                                }
                            }
                        } else {
                            // Locker modules: one key drives the lock screen setting, another the
                            // scene-card switch.
                            final Context appContext2 = SuperBrowserApplication.appContext;
                            final String configName6 = configUpdateBean.configName;
                            final LockerConfigManager instance = LockerConfigManager.getInstance(appContext2);
                            if (!TextUtils.isEmpty(configName6)) {
                                if (TextUtils.equals(configName6, "CPBVvKl")) {
                                    // Values outside 0..1 are clamped to 1; for example, 5 and -2
                                    // both become 1.
                                    int userForce = LockerConfigManager.getInstance(instance.appContext).getIntConfig("user.force.enable", "3jd6I", 1);
                                    if (userForce > 1 || userForce < 0) {
                                        userForce = 1;
                                    }
                                    // The remote value is applied when the user setting is 1 or
                                    // the stored force flag is false.
                                    if (userForce == 1 || !ChargePrefs.getBoolean(instance.appContext, "new.locker.force.enable", true)) {
                                        int intConfig = instance.getIntConfig("cg.fe", "CPBVvKl", 0);
                                        // When the limit strategy is on, a positive value is
                                        // reduced to 0, so the remote value can then only disable.
                                        if (ControlStrategy.isLimitEnabled(instance.appContext) && intConfig > 0) {
                                            intConfig = 0;
                                        }
                                        final LockerSettings lockerSettings = LockerSettings.getInstance(instance.appContext);
                                        if (intConfig > 0) {
                                            lockerSettings.setEnabled(instance.appContext, true);
                                        } else if (intConfig < 0) {
                                            lockerSettings.setEnabled(instance.appContext, false);
                                        }
                                    }
                                }
                            }
                            // Fetched before the name checks, so it exists even for other keys.
                            final SceneCardPrefs instance2 = SceneCardPrefs.getInstance(appContext2);
                            if (TextUtils.isEmpty(configName6)) {
                                continue;
                            }
                            if (!TextUtils.equals(configName6, "VaFkJrW")) {
                                continue;
                            }
                            final Context context = instance2.context;
                            final boolean switchOn = instance2.isSwitchOn();
                            final boolean boolean1 = PrefsHelper2.getBoolean(context, "84554e", true);
                            // Nothing changes when the stored boolean already matches the switch.
                            if (boolean1 == switchOn) {
                                continue;
                            }
                            // Only a change from on to off is logged; the stored value then takes
                            // the switch state.
                            if (boolean1) {
                                EventTracker.logStateChange("sl_double_ui", "enable", "disable");
                            }
                            PreferenceStore.putBoolean(context, "sc", "84554e", switchOn);
                        }
                    }
                }
            }
        }
    }
    /**
     * Global config updates are ignored.
     */
    @Override
    public final void onRemoteGlobalConfigUpdate(List<String> list) {
    }
}
