/*
 * One ranking page: a pull-to-refresh recycler list showing the details of the category at this
 * page's fragmentIndex. newInstance stores the index and binds the host, whose controller then
 * arrives through onControllerAttached. After that, updateState codes load data, scroll, switch
 * pull refresh on or off, or end a refresh. loadCategory copies the controller's categories into
 * detailList and the adapter, and a user pull asks the controller to notify visibility.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.talvivio.trends.libhotboard.R;
import org.talvivio.trends.libhotboard.view.HeaderRefreshRecyclerView;
import org.talvivio.trends.libhotboard.view.RecyclerViewIconRefreshHeader;
import org.solrirel.searchprotocol.lib.model.TopRankCategory;
import org.solrirel.searchprotocol.lib.model.TopRankDetail;

final public class TopRankFragment extends TopRankBaseFragment implements HeaderRefreshRecyclerView.OnRefreshListener
{
    private TopRankController controller;
    private HeaderRefreshRecyclerView recyclerView;
    private TopRankAdapter adapter;
    private List<TopRankDetail> detailList;
    private TopRankAdapter.AdapterState adapterState;
    private Context context;
    private RecyclerViewIconRefreshHeader refreshHeader;
    private boolean pullRefreshEnabled;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() 
    {
        @Override
        public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
        
        @Override
        public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    public TopRankFragment() {
    }

    /**
     * Only the index goes into the arguments. A fragment that the framework recreates through the
     * empty constructor has no hostRef or controller until bindHost is called again, and
     * loadCategory then loads nothing.
     */
    public static TopRankFragment newInstance(final int fragmentIndex, final TopRankHostRef hostRef) {
        final TopRankFragment fragment = new TopRankFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("bundle_fragment_index", fragmentIndex);
        fragment.setArguments(arguments);
        fragment.bindHost(hostRef);
        return fragment;
    }
    
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) 
    {
        final ViewGroup viewGroup = (ViewGroup)super.onCreateView(inflater, container, savedInstanceState);
        // With attachToRoot true, inflate returns viewGroup itself, so the lookups below search
        // the parent view's tree.
        final View fragmentView = inflater.inflate(R.layout.hot_board_common_fragment, viewGroup, true);
        this.context = this.getActivity();
        this.recyclerView = (HeaderRefreshRecyclerView)fragmentView.findViewById(R.id.hot_board_recycler_view);
        final String categoryId = this.categoryId;
        this.adapterState = new TopRankAdapter.AdapterState(categoryId, this.fragmentIndex);
        // The detailList is null here unless loadCategory ran before the view existed; in that
        // case the adapter starts with that list.
        this.adapter = new TopRankAdapter(this.detailList, this.adapterState, this.hostRef);
        this.refreshHeader = new RecyclerViewIconRefreshHeader(this.context);
        this.recyclerView.setRefreshHeader(this.refreshHeader);
        this.recyclerView.setOnRefreshListener(this);
        if (this.hostRef != null) {
            final TopRankHostRef hostRef = this.hostRef;
            if (hostRef.host != null && hostRef.host.get() != null) {
                hostRef.host.get();
            }
        }
        // Pull refresh always starts off; code 5 turns it on.
        this.pullRefreshEnabled = false;
        this.recyclerView.setPullRefreshEnabled(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.addOnScrollListener(this.scrollListener);
        return viewGroup;
    }

    @Override
    public final void updateState(final int state) 
    {
        // scroll back to the top
        if (state == 3) {
            if (this.recyclerView != null) {
                this.recyclerView.smoothScrollToPosition(0);
            }
        }
        // data loaded
        else if (state == 4) {
            this.loadCategory();
        }
        // allow pull to refresh
        else if (state == 5) {
            this.pullRefreshEnabled = true;
            if (this.recyclerView != null) {
            	this.recyclerView.setPullRefreshEnabled(true);
            }
        }
        // forbid pull to refresh
        else if (state == 6) {
            this.pullRefreshEnabled = false;
            if (this.recyclerView != null) {
            	this.recyclerView.setPullRefreshEnabled(false);
            }
        }
        // refresh finished
        else if (state == 7) {
            if (this.recyclerView != null) {
                this.recyclerView.refreshComplete();
            }
        }
        // 2: hidden, 1: shown to the user
        else if (state != 2 && state == 1) {
            // Code 1 reloads the page each time it becomes visible, the same as code 4; code 2 and
            // any unknown code do nothing.
            this.loadCategory();
        }
    }

    private void loadCategory() 
    {
        if (this.controller != null) {
            final List<TopRankCategory> categories = this.controller.getCategories();
            // With three categories, fragmentIndex 2 selects the third; fragmentIndex 3 selects
            // nothing, and the old data stays.
            if (categories != null && !categories.isEmpty() && categories.size() > this.fragmentIndex) {
                this.categoryId = categories.get(this.fragmentIndex).getId();
                this.detailList = categories.get(this.fragmentIndex).getDetailList();
                // The adapter is only updated with a non-empty list, so a category that became
                // empty keeps showing its previous rows.
                if (this.adapter != null && this.detailList != null && this.detailList.size() > 0) {
                    this.adapterState.categoryId = this.categoryId;
                    this.adapterState.index = this.fragmentIndex;
                    this.adapter.setData(this.detailList, this.adapterState);
                }
            }
        }
        // This runs whether or not data changed, so a refresh in progress is ended even when
        // nothing was loaded.
        if (this.recyclerView != null) {
            this.recyclerView.refreshComplete();
        }
    }

    @Override
    public final void onControllerAttached(final TopRankController controller) {
        super.onControllerAttached(controller);
        this.controller = controller;
    }

    @Override
    public final void onRefresh() {
        if (controller != null) {
            // A pull asks the controller to notify visibility with false, which reaches the
            // listener and the host's refreshUi. The header stays until code 7 or a load calls
            // refreshComplete.
            controller.notifyVisibility(false);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.refreshHeader != null) {
            final RecyclerViewIconRefreshHeader refreshHeader = this.refreshHeader;
            if (refreshHeader.iconAnimator != null) {
                refreshHeader.iconAnimator.running = false;
            }
        }
    }
}
