/*
 * Lazily created shared on/off state; toggle always switches on, and switches off only when
 * reversible is set and the state is already on.
 */
package unnamed;

public final class ToggleState {
    private static ToggleState instance;
    private int state;
    public boolean reversible;

    public static ToggleState getInstance() {
        if (null == instance) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        if (null == instance) {
            instance = new ToggleState();
        }
    }

    public final boolean isOn() {
        return state == 1;
    }

    public final synchronized void toggle() {
        if (reversible && state == 1) {
            state = 0;
        } else {
            state = 1;
        }
    }
}
