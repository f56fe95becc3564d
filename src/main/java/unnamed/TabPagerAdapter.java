/*
 * Pairs fragments and tab titles in two parallel lists, so index i in one belongs to index i in
 * the other; the page count comes from the fragment list.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * Chainable. It does not call notifyDataSetChanged, so pages added after the adapter is
     * attached need that call from the caller.
     */
    public TabPagerAdapter addPage(Fragment fragment, String title) {
        pages.add(fragment);
        titles.add(title);
        return this;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An index past the added titles throws IndexOutOfBoundsException.
        return titles.get(position);
    }
}
