package unnamed;

/** Posted when the uninstall cleaner's ad has loaded. */
public final class AdLoadedEvent {
}
