/*
 * Connects a ViewActivity to its views and click handlers, then undoes this on unbind. The
 * constructor looks up each view by id, stores it in the activity's fields, and attaches debounced
 * listeners that call the matching activity methods. It also keeps its own references to the
 * clicked views so unbind can remove their listeners. Bind once per view tree; unbind clears the
 * activity's fields first, then the listeners, then the base bindings.
 */
package quarenex.tivimodule.xemtivi;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import baselib.base.BaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.lorravex.bongdatructiep.R;

/**
 * Binds ViewActivity's player, page, link panel and progress views, and routes the link buttons,
 * reload, next link and the overlay to their click methods. unbind reverses this.
 */
public class ViewActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null while bound; unbind sets it to null, and any later unbind throws.
     */
    private ViewActivity target;

    /**
     * Kept only so unbind can remove the listeners set on these views.
     */
    private View link1TextView;
    private View link2TextView;
    private View link3TextView;
    private View reloadButtonView;
    private View nextLinkButtonView;
    private View clickableViewView;

    public ViewActivity_ViewBinding(final ViewActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // Throws if the id is not in the layout; the text is the description used in that error.
        view = Utils.findRequiredView(source, R.id.nextLinkButton, "field 'nextLinkButton' and method 'onClickNextLink'");
        target.nextLinkButton = view;
        nextLinkButtonView = view;
        // ButterKnife's debouncing listener drops clicks that follow another bound click too
        // closely, so a double tap fires once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickNextLink(clicked);
            }
        });
        // Looks up the view and casts it, failing with the description if the type does not match.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
        view = Utils.findRequiredView(source, R.id.link1Text, "field 'link1Text' and method 'onClickLink1'");
        // The same view gets both the field and the click handler, so it is cast once here.
        target.link1Text = Utils.castView(view, R.id.link1Text, "field 'link1Text'", TextView.class);
        link1TextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickLink1(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.link2Text, "field 'link2Text' and method 'onClickLink2'");
        target.link2Text = Utils.castView(view, R.id.link2Text, "field 'link2Text'", TextView.class);
        link2TextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickLink2(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.link3Text, "field 'link3Text' and method 'onClickLink3'");
        target.link3Text = Utils.castView(view, R.id.link3Text, "field 'link3Text'", TextView.class);
        link3TextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickLink3(clicked);
            }
        });
        target.linkPanel = Utils.findRequiredView(source, R.id.linkPanel, "field 'linkPanel'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.clickableView, "field 'clickableView' and method 'showOrHide'");
        target.clickableView = view;
        clickableViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.showOrHide(clicked);
            }
        });
        // Only the listener is bound; the activity keeps no field for the reload button.
        view = Utils.findRequiredView(source, R.id.reloadButton, "method 'onReload'");
        reloadButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReload(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are cleared so it no longer holds the views after unbinding.
        target.nextLinkButton = null;
        target.videoView = null;
        target.link1Text = null;
        target.link2Text = null;
        target.link3Text = null;
        target.linkPanel = null;
        target.progressBar = null;
        target.webView = null;
        target.clickableView = null;

        // Removing the listeners drops the views' references back to the activity.
        nextLinkButtonView.setOnClickListener(null);
        nextLinkButtonView = null;
        link1TextView.setOnClickListener(null);
        link1TextView = null;
        link2TextView.setOnClickListener(null);
        link2TextView = null;
        link3TextView.setOnClickListener(null);
        link3TextView = null;
        clickableViewView.setOnClickListener(null);
        clickableViewView = null;
        reloadButtonView.setOnClickListener(null);
        reloadButtonView = null;

        // The base bindings are cleared last, after this class's own.
        super.unbind();
    }
}
