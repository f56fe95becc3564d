package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the drawer menu: home and highlights, one entry per league, then rate, update and
 * feedback. Home comes first, since the drawer opens on position 0.
 */
public class MenuFactory {

    public static List<MenuTree.TreeNode> buildMenu(LeagueList leagueList) {
        List<MenuTree.TreeNode> menu = new ArrayList<>();
        menu.add(entry(2131558605));
        menu.add(entry(2131558604));
        if (leagueList != null && leagueList.leagues != null) {
            for (LeagueList.Entry league : leagueList.leagues) {
                MenuTree.TreeNode node = new MenuTree.TreeNode();
                node.data = league;
                node.subtitle = league.name;
                node.title = league.logo;
                menu.add(node);
            }
        }
        menu.add(entry(2131558607));
        menu.add(entry(2131558608));
        menu.add(entry(2131558568));
        return menu;
    }

    private static MenuTree.TreeNode entry(int nameRes) {
        MenuTree.TreeNode node = new MenuTree.TreeNode();
        node.endIndex = nameRes;
        return node;
    }
}
