// Stand-in for the network SDK's module loader: makes the named module class and lets it init.
package unnamed;

import android.content.Context;

public abstract class ModuleLoader {

    public static ModuleLoader get(String className) throws Exception {
        return (ModuleLoader) Class.forName(className).getDeclaredConstructor().newInstance();
    }

    public abstract void init(Context context);
}
