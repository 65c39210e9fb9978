/*
 * Feeds AppEventHandler remote-config update notifications built by update and checks their
 * effects. A locker module update turns the lock screen on only while the time limit is off, and
 * an unknown module changes nothing. Updates to the uninstall module keep their values, so the
 * values can still be read after the config file is deleted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.neptune.bean.RemoteConfigUpdateBean;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppEventHandlerTest {

    /**
     * Builds a notification with one module that has one changed config, the smallest shape the
     * handler walks through.
     */
    private static RemoteConfigUpdateBean update(String module, String config) {
        RemoteConfigUpdateBean.ConfigUpdateBean changed = new RemoteConfigUpdateBean.ConfigUpdateBean();
        changed.configName = config;
        RemoteConfigUpdateBean.ModuleBean moduleBean = new RemoteConfigUpdateBean.ModuleBean();
        moduleBean.moduleName = module;
        moduleBean.configUpdateBeanList = Collections.singletonList(changed);
        RemoteConfigUpdateBean bean = new RemoteConfigUpdateBean();
        bean.moduleBeanList = Collections.singletonList(moduleBean);
        return bean;
    }

    @Test
    public void aLockerConfigUpdateSwitchesTheLockScreenUnlessTheTimeLimitHoldsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The locker config file that the update is handled against.
        try (FileWriter out = new FileWriter(new File(app.getFilesDir(), "locker_cg.prop"))) {
            out.write("cg.fe=1\n");
        }
        AppEventHandler handler = new AppEventHandler();
        // While the time limit is on, a locker update must not turn the lock screen on.
        ControlStrategyStore.setTimeLimitEnabled(app, true);
        handler.onRemoteConfigUpdate(update("G_TRADE_LOCKER_V5", "CPBVvKl"));
        assertFalse(ChargePrefs.getBoolean(app, "sl_enabled", false));

        ControlStrategyStore.setTimeLimitEnabled(app, false);
        // An update for an unknown module leaves the setting unchanged.
        handler.onRemoteConfigUpdate(update("Trade_Unknown", "CPBVvKl"));
        assertFalse(ChargePrefs.getBoolean(app, "sl_enabled", false));
        // The locker module name in lower case still counts, and with the limit off it turns the
        // lock screen on.
        handler.onRemoteConfigUpdate(update("g_trade_locker_v5", "CPBVvKl"));
        assertTrue(ChargePrefs.getBoolean(app, "sl_enabled", false));
    }

    @Test
    public void anUninstallSwitchUpdateIsKeptUnderItsKeyWhenTheFileLosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File prop = new File(app.getFilesDir(), "uninstall_clean.prop");
        try (FileWriter out = new FileWriter(prop)) {
            out.write("switch.force=1\nsetting.ui.switch=-1\n");
        }
        // Clearing the static prefs makes the config start with no stored values.
        UninstallConfig.prefs = null;
        UninstallConfig config = UninstallConfig.getInstance(app);
        AppEventHandler handler = new AppEventHandler();
        handler.onRemoteConfigUpdate(update("Trade_Uninstall", "aapf7zE"));
        handler.onRemoteConfigUpdate(update("Trade_Uninstall", "XG9qzdx"));

        // Deleting the file and reloading means the two values, 1 and -1 as written above, can
        // only come from what the updates stored under their keys.
        assertTrue(prop.delete());
        config.reload();
        assertEquals(1, config.getInt("switch.force", 0));
        assertEquals(-1, config.getInt("setting.ui.switch", 0));
    }
}
