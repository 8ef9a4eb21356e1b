/*
 * Builds a row of equal-width text tabs from a ViewPager's adapter and draws a full-width
 * underline, a sliding indicator and short dividers between the tabs. setViewPager registers a
 * page-change listener that stores the current page and the swipe offset, and onDraw reads those
 * two fields to place the indicator. When a page is selected, the tabs are also recoloured and the
 * strip scrolls the chosen tab toward the centre. Tabs are built only inside setViewPager, so
 * later adapter changes do not rebuild them.
 */
package com.syvivio.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip for a ViewPager: one tab per page titled by the adapter's getPageTitle, an indicator
 * under the current tab that follows the swipe, and a tap on a tab turns to its page. Attach it
 * with setViewPager after the pager has its adapter. Sizes are in pixels.
 */
public class ViewPagerTab extends HorizontalScrollView {

    private final LinearLayout mTabsContainer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mPager;
    /**
     * The page at the left of a swipe and how far the swipe has gone toward the next page, from 0
     * to 1; onDraw interpolates the indicator between the two tabs using these values.
     */
    private int mCurrentPosition = 0;
    private float mCurrentOffset = 0f;
    /**
     * This colour is also the text colour of the selected tab, so changing it has to recolour the
     * tabs.
     */
    private int mIndicatorColor = 0xff68baff;
    private int mIndicatorHeight = 4;
    private int mUnderlineColor = 0x1a000000;
    private int mUnderlineHeight = 2;
    private int mDividerColor = 0x1a000000;
    private int mDividerWidth = 1;

    public ViewPagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the strip's width, so the zero-width, weight-1 tabs share the
        // visible width equally.
        setFillViewport(true);
        // A scroll view skips onDraw by default; without this call, the underline, indicator and
        // dividers would never be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setIndicatorHeight(int indicatorHeight) {
        mIndicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        updateTabStyles();
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeight) {
        mUnderlineHeight = underlineHeight;
        invalidate();
    }

    public void setDividerWidth(int dividerWidth) {
        mDividerWidth = dividerWidth;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page whose left part is showing, and positionOffset is how far
                // the next page has come in.
                mCurrentPosition = position;
                mCurrentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                mCurrentOffset = 0f;
                updateTabStyles();
                View tab = mTabsContainer.getChildAt(position);
                if (tab != null) {
                    // Centres the tab: a tab at left 600 and width 200 in a strip 400 px wide
                    // scrolls to 600 - (400 - 200) / 2 = 500.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        // A pager with no adapter gets no tabs, and onDraw then draws nothing.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(15);
            tab.setOnClickListener(v -> mPager.setCurrentItem(position));
            // Width 0 with weight 1 splits the container's width evenly among the tabs.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Syncs with the pager's current page so the right tab is coloured before any page-change
        // event arrives.
        mCurrentPosition = mPager.getCurrentItem();
        updateTabStyles();
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextColor(i == mCurrentPosition ? mIndicatorColor : 0xff666666);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        // With no tabs, getChildAt would return nothing for the current tab, so drawing stops
        // here.
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();
        mPaint.setColor(mUnderlineColor);
        // The canvas is in scrolled content coordinates, so the underline spans the full tab row
        // and scrolls along with it.
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mPaint);

        // the indicator slides from the current tab towards the next one as the page is swiped
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        if (current != null) {
            float left = current.getLeft();
            float right = current.getRight();
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            // On the last page there is no next tab, so the indicator stays under the current one.
            if (mCurrentOffset > 0f && next != null) {
                // Linear blend: with offset 0.25, a current left of 0 and a next left of 200, the
                // indicator's left edge is at 50.
                left = mCurrentOffset * next.getLeft() + (1f - mCurrentOffset) * left;
                right = mCurrentOffset * next.getRight() + (1f - mCurrentOffset) * right;
            }
            mPaint.setColor(mIndicatorColor);
            canvas.drawRect(left, height - mIndicatorHeight, right, height, mPaint);
        }

        if (mDividerWidth > 0) {
            mPaint.setColor(mDividerColor);
            for (int i = 0; i < count - 1; i++) {
                View tab = mTabsContainer.getChildAt(i);
                // Each divider sits at a tab's right edge, except after the last tab, and covers
                // the middle half of the height.
                canvas.drawRect(tab.getRight(), height / 4f, tab.getRight() + mDividerWidth, height * 3 / 4f, mPaint);
            }
        }
    }
}
