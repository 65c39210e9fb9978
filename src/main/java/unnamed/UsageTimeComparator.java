/*
 * Sorts usage stats so the most recently used app comes first.
 */
package unnamed;

import android.app.usage.UsageStats;

import java.util.Comparator;

/**
 * The app used last comes first.
 */
public final class UsageTimeComparator implements Comparator<UsageStats> {

    @Override
    public int compare(UsageStats a, UsageStats b) {
        // The arguments are swapped to reverse the order: with a at 100 and b at 200 the result is
        // positive, so b comes first.
        return Long.compare(b.getLastTimeUsed(), a.getLastTimeUsed());
    }
}
