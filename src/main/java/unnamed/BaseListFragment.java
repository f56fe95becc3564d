package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import baselib.base.BaseFragment;

import com.lorravex.bongdatructiep.R;

import eu.davidea.fastscroller.FastScroller;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemAnimator;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import quarenex.base.ProgressItem;

public abstract class BaseListFragment extends BaseFragment
        implements
        FlexibleAdapter.OnUpdateListener {

    protected RecyclerView recyclerView;
    protected FastScroller fastScroller;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected TextView emptyText;
    protected ProgressBar progressBar;

    // Current dataset contains ListItems
    public FlexibleAdapter<AbstractFlexibleItem> adapter;
    protected int spanCount = 2;
    public List<AbstractFlexibleItem> items = new ArrayList<>();
    private boolean isFirstLoad = true;

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        fastScroller = (FastScroller) view.findViewById(R.id.fast_scroller);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_abstract;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        bindViews(view);
        adapter = new FlexibleAdapter<>(items, this);
        adapter.expandItemsAtStartUp().setAutoCollapseOnExpand(false)
                .setAutoScrollOnExpand(true)
                .setAnimateToLimit(Integer.MAX_VALUE)
                .setNotifyMoveOfFilteredItems(true)
                .setNotifyChangeOfUnfilteredItems(true)
                .setAnimationOnForwardScrolling(true)
                .setAnimationInterpolator(new DecelerateInterpolator())
                .setAnimationOnReverseScrolling(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(createLinearLayoutManager());
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new FlexibleItemAnimator());

        recyclerView.addItemDecoration(new FlexibleItemDecoration(activityRef.get())
                .withDivider(R.drawable.divider, new Integer[0])
                .withOffset(0)
                .withEdge(true)
                .withDrawOver(true));

        // SCROLL BAR
        if ( this instanceof FastScroller.OnScrollStateChangeListener ) {
            fastScroller.addOnScrollStateChangeListener((FastScroller.OnScrollStateChangeListener) this);

            // Connect the RecyclerView
            adapter.setFastScroller(fastScroller);
        }

        if ( isStickyHeadersEnabled() ) {
            adapter.setStickyHeaderElevation(5)
                    .setHeadersShown( true)
                    .setStickyHeaders(true)
                    .setDisplayHeadersAtStartUp(true);
        }

        // Endless scrolling
        if ( this instanceof FlexibleAdapter.EndlessScrollListener ) {
            adapter.setLoadingMoreAtStartUp(false)
                    .setEndlessPageSize(0)
                    .setEndlessTargetCount(0)
                    .setEndlessScrollThreshold(3)
                    .setEndlessScrollListener((FlexibleAdapter.EndlessScrollListener) this, new ProgressItem())
                    .setTopEndless(false);
        }

        // Add SwipeRefresh listener
        if ( this instanceof SwipeRefreshLayout.OnRefreshListener ) {
            // Define the listener
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setDistanceToTriggerSync(390);
            swipeRefreshLayout.setColorSchemeResources(
                    android.R.color.holo_purple,
                    android.R.color.holo_blue_light,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light);
            swipeRefreshLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) this);
        }
    }

    protected LinearLayoutManager createLinearLayoutManager() {
        return new SmoothScrollLinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                }
            }
        };
    }

    protected GridLayoutManager createGridLayoutManager(int spanCount) {
        final GridLayoutManager glm = new SmoothScrollGridLayoutManager(getActivity(), spanCount) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        final int finalSpanCount = spanCount;
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = adapter.getItemViewType(position);

                if ( itemViewType == R.layout.progress_item
                        || itemViewType == R.layout.item_header ) {
                    return finalSpanCount;
                } else {
                    return 1;
                }
            }
        });

        return glm;
    }

    @Override
    public void onUpdateEmptyView(int size) {
        try {
            if ( size <= getFirstPageOffset()
                    && !isFirstLoad
                    && progressBar.getVisibility() != View.VISIBLE ) {
                // show (empty) message
                fastScroller.hideScrollbar();

                emptyText.setVisibility(View.VISIBLE);
            } else {
                isFirstLoad = false;

                // Hide the message and show the list
                fastScroller.showScrollbar();
                emptyText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showLoading() {
        if ( progressBar != null ) {
            emptyText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if ( progressBar != null )
            progressBar.setVisibility(View.GONE);
    }

    /**
     * The search menu posts SEARCH with the typed text on every keystroke; the rows are narrowed to
     * those whose filter test holds for the lowercased text, and an empty text shows them all again.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onSearch(EventMessage msg) {
        if (msg.type == EventType.SEARCH) {
            adapter.setFilter(((String) msg.args[0]).toLowerCase().trim());
            adapter.filterItems(new ArrayList<>(items), 200L);
        }
    }

    protected boolean isStickyHeadersEnabled() {
        return true;
    }

    protected int getFirstPageOffset() {
        return 0;
    }
}
