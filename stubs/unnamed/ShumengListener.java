package unnamed;

/**
 * Stand-in for the anti-cheat SDK's listener that passes device-fingerprint ("Shumeng") data on.
 */
public final class ShumengListener {
}
