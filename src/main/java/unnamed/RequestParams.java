/*
 * Builds the parameter maps that LeagueApi hands to ApiRequest, one factory per request shape.
 * Each call creates a new HashMap, so maps are never shared between requests and a caller may
 * change one without affecting another.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class RequestParams {

    /**
     * These key names are what the server receives; renaming one changes every request built with
     * it.
     */
    private static String clubIdKey = "clubId";
    private static String dateKey = "date";
    private static String defaultKey = "default";
    private static String typeKey = "type";
    private static String imeKey = "ime";
    private static String leagueIdKey = "leagueId";
    private static String statusKey = "status";
    private static String idKey = "id";
    private static String roundIdKey = "roundId";

    public static Map<String, String> clubLeagueParams(String clubId, String leagueId) {
        Map<String, String> params = new HashMap<>();
        // HashMap accepts null values, so a null id is stored as an entry with a null value rather
        // than rejected.
        params.put(clubIdKey, clubId);
        params.put(leagueIdKey, leagueId);
        return params;
    }

    public static Map<String, String> roundLeagueParams(String roundId, String leagueId) {
        Map<String, String> params = new HashMap<>();
        params.put(roundIdKey, roundId);
        params.put(leagueIdKey, leagueId);
        return params;
    }

    public static Map<String, String> clubRoundLeagueParams(String clubId, String roundId, String leagueId) {
        Map<String, String> params = new HashMap<>();
        params.put(clubIdKey, clubId);
        params.put(roundIdKey, roundId);
        params.put(leagueIdKey, leagueId);
        return params;
    }

    public static Map<String, String> idParams(String id) {
        Map<String, String> params = new HashMap<>();
        params.put(idKey, id);
        return params;
    }

    public static Map<String, String> leagueParams(String leagueId) {
        Map<String, String> params = new HashMap<>();
        params.put(leagueIdKey, leagueId);
        return params;
    }
    public static Map<String, String> knockoutParams(String knockout, String leagueId) {
        Map<String, String> params = new HashMap<>();
        params.put(leagueIdKey, leagueId);
        // This key is written inline instead of through one of the key fields above.
        params.put("isKnockOut", knockout);
        return params;
    }

    /**
     * Insertion order does not matter because HashMap keeps no order; the server gets roundId,
     * type and leagueId under their own names.
     */
    public static Map<String, String> roundTypeLeagueParams(String roundId, String type, String leagueId) {
        Map<String, String> params = new HashMap<>();
        params.put(roundIdKey, roundId);
        params.put(typeKey, type);
        params.put(leagueIdKey, leagueId);
        return params;
    }

}
