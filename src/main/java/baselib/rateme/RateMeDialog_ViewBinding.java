/*
 * Binds the views of a rate-me dialog layout into a RateMeDialog's fields and clears them again
 * later. The constructor looks up each view by resource id under the given root and stores it on
 * the dialog. Unbind drops the dialog reference and nulls every bound field.
 */
package baselib.rateme;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorravex.bongdatructiep.R;
import butterknife.internal.Utils;

public class RateMeDialog_ViewBinding implements Unbinder {

    private RateMeDialog dialog;

    /**
     * Every lookup uses Butter Knife's required variants, which throw when the id is absent from
     * the view; the quoted string names the field in that error.
     */
    public RateMeDialog_ViewBinding(RateMeDialog dialog, View view) {
        this.dialog = dialog;

        // These two are stored as plain View, while the rest are cast to the given widget class,
        // so a mismatched layout element fails here.
        dialog.tView = Utils.findRequiredView(view, R.id.tView, "field 'tView'");
        dialog.rateBackground = Utils.findRequiredView(view, R.id.rate_background, "field 'rateBackground'");
        dialog.close = Utils.findRequiredViewAsType(view, R.id.buttonClose, "field 'close'", ImageView.class);
        dialog.dialogMessage = Utils.findRequiredViewAsType(view, R.id.rating_dialog_message, "field 'dialogMessage'", TextView.class);
        dialog.dialogTitle = Utils.findRequiredViewAsType(view, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
        dialog.iconImage = Utils.findRequiredViewAsType(view, R.id.app_icon_dialog_rating, "field 'iconImage'", ImageView.class);
        dialog.ratingBar = Utils.findRequiredViewAsType(view, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        dialog.rateMe = Utils.findRequiredViewAsType(view, R.id.buttonRateMe, "field 'rateMe'", Button.class);
        dialog.noThanks = Utils.findRequiredViewAsType(view, R.id.buttonThanks, "field 'noThanks'", Button.class);
        dialog.share = Utils.findRequiredViewAsType(view, R.id.buttonShare, "field 'share'", ImageView.class);
    }

    @Override
    public void unbind() {
        RateMeDialog dialog;
        // A second unbind finds the reference already null and throws instead of passing silently.
        if ((dialog = this.dialog) == null) throw new IllegalStateException("Bindings already cleared.");
        this.dialog = null;
        dialog.tView = null;
        dialog.rateBackground = null;
        dialog.close = null;
        dialog.dialogMessage = null;
        dialog.dialogTitle = null;
        dialog.iconImage = null;
        dialog.ratingBar = null;
        dialog.rateMe = null;
        dialog.noThanks = null;
        dialog.share = null;
    }
}
