/*
 * A shared static list of the current league's clubs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The clubs of the league on screen, as the standings list them; the schedule's club filter reads
 * them.
 */
public class AppData {

    public static List<LeagueInfo> clubs = new ArrayList<>();
}
