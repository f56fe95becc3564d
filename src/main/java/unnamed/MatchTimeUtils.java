/*
 * Works out the time elapsed since a match's kick-off, reading the kick-off text with
 * DateFormatter.
 */
package unnamed;

import java.util.Date;

/**
 * Time relative to a match's kick-off.
 */
public class MatchTimeUtils {

    /**
     * Milliseconds since the match kicked off (its getKickOffTime() time); negative before kick-off, and
     * for a time that does not read as one.
     */
    public static long getTimeSinceStart(ClubInfo match) {
        Date start = DateFormatter.parse(match.getKickOffTime());
        if (start == null) {
            return -1;
        }
        // Example: a kick-off at 19:00:00 with the clock at 19:30:00 gives 1800000.
        return System.currentTimeMillis() - start.getTime();
    }
}
