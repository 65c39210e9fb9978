/*
 * Base for a fetched list that carries its response code and message and can tell when it has gone
 * stale.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpirableList<T extends AdInfo>
{
    public int code;
    public String message;
    public final List<T> items;
    public long fetchTime;
    public long maxAgeSeconds;
    
    public ExpirableList()
    {
        this.items = new ArrayList<T>();
    }

    /**
     * The list is stale when it is at least 259200000 ms (72 hours) old whatever maxAgeSeconds
     * says, when the clock reads earlier than fetchTime, or when it is older than maxAgeSeconds;
     * 3600, for example, gives a limit of 3,600,000 ms.
     */
    public final boolean isExpired()
    {
        final long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis - this.fetchTime >= 259200000L || currentTimeMillis < this.fetchTime || currentTimeMillis - this.fetchTime > this.maxAgeSeconds * 1000L;
    }
}
