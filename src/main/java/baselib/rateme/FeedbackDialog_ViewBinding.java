/*
 * Binds six views of a FeedbackDialog from its container and clears them again, acting as the
 * dialog's ButterKnife-style Unbinder. Every lookup is required, so a container missing any of the
 * ids makes the constructor throw. The quoted description names the field in that error message.
 */
package baselib.rateme;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorravex.bongdatructiep.R;
import butterknife.internal.Utils;

public class FeedbackDialog_ViewBinding implements Unbinder {
	private FeedbackDialog dialog;

	public FeedbackDialog_ViewBinding(FeedbackDialog dialog, View container) {
		this.dialog				= dialog;

		dialog.confirmDialogTitleView	= Utils.findRequiredViewAsType(container, R.id.confirmDialogTitle,	"field 'confirmDialogTitleView'",	TextView.class);
		// rateBackground is bound as a plain View, so no type check applies to it.
		dialog.rateBackground			= Utils.findRequiredView(container, R.id.rate_background,		"field 'rateBackground'");
		dialog.dialogMessage			= Utils.findRequiredViewAsType(container, R.id.mail_dialog_message,	"field 'dialogMessage'",			TextView.class);
		dialog.cancel					= Utils.findRequiredViewAsType(container, R.id.buttonCancel,			"field 'cancel'",					Button.class);
		dialog.yes						= Utils.findRequiredViewAsType(container, R.id.buttonYes,				"field 'yes'",						Button.class);
		dialog.iconDialogMail			= Utils.findRequiredViewAsType(container, R.id.app_icon_dialog_mail,	"field 'iconDialogMail'",			ImageView.class);
	}

	@Override public void unbind() {
		FeedbackDialog dialog = this.dialog;
		// A second unbind throws because the first call cleared dialog.
		if (dialog == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.dialog = null;

			// Every field bound in the constructor is nulled, so the dialog stops holding
			// references to the views.
			dialog.confirmDialogTitleView	= null;
			dialog.rateBackground			= null;
			dialog.dialogMessage			= null;
			dialog.cancel					= null;
			dialog.yes						= null;
			dialog.iconDialogMail			= null;
		}
	}
}
