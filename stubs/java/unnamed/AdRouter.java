/*
 * Stand-in for the app's ad routing to the ad network SDKs, which no registry here serves: it
 * shows no banner and leaves the container as it is.
 */
package unnamed;

import android.view.ViewGroup;

public class AdRouter {

    public static void showBanner(ViewGroup container, String unitId, boolean large) {
    }
}
