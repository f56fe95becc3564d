/*
 * Fixed two-page adapter for the match screen: getCount is 2, getItem builds a new fragment for a
 * position, and getPageTitle gives that page's tab title from the string resources.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.bongda.fragments.LineUpFragment;
import com.lorravex.bongdatructiep.bongda.fragments.TimeLineFragment;

/**
 * The pages of a match: its timeline, then its line-ups. Both read the match from
 * MatchDetailActivity.getMatch().
 */
public class MatchDetailPagerAdapter extends FragmentPagerAdapter {
    private final Context context;

    public MatchDetailPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the line-up page; with getCount at 2 that is only
        // position 1.
        if (position == 0) {
            return TimeLineFragment.newInstance();
        }
        return LineUpFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same split as getItem: 0 is the timeline, any other position the
        // line-up.
        return context.getString(position == 0 ? R.string.title_timeline : R.string.title_lineup);
    }
}
