// Stand-in for the scene SDK's registry: keeps the common params and scene handlers; the stand-in
// SDK starts no scene.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class SceneRegistry {
    private static Object commonParams;
    private static final Map<String, Object> HANDLERS = new HashMap<>();

    public static void setCommonParams(Object params) {
        commonParams = params;
    }

    public static synchronized void register(String name, Object handler) {
        HANDLERS.put(name, handler);
    }
}
