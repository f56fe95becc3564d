/*
 * Binds views of the PlayActivity layout to its fields and routes clicks on the menu button to the
 * activity's OnClick, in the Butter Knife binding style. unbind releases these references and can
 * run only once.
 */
package quarenex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import butterknife.internal.DebouncingOnClickListener;
import com.lorravex.bongdatructiep.R;
import butterknife.internal.Utils;

public class PlayActivity_ViewBinding implements Unbinder {
    private PlayActivity target;

    private View exoVideoMenuView;

    /**
     * Each required lookup throws when its id is missing from the source view, so the layout must
     * contain all five ids.
     */
    public PlayActivity_ViewBinding(PlayActivity target, View source) {
        this.target = target;

        target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", SimpleExoPlayerView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
        target.menuview = Utils.findRequiredViewAsType(source, R.id.menuview, "field 'menuview'", ViewGroup.class);
        View view;
        view = Utils.findRequiredView(source, R.id.exo_video_menu, "field 'exo_video_menu' and method 'OnClick'");
        target.exo_video_menu = Utils.castView(view, R.id.exo_video_menu, "field 'exo_video_menu'", ImageButton.class);
        // Kept so unbind can still remove the click listener after the target's field has been
        // cleared.
        exoVideoMenuView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so
        // one tap does not run OnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.dangxem = Utils.findRequiredViewAsType(source, R.id.dangxem, "field 'dangxem'", TextView.class);
    }

    @Override
    public void unbind() {
        PlayActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views that are
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playerView = null;
        target.adView = null;
        target.menuview = null;
        target.exo_video_menu = null;
        target.dangxem = null;

        exoVideoMenuView.setOnClickListener(null);
        exoVideoMenuView = null;
    }
}
