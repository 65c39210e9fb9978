/*
 * A static entry point that asks a PropertyStore to reload itself.
 */
package unnamed;

public final class AdBlockHelper2 {

    /** Rereads a config after the cloud has delivered a new copy of its file. */
    public static void refresh(PropertyStore config) {
        config.reload();
    }
}
