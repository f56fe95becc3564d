/*
 * ViewPager subclass that adds no behaviour; only its two-argument constructor exists, which is
 * the one layout inflation calls.
 */
package baselib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The tab pager of the channel screen (fragment_chaneltop): a plain ViewPager under the name its
 * layout and binding use.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
