/*
 * Asks the platform, through Application.getProcessName(), for the name of the process the caller
 * runs in.
 */
package unnamed;

import android.app.Application;

public final class ProcessUtils {

    /** The name of the process this code runs in, e.g. "com.superai.lambda:core". */
    public static String getCurrentProcessName() {
        return Application.getProcessName();
    }
}
