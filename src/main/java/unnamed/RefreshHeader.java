/*
 * Contract for a pull-to-refresh header view and its progress.
 */
package unnamed;

import android.view.View;

public interface RefreshHeader
{
    View getHeaderView();
    
    void onRefreshComplete();

    void onPullProgress(final float fraction);

    boolean isRefreshing();

}
