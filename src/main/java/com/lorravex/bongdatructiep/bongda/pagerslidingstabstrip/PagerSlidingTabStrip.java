/*
 * Draws a scrollable tab row that stays in step with a ViewPager. setViewPager registers a single
 * page listener and builds one TextView per adapter title. While the user swipes, the listener
 * stores the page position and fraction in shared fields, scrolls the row so the active tab stays
 * near the left, and requests a redraw. onDraw reads those same fields to place an indicator
 * blended between the current and next tab, over a thin full-width underline. Call
 * notifyDataSetChanged when the titles change.
 */
package com.lorravex.bongdatructiep.bongda.pagerslidingstabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page title of a ViewPager's adapter, with an indicator under the current
 * one that follows the pager as it scrolls. Tapping a tab shows its page. (After astuetz's
 * PagerSlidingTabStrip, on the AndroidX ViewPager.)
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The only child of the scroll view; it holds one TextView per page, at the page's index.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final PageListener pageListener = new PageListener();
    private ViewPager pager;
    private int tabCount;
    /**
     * Written by onPageScrolled and read by onDraw. The offset runs from 0 up to 1 as the pager
     * moves from page currentPosition toward the next page.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    /**
     * Remembers the last target so scrollToChild skips scrollTo when nothing moved, which happens
     * on many scroll callbacks.
     */
    private int lastScrollX = 0;

    private final int indicatorHeight;
    private final int underlineHeight;
    private final int tabPadding;
    /**
     * The active tab is kept this far from the left edge, so part of the previous tab stays
     * visible.
     */
    private final int scrollOffset;
    private final int textColor = Color.WHITE;
    private final int indicatorColor = 0xFFFFC107;
    private final int underlineColor = 0x1AFFFFFF;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Lets the tab container stretch to the full width when all tabs together are narrower
        // than the view.
        setFillViewport(true);
        // Layouts skip onDraw by default; without this the indicator and underline would never be
        // drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        indicatorHeight = dp(3);
        underlineHeight = dp(1);
        tabPadding = dp(16);
        scrollOffset = dp(52);
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates; for example, 3 dp at density 2.0 gives 6 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Builds the tabs from the pager's adapter (which must be set already) and follows the pager
     * from now on.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Removing first keeps a repeated setViewPager from registering the same listener twice,
        // which would double every callback.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            addTab(i, pager.getAdapter().getPageTitle(i));
        }
        // Starts in sync with the pager's current page with no partial offset, so the indicator
        // rests fully under that tab.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        scrollToChild(currentPosition, 0);
        invalidate();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextColor(textColor);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(v -> pager.setCurrentItem(position));
        // Inserting at index position keeps child i equal to page i, which onDraw and
        // scrollToChild rely on.
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void scrollToChild(int position, int offset) {
        // This can run before the tabs are laid out or after they are cleared; it returns rather
        // than reading a missing child.
        if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Only the first tab at rest scrolls flush to 0. For example, with tab 2's left at 300 px,
        // offset 0 and scrollOffset 104 px, the row scrolls to 196.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        // the indicator sits under the current tab, sliding towards the next one while scrolling
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Linear blend toward the next tab. With offset 0.25, a current left of 0 and a next left
        // of 100, lineLeft is 25. The last tab has no next tab, so the blend is skipped there.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        indicatorPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);

        indicatorPaint.setColor(underlineColor);
        // The underline spans the whole tab container, including any part that is scrolled out of
        // view.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Turns the page fraction into pixels of the current tab's width, so the row
                // scrolls smoothly with the swipe.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When the swipe settles, the row snaps to the selected tab with no leftover
                // fractional scroll.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
        }
    }
}
