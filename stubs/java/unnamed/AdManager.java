/*
 * Stand-in for the app's ad manager over the ad network SDKs, which no registry here serves: it
 * shows no interstitial.
 */
package unnamed;

public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public void showInterstitial() {
    }
}
