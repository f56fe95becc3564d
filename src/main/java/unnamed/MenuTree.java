/*
 * TreeNode is a plain mutable node whose name and icon each come from a resource id or, when that
 * id is 0, from the string fields; children holds nested entries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer menu as a tree; MainActivity turns each node into a drawer item.
 */
public class MenuTree {

    public static class TreeNode {
        /** Shown as a bold section header. */
        public boolean sectionHeader;
        /**
         * Nodes start enabled.
         */
        public boolean enabled = true;
        /** String resource of the name, or 0 to use name. */
        public int nameRes;
        /** Drawable resource of the icon, or 0 to use iconUrl. */
        public int iconRes;
        /** Icon address, used when iconRes is 0. */
        public String iconUrl;
        /** Name, used when nameRes is 0. */
        public String name;
        /** A folder starts expanded. */
        public boolean expanded;
        /** What the entry opens, e.g. a LeagueList.Entry. */
        public Object data;
        /**
         * Starts as an empty list rather than null, so hasChildren needs no null check.
         */
        public List<TreeNode> children = new ArrayList<>();

        public boolean hasChildren() {
            return !children.isEmpty();
        }
    }
}
