/*
 * Lazily creates one process-wide holder for settings in the apus_ad.prop properties file, read as
 * UTF-8 by PropertyStore; it adds no getters of its own.
 */
package unnamed;

import android.content.Context;

public class ApusAdConfig extends PropertyStore {
    private static volatile ApusAdConfig instance;
    private Context context;

    private ApusAdConfig(Context context) {
        super(context, "apus_ad.prop", "utf-8");
        this.context = context;
    }

    public static ApusAdConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (ApusAdConfig.class) {
                if (instance == null) {
                    instance = new ApusAdConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
