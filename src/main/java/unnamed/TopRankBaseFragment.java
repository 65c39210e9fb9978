/*
 * Base for ranking pages. It reads its page index from the arguments, turns visibility changes and
 * StateListener calls into updateState codes, and receives the controller once a host is bound.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TopRankBaseFragment extends LazyLoadFragment implements StateListener
{
    protected TopRankHostRef hostRef;
    protected int fragmentIndex;
    protected String categoryId;
    
    @Override
    public final void onStateChanged(int state) 
    {
        this.updateState(state);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        final Bundle arguments;
        // Without arguments, fragmentIndex keeps its default of 0, so the page shows the first
        // category.
        if((arguments = this.getArguments()) != null) {
            this.fragmentIndex = arguments.getInt("bundle_fragment_index", 0);
        }
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup layout, final Bundle savedInstanceState) 
    {
        return super.onCreateView(inflater, layout, savedInstanceState);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void setUserVisibleHint(final boolean bool) {
        // This can run before onCreate, so updateState implementations must cope with views and
        // fields that are not set yet.
        super.setUserVisibleHint(bool);
        // 1: shown to the user, 2: hidden
        this.updateState((this.getUserVisibleHint() ? 1 : 2));
    }

    public abstract void updateState(final int state);
    
    public final void bindHost(final TopRankHostRef hostRef) {
        this.hostRef = hostRef;
        // A host that has already been collected yields a null controller here, and subclasses
        // receive it as is.
        if (this.hostRef != null) {
            this.onControllerAttached(this.hostRef.getController());
        }
    }
    
    public void onControllerAttached(TopRankController controller) {
    }
}
