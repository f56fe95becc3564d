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

import eu.davidea.fastscroller.FastScroller;
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import quarenex.base.ProgressItem;

public abstract class BaseListFragment extends BaseFragment
        implements
        ItemListAdapter.OnUpdateListener {

    protected RecyclerView recyclerView;
    protected FastScroller fastScroller;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected TextView emptyText;
    protected ProgressBar progressBar;

    // Current dataset contains ListItems
    public ItemListAdapter<AbstractListItem> adapter;
    protected int spanCount = 2;
    public List<AbstractListItem> items = new ArrayList<>();
    private boolean isFirstLoad = true;

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(AppRes.id.recycler_view);
        fastScroller = (FastScroller) view.findViewById(AppRes.id.fast_scroller);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(AppRes.id.swipeRefreshLayout);
        emptyText = (TextView) view.findViewById(AppRes.id.empty_text);
        progressBar = (ProgressBar) view.findViewById(AppRes.id.progressBar);
    }

    @Override
    public int getLayoutResId() {
        return AppRes.layout.fragment_abstract;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        bindViews(view);
        adapter = new ItemListAdapter<>(items, this);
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
        recyclerView.setItemAnimator(new ListItemAnimator());

        recyclerView.a(new ListItemDecoration(activityRef.get())
                .withDivider(AppRes.drawable.divider, new Integer[0])
                .withOffset(0)
                .withEdge(true)
                .withDrawOver(true));

        // SCROLL BAR
        if ( this instanceof FastScroller.c ) {
            fastScroller.a((FastScroller.c) this);

            // Connect the RecyclerView
            adapter.setFastScroller(fastScroller);
        }

        if ( isPaginationEnabled() ) {
            adapter.setHeaderElevation(5)
                    .setHeadersShown( true)
                    .setStickyHeaders(true)
                    .setHeadersAtStartUp(true);
        }

        // Endless scrolling
        if ( this instanceof ItemListAdapter.EndlessScrollListener ) {
            adapter.setLoadingMoreAtStartUp(false)
                    .setEndlessPageSize(0)
                    .setEndlessTargetCount(0)
                    .setEndlessScrollThreshold(3)
                    .setEndlessScrollListener((ItemListAdapter.EndlessScrollListener) this, new ProgressItem())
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
            public int getSpanSize(int i) {
                int itemViewType = adapter.getItemViewType(i);

                if ( itemViewType == AppRes.layout.progress_item
                        || itemViewType == AppRes.layout.item_header ) {
                    return finalSpanCount;
                } else {
                    return 1;
                }
            }
        });

        return glm;
    }

    @Override
    public void updateEmptyState(int size) {
        try {
            if ( size <= getFirstPageOffset()
                    && !isFirstLoad
                    && progressBar.getVisibility() != View.VISIBLE ) {
                // show (empty) message
                fastScroller.d();

                emptyText.setVisibility(View.VISIBLE);
            } else {
                isFirstLoad = false;

                // Hide the message and show the list
                fastScroller.e();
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

    protected boolean isPaginationEnabled() {
        return true;
    }

    protected int getFirstPageOffset() {
        return 0;
    }
}
