/*
 * Divides a byte count by 1024 until it is under 1024 or reaches GB, then prints it with one
 * decimal.
 */
package unnamed;

import java.util.Locale;

/**
 * A byte count as text: "512 B", "1.5 KB", "20.3 MB", "1.2 GB".
 */
public final class CacheSizeFormatter {
    /** As format(long); a negative count gives fallback. */
    public static String format(long bytes, String fallback) {
        return bytes < 0 ? fallback : format(bytes);
    }

    public static String format(long bytes) {
        // Below 1024 the count is printed whole, as 512 B; negative counts also end up here.
        if (bytes < 1024L) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        // For example, 1536 bytes gives 1.5 KB, while 5 times 1024 to the fourth power stays in GB
        // as 5120.0 GB.
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024.0 && unit < units.length - 1) {
            value /= 1024.0;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot on every device.
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
