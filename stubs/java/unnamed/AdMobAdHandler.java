/*
 * Stand-in for the app's handler of the Google AdMob SDK, which no registry here serves: it loads and
 * shows no interstitial.
 */
package unnamed;

public class AdMobAdHandler {
    private static final AdMobAdHandler instance = new AdMobAdHandler();

    public static AdMobAdHandler getInstance() {
        return instance;
    }

    public void loadInterstitial() {
    }
}
