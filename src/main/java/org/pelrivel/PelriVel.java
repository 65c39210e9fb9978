/*
 * Holds one process-wide ShumengDelegate and, on construction, hooks a ShumengListener into the
 * app's CheatGuard. A delegate passed to setShumengDelegate before construction is kept; otherwise
 * the constructor builds one reflectively from the stored class name. Each construction adds
 * another listener to the guard's list.
 */
package org.pelrivel;

import android.support.annotation.Keep;

import org.neptune.extention.PlanetNeptune;

import unnamed.AntiCheatBase;
import unnamed.CheatGuard;
import unnamed.ClassLoaderUtils;
import unnamed.ShumengDelegate;
import unnamed.ShumengListener;

/**
 * Keep stops shrinking tools from removing or renaming the class.
 */
@Keep
public class PelriVel extends AntiCheatBase {

    private static ShumengDelegate sShumengDelegate;
    private static final String sPelriVelShumengClazzList = "com.neptune.shumeng.Shumeng";

    public static void setShumengDelegate(ShumengDelegate iShumengDelegate) {
        sShumengDelegate = iShumengDelegate;
    }

    public static ShumengDelegate getShumeng() {
        return sShumengDelegate;
    }

    private PelriVel() {
        if (sShumengDelegate == null) {
            // instantiate the delegate by class name when none was set
            sShumengDelegate = (ShumengDelegate) ClassLoaderUtils.createInstance(sPelriVelShumengClazzList);
        }
        CheatGuard cheatGuard = CheatGuard.getInstance(PlanetNeptune.getContext());
        ShumengListener shumengListener = new ShumengListener();
        cheatGuard.registry.listeners.add(shumengListener);
    }
}
