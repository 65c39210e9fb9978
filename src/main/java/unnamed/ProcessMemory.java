/*
 * Reads single fields of /proc/meminfo by finding the line that starts with the field name and a
 * colon, and derives used memory and a usage ratio from them; all values stay in kB, and any read
 * or parse failure gives 0.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The device's memory as /proc/meminfo tells it, in kB.
 */
public final class ProcessMemory {

    private static long read(String field) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(field + ":")) {
                    // Every non-digit is stripped, so "MemTotal:  3809412 kB" becomes 3809412; a
                    // line with no digits throws NumberFormatException and ends as 0.
                    return Long.parseLong(line.replaceAll("[^0-9]", ""));
                }
            }
        } catch (IOException | NumberFormatException e) {
            // no reading: 0
        }
        return 0L;
    }

    public static long getTotalMemory() {
        return read("MemTotal");
    }

    public static long getAvailableMemory() {
        return read("MemAvailable");
    }

    /**
     * Memory in use, in kB.
     */
    public static long getUsedMemory() {
        // Reads the file twice; if only the MemAvailable read fails, the result is the whole
        // total.
        return getTotalMemory() - getAvailableMemory();
    }

    /**
     * Share of the memory in use, 0 to 1; 0 when the total is unknown.
     */
    public static float getUsage(long available, long total) {
        // Example: total 4000000 and available 1000000 give 3000000 / 4000000 = 0.75.
        return total <= 0L ? 0F : (float) (total - available) / total;
    }
}
