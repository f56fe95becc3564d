/*
 * Builds view intents for links; FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context
 * that is not an activity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

public class LinkIntents {

    /**
     * An intent that opens url in the app that handles it (browser, store).
     */
    public static Intent forUrl(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
