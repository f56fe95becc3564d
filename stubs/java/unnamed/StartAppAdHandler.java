/*
 * Stand-in for the app's handler of the StartApp SDK, which no registry here serves: it loads and
 * shows no interstitial.
 */
package unnamed;

public class StartAppAdHandler {
    private static final StartAppAdHandler instance = new StartAppAdHandler();

    public static StartAppAdHandler getInstance() {
        return instance;
    }

    public void loadInterstitial() {
    }
}
