/*
 * Holds mutable static fields that other classes read and write directly with no locking. Each
 * value lives for the whole process and is shared by every screen that touches it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state shared by the screens: the config addresses, the status worked out by
 * IpCountryChecker, the player flags and the search suggestions.
 */
public class SpinnerItems {
    /** Address of config.json, set by AdInitializer. */
    public static String primaryConfigUrl;
    /** Address of data.json, set by AdInitializer. */
    public static String secondaryConfigUrl;
    /** The status of IpCountryChecker: TV channels and highlights are open. */
    public static boolean enabled;
    /** The player screen is open. */
    public static boolean isPlaying;
    /** Channels are played in the open screen (posted as PLAY_CHANNEL). */
    public static boolean inlinePlayback;
    /** Highlights are played in the open screen (posted as PLAY_ITEM). */
    public static boolean externalPlayer;
    /** The stream addresses of the channel being played. */
    public static final List<String> streamLinks = new ArrayList<>();

    /**
     * getItems hands out this list itself, so a change by any caller is seen by all others; being
     * final, the list is never replaced.
     */
    private static final List<String> items = new ArrayList<>();

    /**
     * Suggestions of the search field's drop-down.
     */
    public static List<String> getItems() {
        return items;
    }
}
