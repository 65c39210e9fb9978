package org.trade.popupad.module.scene.lokcer;

import android.content.Context;

/**
 * Stand-in for the popup-ad module's unlock scene: the ad module is absent, so its switch goes nowhere.
 */
public final class SceneUnlock {

    public static void setUnlockSceneEnable(Context context, boolean enable) {
    }
}
