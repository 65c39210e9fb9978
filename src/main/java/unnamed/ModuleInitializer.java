package unnamed;

import android.content.Context;

public final class ModuleInitializer extends NoOpCardHandler {
    @Override
    public final void attach(Context context) {
        super.attach(context);
        // Runs after the base handling: a card opened its screen, so the locker steps aside.
        SceneRouter.handleLockerState(context);
    }
}
