/*
 * Builds a swipeable set of channel tabs from a comma-separated order string in AppConfig, where
 * each token "1" to "11" adds one kind of channel fragment and any other token adds nothing. The
 * selected page index is stored under the "nguon" key in SPUtils, restored when the views are
 * built, and shown one-based in switchBtn. Tapping either the switch row or the fab steps forward
 * through the pages and wraps around. Which of those two controls is visible depends on the page
 * count and on channelSettings.switchMode. initViews reads the bound views, so it must run after
 * ChannelFragment_ViewBinding has filled them in.
 */
package quarenex.tivimodule;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import baselib.base.BaseFragment;
import baselib.widget.CustomViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.melnykov.fab.FloatingActionButton;

import quarenex.base.AbsChanelFragment;

import unnamed.AppConfig;
import com.lorravex.bongdatructiep.R;
import unnamed.OlaTvFragment;
import unnamed.FootballFeedChannelFragment;
import unnamed.EncryptedChannelFragment;
import unnamed.RemoteChannelFragment;
import unnamed.DualSourceChannelFragment;
import unnamed.LiveChannelFragment;
import unnamed.TvStreamFragment;
import unnamed.LiveListChannelFragment;
import unnamed.HtvChannelFragment;
import unnamed.Tv101Fragment;
import unnamed.TvServiceChannelFragment;
import unnamed.TabPagerAdapter;
import com.blankj.utilcode.util.SPUtils;

public class ChannelFragment extends BaseFragment {

    @BindView(R.id.pager)
    CustomViewPager mPager;
    @BindView(R.id.switchBtn)
    TextView switchBtn;
    @BindView(R.id.ll_switchBtn)
    View ll_switchBtn;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;

    /**
     * Holds the tab fragments in config order. It is rebuilt on each initViews, and OnClick and
     * initViews read its count.
     */
    private TabPagerAdapter pagerAdapter;

    public static ChannelFragment newInstance() {
        return new ChannelFragment();
    }

    @Override
    public int getMinQueryLength() {
        return 1;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The toolbar is bound as optional, so it is null in layouts without R.id.mToolbar, and
        // the action bar is then left alone.
        if(mToolbar!=null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        }
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // Tokens are compared exactly, so " 2" (with a space) or an empty token adds no page, and
        // a repeated token adds that kind twice. For example, "1,3,10" gives three pages:
        // OlaTvFragment, DualSourceChannelFragment and FootballFeedChannelFragment.
        for (String tab : AppConfig.load().channelSettings.channelOrder.split(","))
            if (tab.equals("1"))
                pagerAdapter.addPage(OlaTvFragment.newInstance(), null);
            else if (tab.equals("2"))
                pagerAdapter.addPage(RemoteChannelFragment.newInstance(), null);
            else if (tab.equals("3"))
                pagerAdapter.addPage(DualSourceChannelFragment.newInstance(), null);
            else if (tab.equals("4"))
                pagerAdapter.addPage(LiveChannelFragment.create(), null);
            else if (tab.equals("5"))
                pagerAdapter.addPage(TvStreamFragment.newInstance(), null);
            else if (tab.equals("6"))
                pagerAdapter.addPage(LiveListChannelFragment.newInstance(), null);
            else if (tab.equals("7"))
                pagerAdapter.addPage(HtvChannelFragment.newInstance(), null);
            else if (tab.equals("8"))
                pagerAdapter.addPage(Tv101Fragment.newInstance(), null);
            else if (tab.equals("9"))
                pagerAdapter.addPage(TvServiceChannelFragment.create(), null);
            else if (tab.equals("10"))
                pagerAdapter.addPage(FootballFeedChannelFragment.newInstance(), null);
            else if (tab.equals("11"))
                pagerAdapter.addPage(EncryptedChannelFragment.newInstance(), null);

        // Only the first page receives defaultChannel, and only when it is an AbsChanelFragment.
        if(pagerAdapter.getCount()>0 && pagerAdapter.getItem(0) instanceof AbsChanelFragment){
            ((AbsChanelFragment)pagerAdapter.getItem(0)).setLoadsRadio(AppConfig.load().channelSettings.defaultChannel);
        }
        // Setting the limit to the page count keeps every page's fragment alive while others are
        // shown.
        mPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mPager.setAdapter(pagerAdapter);
        // ViewPager clamps the stored index into the page range, so a saved index of 5 with three
        // pages selects the last page.
        mPager.setCurrentItem(SPUtils.getInstance().getInt("nguon", 0));
        // With zero or one page there is nothing to switch to, so both controls are hidden
        // whatever switchMode says.
        if (pagerAdapter.getCount() <= 1) {
            ll_switchBtn.setVisibility(View.INVISIBLE);
            fab.setVisibility(View.INVISIBLE);
        } else {
            // switchMode 0 hides both controls, 1 shows only the fab, and any other value shows
            // only the switch row.
            switch (AppConfig.load().channelSettings.switchMode) {
                case 0:
                    ll_switchBtn.setVisibility(View.INVISIBLE);
                    fab.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    fab.setVisibility(View.VISIBLE);
                    ll_switchBtn.setVisibility(View.INVISIBLE);
                    break;
                default:
                    fab.setVisibility(View.INVISIBLE);
                    ll_switchBtn.setVisibility(View.VISIBLE);
                    break;

            }
        }
        // Java evaluates left to right, so the int and 1 are added before the string: a stored 0
        // gives 1 + "" = "1".
        switchBtn.setText(SPUtils.getInstance().getInt("nguon", 0) + 1 + "");
        fab.setImageResource(R.drawable.ic_action_content_new);
    }

    @OnPageChange(R.id.pager)
    public void onPageSelected(int position) {
        // Persisting here makes the next initViews reopen on this page.
        SPUtils.getInstance().put("nguon", position);
        switchBtn.setText(SPUtils.getInstance().getInt("nguon", 0) + 1 + "");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_chaneltop;
    }

    @OnClick({R.id.ll_switchBtn, R.id.fab})
    public void OnClick(View view) {
        if (pagerAdapter.getCount() > 0) {
            // The index wraps at the end: with 3 pages, a tap on page 2 gives (2 + 1) % 3 = 0. The
            // count check keeps the modulo away from zero.
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % pagerAdapter.getCount(), true);
        }
    }
}
