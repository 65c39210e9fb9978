// Stand-in for the credit (points) SDK's configuration.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class CreditConfig {
    public final Map<Integer, Integer> taskValues = new HashMap<>();
    public HashMap<String, CreditEntryHelper.PageListener> tipHandlers;
    public AccountEventListener bundleCallback;

    public static final class Holder {
        public static final CreditConfig instance = new CreditConfig();
    }
}
