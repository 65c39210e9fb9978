package unnamed;

import android.content.Context;

public final class ModuleInitializer extends NoOpCardHandler {
    @Override
    public final void onInit(Context context) {
        super.onInit(context);
        // Runs after the base init, so locker state is handled once base setup is done.
        SceneRouter.handleLockerState(context);
    }
}
