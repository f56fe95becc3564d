package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends ml {
    private final List<md> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(mh fm) {
        super(fm);
    }

    @Override
    public md getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    public TabPagerAdapter addPage(md fragment, String title) {
        pages.add(fragment);
        titles.add(title);
        return this;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
