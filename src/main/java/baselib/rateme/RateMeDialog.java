/*
 * Rating dialog that acts on the star count. Rate stores PREF_DONE, then either opens the store
 * page or shows FeedbackDialog with the same icon and colour. No thanks also stores PREF_DONE,
 * while close only dismisses, so asking can continue later. Share sends a text link to the app's
 * store page through a chooser.
 */
package baselib.rateme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.lorravex.bongdatructiep.R;

import unnamed.AdUtils;
import unnamed.AppHelper;

/**
 * Asks for a rating. A good rating opens the store page; a lower one asks for feedback by mail
 * instead (FeedbackDialog). Rating or declining ends the asking.
 */
public class RateMeDialog extends ThemedDialog {
    /** Preference: the user has rated or declined. */
    public static final String PREF_DONE = "rate_done";
    /** Lowest rating that goes to the store. */
    private static final float GOOD_RATING = 4;

    View tView;
    View rateBackground;
    ImageView close;
    TextView dialogMessage;
    TextView dialogTitle;
    ImageView iconImage;
    RatingBar ratingBar;
    Button rateMe;
    Button noThanks;
    ImageView share;

    public RateMeDialog(Activity activity, int iconRes, int colorRes) {
        super(activity, iconRes, colorRes, R.layout.rateme_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same colour is used for the title area and the background.
        int color = ContextCompat.getColor(getContext(), colorRes);
        rateBackground.setBackgroundColor(color);
        tView.setBackgroundColor(color);
        iconImage.setImageResource(iconRes);
        dialogTitle.setText(getContext().getString(R.string.rateme_title, AdUtils.getAppName()));

        close.setOnClickListener(v -> dismiss());
        // Only this path and rate write PREF_DONE; the close button leaves it unset.
        noThanks.setOnClickListener(v -> {
            SPUtils.getInstance().put(PREF_DONE, true);
            dismiss();
        });
        share.setOnClickListener(v -> shareApp());
        rateMe.setOnClickListener(v -> rate());
    }

    private void rate() {
        // The preference is written before branching, so both outcomes end the asking.
        SPUtils.getInstance().put(PREF_DONE, true);
        if (ratingBar.getRating() >= GOOD_RATING)
            AppHelper.openAppStore(AdUtils.getPackageName(), true);
        else
            new FeedbackDialog(activity, iconRes, colorRes).show();
        dismiss();
    }

    private void shareApp() {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + AdUtils.getPackageName());
        // The chooser lets the user pick the target app each time, and its title comes from a
        // string resource.
        activity.startActivity(Intent.createChooser(send, getContext().getString(R.string.rateme_share)));
    }
}
