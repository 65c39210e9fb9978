package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 最近打开card list数据
 */
public final class RecentCardItem {
    /** 通话记录类型，决定图标角标 */
    public int type;

    /** 该view的标题 */
    public String title;

    /** 该view的副标题 */
    public String subtitle;

    /** 该view被选中 */
    private boolean selected = false;

    /** 联系人头像 或 图片 的取样bitmap */
    public Bitmap bitmap;

    /** 图片的uri */
    public Uri uri;
}
