/*
 * Drawer item that can take its icon as an address: withIcon(String) wraps the address in an
 * ImageHolder, and bindView first runs the normal binding and then applies that holder to the icon
 * view itself.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.mikepenz.materialdrawer.R;
import com.mikepenz.materialdrawer.holder.ImageHolder;
import com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem;

import java.util.List;

/**
 * A primary drawer entry whose icon may be an address. The drawer's own binding draws only local
 * icons, so an address is handed to ImageHolder.applyTo, which gives a web address to
 * DrawerImageLoader (the loader that Apploader registers).
 */
public class LeafEntry extends AbstractBadgeableDrawerItem<LeafEntry> {

    public LeafEntry withIcon(String url) {
        return withIcon(new ImageHolder(url));
    }

    @Override
    public void bindView(ViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder, payloads);
        // Only icons that carry a uri take this path; resource or drawable icons keep what
        // super.bindView drew.
        if (getIcon() != null && getIcon().getUri() != null) {
            ImageView icon = viewHolder.itemView.findViewById(R.id.material_drawer_icon);
            // The icon view is shown here outright rather than relying on the base binding to have
            // shown it for an address.
            icon.setVisibility(View.VISIBLE);
            getIcon().applyTo(icon);
        }
    }
}
