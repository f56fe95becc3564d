/*
 * Both values come from Resources.getSystem(), the system-wide configuration and display metrics,
 * so no Context is needed.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Screen size of the device in density-independent units, used to fit grid columns.
 */
public class ScreenUtils {

    /**
     * Width of the screen in dp, e.g. 1080 px at density 3 gives 360.
     */
    public static int getScreenWidthDp() {
        return Resources.getSystem().getConfiguration().screenWidthDp;
    }

    /**
     * Pixels per dp (1 for mdpi, 3 for xxhdpi).
     */
    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
