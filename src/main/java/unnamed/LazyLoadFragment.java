/*
 * Tracks whether the fragment is really visible by combining its resume state with the pager's
 * user-visible hint. A hint that arrives while paused is held and applied at the next resume.
 * Being stopped while visible marks the fragment hidden and restores it on resume. Every change
 * goes through setVisibleToUser, which counts the switches.
 */
package unnamed;

public class LazyLoadFragment extends BaseVisibilityFragment
{
    private boolean restoreOnResume;
    private boolean resumed;
    private boolean visibleToUser;
    private boolean pendingVisibleHint;
    private int visibleSwitchCount;

    @Override
    public void onResume()
    {
        super.onResume();
        this.resumed = true;
        if (this.pendingVisibleHint) {
            this.pendingVisibleHint = false;
            this.setVisibleToUser(true);
        } else if (this.restoreOnResume && !this.visibleToUser) {
            this.setVisibleToUser(true);
            this.restoreOnResume = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public void onStop()
    {
        if (this.visibleToUser) {
            this.setVisibleToUser(false);
            this.restoreOnResume = true;
        }
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Without an attached activity, a hint that arrives before resume is dropped. A pending
        // false just stays false, since onResume acts only on true.
        if (this.resumed)
            this.setVisibleToUser(isVisibleToUser);

        else if (this.getActivity() != null)
            this.pendingVisibleHint = isVisibleToUser;
    }

    private void setVisibleToUser(boolean isVisibleToUser)
    {
        ++this.visibleSwitchCount;
        this.visibleToUser = isVisibleToUser;
    }
}
