/*
 * Stand-in for the app's handler of the Unity Ads SDK, which no registry here serves: it loads and
 * shows no interstitial.
 */
package unnamed;

public class UnityAdHandler {
    private static final UnityAdHandler instance = new UnityAdHandler();

    public static UnityAdHandler getInstance() {
        return instance;
    }

    public void loadInterstitial() {
    }
}
