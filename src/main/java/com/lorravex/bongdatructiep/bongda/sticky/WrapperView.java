/*
 * Stacks an optional header above a list item inside one row view, or draws a divider strip above
 * the item when there is no header. setContent swaps the children and the divider. onMeasure adds
 * up their heights at the full given width. onLayout puts the header or divider at the top and
 * gives the item the rest, and dispatchDraw paints the divider after the children. contentTop is
 * written during layout and records where the item starts, so callers can read that offset.
 */
package com.lorravex.bongdatructiep.bongda.sticky;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 用于包裹List上的两个View
 */
public class WrapperView extends ViewGroup {

    /**
     * The row content. setContent rejects null, so after the first setContent call this field is
     * set, and measure, layout and draw all dereference it.
     */
    public View item;
    /**
     * Optional. When non-null it takes the top slot, and the divider is then neither counted in
     * the height nor drawn.
     */
    public View header;
    Drawable divider;
    int dividerHeight;
    /**
     * Y offset of the item inside this view: the header's measured height, else dividerHeight when
     * a divider is set, else 0. It holds a real value only after onLayout has run.
     */
    public int contentTop;

    public WrapperView(Context context) {
        super(context);
    }

    /**
     * 是否有 header
     */
    public boolean hasHeader() {
        return header != null;
    }

    public View getItem() {
        return item;
    }

    public View getHeader() {
        return header;
    }

    /**
     * 设置内容
     */
    public void setContent(View item, View header, Drawable divider, int dividerHeight) {
        if(item == null) {
            throw new NullPointerException("List view item must not be null.");
        }

        // A child is swapped only when its reference changes, so binding the same views again does
        // not remove and re-add them.
        if(this.item != item) {
            this.removeView(this.item);

            this.item = item;
            // item的parent如果不空,则需要从那个parent中移除,然后才能添加到此ViewGroup
            ViewParent parent = item.getParent();
            // addView throws if the child still has another parent, so a recycled item is detached
            // from its old parent first.
            if(parent != null && parent != this && parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(item);
            }
            this.addView(item);
        }

        if(this.header != header) {
            if(this.header != null) {
                this.removeView(this.header);
            }

            this.header = header;
            if(header != null) {
                this.addView(header);
            }
        }

        // dividerHeight is stored only together with a different divider. Passing the same divider
        // with a new height keeps the old height.
        if(this.divider != divider) {
            this.divider = divider;
            this.dividerHeight = dividerHeight;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width is forced to EXACTLY, so header and item span the full row width whatever mode the
        // parent used.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        int height = 0;

        View header = this.header;
        if(header != null) {
            LayoutParams params = header.getLayoutParams();
            // A positive fixed height is imposed exactly. MATCH_PARENT, WRAP_CONTENT or 0 let the
            // header be measured unconstrained at its natural height.
            if(params != null && params.height > 0) {
                // 用设定的值来对header进行测量
                int headerHeightMeasureSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
                header.measure(widthMeasureSpec, headerHeightMeasureSpec);
            }
            else {
                int headerHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                header.measure(widthMeasureSpec, headerHeightMeasureSpec);
            }

            height += header.getMeasuredHeight();
        }
        else if(divider != null && item.getVisibility() != View.GONE) {
            // 在没有header的时候, divider才是有效的
            height += dividerHeight;
        }

        LayoutParams params = item.getLayoutParams();

        // A GONE item is measured to zero height and adds nothing, and the check above also keeps
        // the divider height out of the total in that case.
        if(item.getVisibility() == View.GONE) {
            int itemHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
            item.measure(widthMeasureSpec, itemHeightMeasureSpec);
        }
        else if(params == null || params.height < 0) {
            int itemHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            item.measure(widthMeasureSpec, itemHeightMeasureSpec);

            height += item.getMeasuredHeight();
        }
        else {
            int itemHeightMeasureSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
            item.measure(widthMeasureSpec, itemHeightMeasureSpec);

            height += item.getMeasuredHeight();
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        int height = getHeight();

        if(header != null) {
            int headerHeight = header.getMeasuredHeight();
            header.layout(0, 0, width, headerHeight);
            contentTop = headerHeight;
            item.layout(0, headerHeight, width, height);
        }
        else if(divider != null) {
            // The bounds are set during layout so that dispatchDraw only has to draw.
            divider.setBounds(0, 0, width, dividerHeight);
            contentTop = dividerHeight;
            item.layout(0, dividerHeight, width, height);
        }
        else {
            contentTop = 0;
            item.layout(0, 0, width, height);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the divider is painted on top of the strip the item leaves free.
        super.dispatchDraw(canvas);

        // 没有header时在顶部绘制divider
        if(header == null && divider != null && item.getVisibility() != View.GONE) {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                canvas.clipRect(0, 0, getWidth(), dividerHeight);
            }
            divider.draw(canvas);
        }
    }
}
