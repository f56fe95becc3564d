/*
 * Shared base for the rating dialogs. It keeps the activity, icon and colour resources for
 * subclasses and for dialogs they open. In onCreate it sets up the window without a title, sets
 * the layout and binds it, and subclasses do their own work only after calling it.
 */
package baselib.rateme;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * The rating dialogs' frame: a dialog of an activity, without a title, in the app's icon and
 * colour, whose layout's views ButterKnife binds to the dialog.
 */
abstract class ThemedDialog extends Dialog {
    /**
     * Kept separately from the dialog's context so that subclasses can start activities and open
     * further dialogs on it.
     */
    protected final Activity activity;
    protected final int iconRes;
    protected final int colorRes;
    private final int layoutRes;

    ThemedDialog(Activity activity, int iconRes, int colorRes, int layoutRes) {
        super(activity);
        this.activity = activity;
        this.iconRes = iconRes;
        this.colorRes = colorRes;
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView; Android rejects a feature
        // request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        // Binding happens after the content is set, because ButterKnife looks up views in the
        // dialog's layout.
        ButterKnife.bind(this);
    }
}
