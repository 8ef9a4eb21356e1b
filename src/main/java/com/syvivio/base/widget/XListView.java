/*
 * Turns vertical drags at the ends of the list into refresh and load-more requests for an
 * IXListViewListener. The height of the header text is the pull distance: moves while the list is
 * at its top grow or shrink it, and on release a height beyond mRefreshHeight starts a refresh
 * that holds the bar at that height until stopRefresh. Upward moves at the bottom add up in
 * mFooterPull; on release, a total beyond mLoadMoreDelta, or a tap on the footer text, starts a
 * load that lasts until stopLoadMore. mPullRefreshing and mPullLoading stop either request from
 * starting twice.
 */
package com.syvivio.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down refresh and pull-up (or tap) load-more. It has exactly one header view,
 * the refresh bar, so item positions given to click listeners are the data index plus one.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * A pull is slowed down by this factor, so the bar follows the finger at a slower pace.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener mListViewListener;
    private final TextView mHeaderText;
    private final TextView mFooterText;
    private final int mRefreshHeight;
    private final int mLoadMoreDelta;
    /**
     * -1 means there is no previous finger position; it is set again on every release or cancel.
     */
    private float mLastY = -1;
    /**
     * The distance dragged upward at the bottom during the current gesture, already divided by
     * OFFSET_RADIO.
     */
    private float mFooterPull = 0;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // A pull beyond 60 dp counts as a refresh, and 50 dp of upward drag counts as a load.
        mRefreshHeight = (int) (60 * density);
        mLoadMoreDelta = (int) (50 * density);

        LinearLayout header = new LinearLayout(context);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderText.setTextColor(0xff999999);
        // The text starts at height 0, so the refresh bar is hidden until it is pulled.
        header.addView(mHeaderText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setTextColor(0xff999999);
        mFooterText.setText("查看更多");
        mFooterText.setVisibility(View.GONE);
        mFooterText.setOnClickListener(v -> startLoadMore());
        // The footer text is two thirds of the refresh height, which is 40 dp.
        footer.addView(mFooterText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mRefreshHeight * 2 / 3));
        addFooterView(footer, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    /**
     * The load-more bar shows at the end of the list only while this is on.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            // Clears any load still flagged as running, so the next pull or tap can start one.
            mPullLoading = false;
            mFooterText.setText("查看更多");
            mFooterText.setVisibility(View.VISIBLE);
        } else {
            mFooterText.setVisibility(View.GONE);
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterText.setText("查看更多");
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
        // An upward drag can push the computed height below 0; it is clamped to 0 here.
        lp.height = Math.max(height, 0);
        mHeaderText.setLayoutParams(lp);
        if (mPullRefreshing) {
            mHeaderText.setText("正在刷新...");
        } else {
            // Beyond the threshold the text tells the user to release to refresh; below it, to
            // pull down.
            mHeaderText.setText(lp.height > mRefreshHeight ? "松开刷新数据" : "下拉刷新");
        }
    }

    private void startLoadMore() {
        if (mEnablePullLoad && !mPullLoading && mListViewListener != null) {
            mPullLoading = true;
            mFooterText.setText("正在加载...");
            mListViewListener.onLoadMore();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A gesture can reach this view without an ACTION_DOWN, so the first event seeds the
        // previous position.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mFooterPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Screen coordinates are used because the header's growth moves the view's own
                // coordinates while the finger drags.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int headerHeight = mHeaderText.getLayoutParams().height;
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (headerHeight > 0 || deltaY > 0)) {
                    // For example, with the header at 0 and the finger moving 36 px down, the
                    // header becomes 36 / 1.8 = 20 px tall.
                    setHeaderHeight((int) (headerHeight + deltaY / OFFSET_RADIO));
                    setSelection(0);
                    // The move is consumed so the list does not also scroll while the header
                    // changes size.
                    return true;
                } else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    // deltaY is negative when moving upward, so the total grows: 90 px of upward
                    // drag adds 50.
                    mFooterPull -= deltaY / OFFSET_RADIO;
                    if (!mPullLoading) {
                        mFooterText.setText(mFooterPull > mLoadMoreDelta ? "松开载入更多" : "查看更多");
                    }
                }
                break;
            // Any other action, including up and cancel, ends the gesture.
            default:
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing && mHeaderText.getLayoutParams().height > 0) {
                    // With no listener set, even a long pull only collapses the bar.
                    if (mHeaderText.getLayoutParams().height > mRefreshHeight && mListViewListener != null) {
                        mPullRefreshing = true;
                        setHeaderHeight(mRefreshHeight);
                        mListViewListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (mFooterPull > mLoadMoreDelta) {
                    startLoadMore();
                }
                mFooterPull = 0;
                break;
        }
        // The event still reaches ListView, so normal scrolling and item taps keep working.
        return super.onTouchEvent(ev);
    }
}
