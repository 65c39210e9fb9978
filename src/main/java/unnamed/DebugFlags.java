/*
 * Debug switch copied into other classes' static final fields at load.
 */
package unnamed;

public final class DebugFlags {

    /**
     * 是否是debug模式
     */
    public static boolean enabled = false;

}
