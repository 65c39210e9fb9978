/*
 * Holds whether the locker is shown. Every card holder shares it, and setLockerShown writes it.
 */
package unnamed;

final class LockerState2 {

    static boolean lockerShown;

}
