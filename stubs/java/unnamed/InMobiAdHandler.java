/*
 * Stand-in for the app's handler of the InMobi SDK, which no registry here serves: it loads and
 * shows no interstitial.
 */
package unnamed;

public class InMobiAdHandler {
    private static final InMobiAdHandler instance = new InMobiAdHandler();

    public static InMobiAdHandler getInstance() {
        return instance;
    }

    public void loadInterstitial() {
    }
}
