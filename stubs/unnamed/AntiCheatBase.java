package unnamed;

/**
 * Stand-in for the anti-cheat SDK's base class of its plug-ins.
 */
public abstract class AntiCheatBase {
}
