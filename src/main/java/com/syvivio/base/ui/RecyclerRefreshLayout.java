/*
 * The RecyclerView is found on the first layout that has one and gets a scroll listener that asks
 * for more at the bottom. A pull goes through onRefresh and a bottom scroll through loadMore. Each
 * is allowed only while no load is running; a load also needs mCanLoadMore to be true and no
 * refresh to be showing. onComplete clears both the loading flag and the spinner. The owner must
 * therefore call it after every onRefreshing or onLoadMore, or no further load can start.
 */
package com.syvivio.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout around a RecyclerView: pulling down asks for a refresh, scrolling past the
 * last row asks for more. The owner calls onComplete when it has handled either.
 */
public class RecyclerRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    public interface SuperRefreshLayoutListener {
        void onRefreshing();

        void onLoadMore();
    }

    private SuperRefreshLayoutListener listener;
    private RecyclerView mRecyclerView;
    /**
     * Set false by the owner when there is nothing more to fetch; it blocks load-more only, not
     * pull-to-refresh.
     */
    private boolean mCanLoadMore = true;
    /**
     * True from a load-more request until onComplete; while true, pulls are stopped and further
     * bottom scrolls are ignored.
     */
    private boolean mIsOnLoading = false;

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search runs until a direct RecyclerView child is found, then never again, so the
        // scroll listener is added once.
        if (mRecyclerView == null) {
            // child 0 is the spinner SwipeRefreshLayout adds itself
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof RecyclerView) {
                    mRecyclerView = (RecyclerView) child;
                    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            // dy > 0 means a downward scroll, and canScrollVertically(1) false
                            // means the last row has reached the bottom; this fires on every such
                            // event, so loadMore's guards keep it to one request.
                            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                                loadMore();
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        if (listener != null && !mIsOnLoading) {
            listener.onRefreshing();
        } else {
            // Without a listener or during a load, the spinner that the pull started is stopped at
            // once.
            setRefreshing(false);
        }
    }

    private void loadMore() {
        // A refresh in progress also blocks loading more, so the two requests never overlap.
        if (listener != null && mCanLoadMore && !mIsOnLoading && !isRefreshing()) {
            mIsOnLoading = true;
            listener.onLoadMore();
        }
    }

    /**
     * Ends a refresh or a load, so that the next pull or scroll can start another.
     */
    public void onComplete() {
        mIsOnLoading = false;
        setRefreshing(false);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    public void setSuperRefreshLayoutListener(SuperRefreshLayoutListener listener) {
        this.listener = listener;
    }
}
