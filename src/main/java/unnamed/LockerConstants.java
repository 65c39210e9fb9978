/*
 * Holds shared static values used across the locker code.
 */
package unnamed;

/**
 *  锁屏SDK常量
 */
public final class LockerConstants {

    /**
     * 锁屏包名
     */
    public static String lockerPackageName = "com.example.locker";


    public static String emptyString = "";
}
