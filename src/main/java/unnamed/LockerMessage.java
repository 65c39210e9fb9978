/*
 * Mutable holder for one notification shown on the locker. SceneRouter.handleNotification reads
 * type, launchIntent, pendingIntent and expandedContent to decide how a tap is handled; type 1
 * with a launchIntent starts it directly.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

public final class LockerMessage {
    public String packageName;
    public Intent launchIntent;
    public RemoteViews remoteViews;
    public int type;
    public long postTime;
    public PendingIntent pendingIntent;
    public String deepLink;
    public String title;
    public String subtitle;
    public String summary;
    public String channelId;
    public Bitmap iconBitmap;
    public String url;
    public ActionHolder expandedContent;
    public CharSequence [] actionLabels;
    public CharSequence contentText;
    public boolean clearable;

    public LockerMessage() {
    }


}
