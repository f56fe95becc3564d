/*
 * buildMenu returns a flat list of MenuTree nodes: fixed entries carry only a string resource,
 * while each league node carries its LeagueList.Entry as data, with its name and logo address.
 */
package unnamed;

import com.lorravex.bongdatructiep.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the drawer menu: home and highlights, one entry per league, then rate, update and
 * feedback. Home comes first, since the drawer opens on its first entry.
 */
public class MenuFactory {

    public static List<MenuTree.TreeNode> buildMenu(LeagueList leagueList) {
        List<MenuTree.TreeNode> menu = new ArrayList<>();
        menu.add(entry(R.string.menu_home));
        menu.add(entry(R.string.menu_highlights));
        // A null list or null leagues gives only the five fixed entries.
        if (leagueList != null && leagueList.leagues != null) {
            for (LeagueList.Entry league : leagueList.leagues) {
                MenuTree.TreeNode node = new MenuTree.TreeNode();
                node.data = league;
                node.name = league.name;
                node.iconUrl = league.logo;
                menu.add(node);
            }
        }
        menu.add(entry(R.string.menu_rate));
        menu.add(entry(R.string.menu_update));
        menu.add(entry(R.string.menu_feedback));
        return menu;
    }

    /**
     * Fixed entries get only nameRes; data, icons and children keep their defaults.
     */
    private static MenuTree.TreeNode entry(int nameRes) {
        MenuTree.TreeNode node = new MenuTree.TreeNode();
        node.nameRes = nameRes;
        return node;
    }
}
