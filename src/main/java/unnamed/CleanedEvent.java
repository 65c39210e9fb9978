package unnamed;

/** Posted when the uninstall cleaner has cleaned. */
public final class CleanedEvent {
}
