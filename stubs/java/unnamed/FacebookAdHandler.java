/*
 * Stand-in for the app's handler of the Facebook Audience Network SDK, which no registry here serves: it loads and
 * shows no interstitial.
 */
package unnamed;

public class FacebookAdHandler {
    private static final FacebookAdHandler instance = new FacebookAdHandler();

    public static FacebookAdHandler getInstance() {
        return instance;
    }

    public void loadInterstitial() {
    }
}
