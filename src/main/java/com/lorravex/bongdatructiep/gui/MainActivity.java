/*
 * Runs the main screen: a navigation drawer built from a menu tree, and a content container whose
 * fragment changes with drawer clicks. initViews builds the drawer first. reloadMenu rebuilds it
 * when the league list arrives from loadMenu and whenever a RELOAD_MENU event comes in. Each
 * rebuild clears menuItems, converts every TreeNode through buildMenuItem and reselects the first
 * entry. MenuItemListener reads the TreeNode back from each item's tag and either opens another
 * activity or commits a fragment replacement.
 */
package com.lorravex.bongdatructiep.gui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import baselib.base.BaseActivity;
import baselib.base.BaseFragment;
import baselib.server.SettingService;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.base.Apploader;
import com.lorravex.bongdatructiep.bongda.activities.LanguageActivity;
import com.lorravex.bongdatructiep.bongda.fragments.MenuFragment;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.ImageHolder;
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import quarenex.tivimodule.ChannelFragment;

import unnamed.AdUtils;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.AppHelper;
import unnamed.EventMessage;
import unnamed.EventType;
import unnamed.LeafEntry;
import unnamed.LeagueList;
import unnamed.LinkIntents;
import unnamed.MenuFactory;
import unnamed.MenuTree.TreeNode;
import unnamed.RxChain;
import unnamed.SettingsState;
import unnamed.SpinnerItems;

public class MainActivity extends BaseActivity {

    /**
     * Null until initViews builds it. reloadMenu dereferences it, and initViews starts loadMenu
     * only after the build, so the response never finds it null.
     */
    private Drawer drawer = null;
    /**
     * Cleared and refilled on each rebuild, so old entries never pile up.
     */
    private List<IDrawerItem> menuItems = new ArrayList<>();
    /**
     * One Bundle shared by all clicks. Each highlights click overwrites its keys before calling
     * WrapperActivity.start.
     */
    private Bundle wrapperArgs = new Bundle();
    /**
     * Null until the loadMenu response is parsed, so the first drawer in initViews comes from
     * MenuFactory.buildMenu(null).
     */
    private LeagueList leagueList;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    /**
     * Time of the last back press in milliseconds. The starting value 0 is always outside the
     * two-second window.
     */
    private long lastBackPressTime = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    //region init
    @Override
    public void initViews(Bundle savedInstanceState) {
        setSupportActionBar(mToolbar);
        // Top-level nodes start at level 1, and buildMenuItem raises the level for each nested
        // folder.
        List<TreeNode> menus = MenuFactory.buildMenu(leagueList);
        for (TreeNode menu : menus) {
            menuItems.add(buildMenuItem(menu, 1));
        }
        drawer = new DrawerBuilder()
                .withActivity(this)
                .withTranslucentStatusBar(true)
                .withToolbar(mToolbar)
                .withActionBarDrawerToggleAnimated(false)
                .withHeader(LayoutInflater.from(MainActivity.this).inflate(R.layout.nav_header, null))
                .withHeaderDivider(false)
                .withDrawerWidthDp(AppHelper.resToDp(R.dimen.drawer_width))
                .withSavedInstance(savedInstanceState)
                .withCloseOnClick(true)
                .addDrawerItems(menuItems.toArray(new IDrawerItem[menuItems.size()]))
                .withOnDrawerItemClickListener(new MenuItemListener())
                .build();
        // View.setScrollBarSize exists only from API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            drawer.getRecyclerView().setScrollBarSize(1);
        }

        // Runs only on a fresh start; on recreation the drawer restores its selection from
        // savedInstanceState. Passing true fires the click listener, so the first entry's content
        // is loaded here.
        if (savedInstanceState == null) {
            drawer.setSelectionAtPosition(1, true); // MaterialDrawer counts the header as position 0
        }

        String updateUrl = Apploader.baseUrl + "app/" + AdUtils.getAppCode() + "/update.json";
        AppHelper.showUpdateDialog(this, updateUrl, R.drawable.ic_launcher, 6000, false);
        // The settings check runs on the io scheduler and its Boolean result comes back on the
        // main thread. true starts every setting service, and any error is dropped.
        if (!SettingsState.isLoaded())
            RxChain.checkSettings()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::syncSettings, MainActivity::ignoreError);
        loadMenu();
        SettingService.startForAdType(Utils.getApp(), 0);
        AppHelper.showPromoDialog(this, true);
    }

    private void syncSettings(Boolean needsLoading) throws Exception {
        if (needsLoading)
            SettingService.startAll(this);
    }

    // errors of the settings check are ignored
    private static void ignoreError(Throwable e) throws Exception {}

    /**
     * Rebuilds the drawer and swaps the content fragment. Channels are shown only with a direct
     * network and enabled set, the same rule as the first menu entry.
     */
    @Subscriber(mode = ThreadMode.POST)
    public void onMessageEvent(EventMessage message) {
        if (message.type == EventType.RELOAD_MENU) {
            reloadMenu();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Same choice as the menu_home case in MenuItemListener.
            if (AppHelper.isDirectNetwork() && SpinnerItems.enabled)
                replaceFragment(transaction, ChannelFragment.newInstance());
            else
                replaceFragment(transaction, MenuFragment.newInstance());
            transaction.commit();
        }
    }

    private void loadMenu() {
        String url = "http://203.0.113.10/leagues/backend/web/index.php/api/showLeagueList";
        // The response arrives as an Object holding JSON text. It is parsed with Gson into a
        // LeagueList and the drawer is rebuilt from it. A body that is not valid JSON makes
        // fromJson throw.
        ApiClient.get(url, new ApiCallback() {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                leagueList = new Gson().fromJson((String) response, LeagueList.class);
                reloadMenu();
            }
        });
    }

    private void reloadMenu() {
        menuItems.clear();
        for (TreeNode menu : MenuFactory.buildMenu(leagueList)) {
            menuItems.add(buildMenuItem(menu, 1));
        }
        // The drawer items are replaced wholesale. The reselection after it fires onItemClick
        // again, so the content fragment is replaced as well.
        drawer.removeAllItems();
        drawer.addItems(menuItems.toArray(new IDrawerItem[menuItems.size()]));
        drawer.setSelectionAtPosition(1, true); // MaterialDrawer counts the header as position 0
    }

    //endregion
    //region event handler
    class MenuItemListener implements Drawer.OnDrawerItemClickListener {

        private MenuItemListener() {}

        @Override
        public boolean onItemClick(View v, int position, IDrawerItem drawerItem) {
            // The tag is the TreeNode that buildMenuItem attached with withTag.
            TreeNode menu = (TreeNode) drawerItem.getTag();
            // sectionHeader nodes are built as section headers, so clicking them does nothing.
            if (menu.sectionHeader) return false;
            // Only selectable items change the toolbar title; other entries still act but keep the
            // current title.
            if (drawerItem.isSelectable()) {
                // A non-zero nameRes is used as a string resource id for the title. Otherwise
                // name is used.
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                if (menu.nameRes != 0)
                    setTitle(menu.nameRes);
                else
                    setTitle(menu.name);
            }
            // Nodes that carry data never reach the fragment transaction below. A LeagueList.Entry
            // opens LanguageActivity with the entry under the "data" extra, and any other data
            // type does nothing.
            if (menu.data != null) {
                if (menu.data instanceof LeagueList.Entry) {
                    AppHelper.showPrimaryAd();
                    Intent intent = new Intent(MainActivity.this, LanguageActivity.class);
                    LeagueList.Entry data = (LeagueList.Entry) menu.data;
                    intent.putExtra("data", data);
                    ActivityUtils.startActivity(intent);
                }
                return false;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // An id not listed here leaves the transaction empty, and committing it changes
            // nothing.
            switch (menu.nameRes) {
                case R.string.menu_home:
                    if (AppHelper.isDirectNetwork() && SpinnerItems.enabled)
                        replaceFragment(transaction, ChannelFragment.newInstance());
                    else
                        replaceFragment(transaction, MenuFragment.newInstance());
                    break;
                case R.string.menu_highlights:
                    // Type 2 is the only type WrapperActivity fills with content, and the title
                    // goes in as a string resource id.
                    wrapperArgs.putInt("type", 2);
                    wrapperArgs.putInt("title", menu.nameRes);
                    WrapperActivity.start(MainActivity.this, wrapperArgs);
                    break;
                case R.string.menu_rate:
                    // Builds a store listing URL from this app's package name and hands it to
                    // LinkIntents.forUrl.
                    String url = "http://play.google.com/store/apps/details?id=" + getPackageName();
                    Intent intent = LinkIntents.forUrl(url);
                    ActivityUtils.startActivity(intent);
                    break;
                case R.string.menu_update:
                    // Uses the same update URL as the startup check in initViews, but passes 0 and
                    // true instead of 6000 and false.
                    AppHelper.showUpdateDialog(MainActivity.this,
                            Apploader.baseUrl + "app/" + AdUtils.getAppCode() + "/update.json",
                            R.drawable.ic_launcher, 0, true);
                    break;
                case R.string.menu_feedback:
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("message/rfc822");
                    String to = AppConfig.load().supportEmail;
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Báo lỗi/Hỗ trợ ứng dụng " + AdUtils.getAppName());
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Ứng dụng v" + AdUtils.getVersionName());
                    try {
                        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                    } catch (ActivityNotFoundException ex) {
                        ToastUtils.showShort("There are no email clients installed.");
                    }
                    break;
            }
            transaction.commit();
            return false;
        }
    }

    //end region
    //region private methods
    private void replaceFragment(FragmentTransaction transaction, BaseFragment fragment) {
        // Only stages the replacement, which the caller commits. The replaced fragment goes onto
        // the back stack, and the swap uses a fade transition.
        transaction
                .replace(R.id.container, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack(null);
    }

    /**
     * Recursive. sectionHeader nodes become bold section headers with no level or icon. Nodes with
     * children become folders whose children sit one level deeper. All others become leaves. The
     * name comes from nameRes when non-zero, else name. The icon comes from iconRes when
     * non-zero, else from a non-empty iconUrl, else none.
     */
    public IDrawerItem buildMenuItem(TreeNode menu, int level) {
        LeafEntry menuItem;
        if (menu.sectionHeader) {
            SectionDrawerItem item = new SectionDrawerItem().withTypeface(Typeface.DEFAULT_BOLD).withTag(menu).withEnabled(menu.enabled);
            if (menu.nameRes != 0)
                item.withName(menu.nameRes);
            else
                item.withName(menu.name);
            return item;
        }
        if (menu.hasChildren()) {
            ExpandableDrawerItem folderItem = new ExpandableDrawerItem().withIsExpanded(menu.expanded)
                    .withTag(menu).withLevel(level).withEnabled(menu.enabled);
            if (menu.nameRes != 0)
                folderItem.withName(menu.nameRes);
            else
                folderItem.withName(menu.name);
            if (menu.iconRes != 0)
                folderItem.withIcon(menu.iconRes);
            else if (!TextUtils.isEmpty(menu.iconUrl))
                folderItem.withIcon(new ImageHolder(menu.iconUrl));
            List<IDrawerItem> children = new ArrayList<>();
            for (TreeNode child : menu.children) {
                // Each nesting step adds one level: a top-level folder at level 1 gives its
                // children level 2 and their children level 3.
                children.add(buildMenuItem(child, level + 1));
            }
            folderItem.withSubItems(children);
            return folderItem;
        }
        menuItem = new LeafEntry().withTag(menu).withLevel(level).withEnabled(menu.enabled);

        if (menu.nameRes != 0)
            menuItem.withName(menu.nameRes);
        else
            menuItem.withName(menu.name);
        if (menu.iconRes != 0)
            menuItem.withIcon(menu.iconRes);
        else if (!TextUtils.isEmpty(menu.iconUrl))
            menuItem.withIcon(menu.iconUrl);
        return menuItem;
    }

    //endregion
    //region lifecycle
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including returns from LanguageActivity or WrapperActivity.
        AppHelper.showRateDialog(this, R.drawable.ic_launcher, R.color.colorPrimary);
    }

    @Override
    public void onBackPressed() {
        // When the promo dialog is shown, that press is consumed and the exit timer is left
        // unchanged.
        if (AppHelper.showPromoDialog(this, false))
            return;
        // Example: a press at 10,000 ms shows the toast and stores 10,000. A press at 11,500 ms
        // falls inside the 2,000 ms window and finishes the activity. A press at 12,500 ms instead
        // shows the toast again.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            finish();
        } else {
            ToastUtils.showShort("Ấn phím back một lần nữa để đóng ứng dụng!");
        }
        // Updated on every press that gets this far, so the window is always measured from the
        // most recent one.
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        // Called with 1 here and with 0 in initViews, before the base class tears down.
        SettingService.startForAdType(Utils.getApp(), 1);
        super.onDestroy();
    }
    //endregion
}
