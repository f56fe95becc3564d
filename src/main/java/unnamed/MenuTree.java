package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer menu as a tree; MainActivity turns each node into a drawer item.
 */
public class MenuTree {

    public static class TreeNode {
        /** Shown as a bold section header. */
        public boolean selected;
        public boolean enabled = true;
        /** String resource of the name, or 0 to use subtitle. */
        public int endIndex;
        /** Drawable resource of the icon, or 0 to use title. */
        public int startIndex;
        /** Icon address, used when startIndex is 0. */
        public String title;
        /** Name, used when endIndex is 0. */
        public String subtitle;
        /** A folder starts expanded. */
        public boolean groupState;
        /** What the entry opens, e.g. a LeagueList.Entry. */
        public Object data;
        public List<TreeNode> children = new ArrayList<>();

        public boolean hasChildren() {
            return !children.isEmpty();
        }
    }
}
