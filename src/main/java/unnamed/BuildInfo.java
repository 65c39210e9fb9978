/*
 * Static shortcuts that pass the context held by ContextHolder to DeviceInfo, so callers need no
 * context of their own.
 */
package unnamed;

/**
 * Channel and device id of this install, read through the application context.
 */
public final class BuildInfo {
    public static String getChannel() {
        return DeviceInfo.getChannel(ContextHolder.context);
    }

    public static String getDeviceId() {
        return DeviceInfo.getDeviceId(ContextHolder.context);
    }
}
