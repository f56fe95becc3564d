/*
 * Feedback dialog opened by RateMeDialog after a low rating. After ThemedDialog has set the
 * layout, it colours the background and sets the mail icon. Cancel simply closes it. Yes builds a
 * mail to the configured support address and then closes.
 */
package baselib.rateme;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.lorravex.bongdatructiep.R;

import unnamed.AdUtils;
import unnamed.AppConfig;

/**
 * After a low rating: offers to write to the support address (the config's supportEmail).
 */
public class FeedbackDialog extends ThemedDialog {
    TextView confirmDialogTitleView;
    View rateBackground;
    TextView dialogMessage;
    Button cancel;
    Button yes;
    ImageView iconDialogMail;

    public FeedbackDialog(Activity activity, int iconRes, int colorRes) {
        super(activity, iconRes, colorRes, R.layout.feedback_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run first: it sets the layout that the views used below come from.
        super.onCreate(savedInstanceState);
        rateBackground.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        iconDialogMail.setImageResource(iconRes);
        cancel.setOnClickListener(v -> dismiss());
        // The mail is started before dismiss, and the dialog closes whether or not a mail app was
        // found.
        yes.setOnClickListener(v -> {
            sendMail();
            dismiss();
        });
    }

    private void sendMail() {
        // ACTION_SENDTO with a mailto: address limits the handlers to mail apps; the subject is
        // filled from a string resource with the app name inserted.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AppConfig.load().supportEmail))
                .putExtra(Intent.EXTRA_SUBJECT, getContext().getString(R.string.feedback_subject, AdUtils.getAppName()));
        try {
            activity.startActivity(mail);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(R.string.feedback_no_mail_app);
        }
    }
}
