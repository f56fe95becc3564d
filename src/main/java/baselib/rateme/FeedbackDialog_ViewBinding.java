package baselib.rateme;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.AppResources;
import unnamed.ViewFinder;

public class FeedbackDialog_ViewBinding implements Unbinder {
	private FeedbackDialog dialog;

	/**
	 * All six lookups are required, so the layout must hold every id with a matching view type.
	 */
	public FeedbackDialog_ViewBinding(FeedbackDialog dialog, View container) {
		this.dialog				= dialog;

		dialog.confirmDialogTitleView	= ViewFinder.findRequiredViewAsType(container, AppResources.id.confirmDialogTitle,	"field 'confirmDialogTitleView'",	TextView.class);
		// rateBackground is bound as a plain View, with no type check.
		dialog.rateBackground			= ViewFinder.findRequiredView(container, AppResources.id.rate_background,		"field 'rateBackground'");
		dialog.dialogMessage			= ViewFinder.findRequiredViewAsType(container, AppResources.id.mail_dialog_message,	"field 'dialogMessage'",			TextView.class);
		dialog.cancel					= ViewFinder.findRequiredViewAsType(container, AppResources.id.buttonCancel,			"field 'cancel'",					Button.class);
		dialog.yes						= ViewFinder.findRequiredViewAsType(container, AppResources.id.buttonYes,				"field 'yes'",						Button.class);
		dialog.iconDialogMail			= ViewFinder.findRequiredViewAsType(container, AppResources.id.app_icon_dialog_mail,	"field 'iconDialogMail'",			ImageView.class);
	}

	@Override public void unbind() {
		FeedbackDialog dialog = this.dialog;
		if (dialog == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			// Clearing dialog first means a repeated unbind throws instead of nulling the fields
			// again.
			this.dialog = null;

			dialog.confirmDialogTitleView	= null;
			dialog.rateBackground			= null;
			dialog.dialogMessage			= null;
			dialog.cancel					= null;
			dialog.yes						= null;
			dialog.iconDialogMail			= null;
		}
	}
}
