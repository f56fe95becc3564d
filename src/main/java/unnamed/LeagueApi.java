/*
 * Fetches league data from the backend and hands the raw response text to a ResultCallback. Most
 * fetch methods first build a cache key from an endpoint constant plus their ids, create a
 * CacheStore row for it with CacheStore.insert when CacheStore.contains reports it absent, then
 * start an ApiRequest with the bare endpoint, a RequestParams map and forceRefresh. On a non-null
 * response the caller gets response.toString() through onSuccess, after which the same text goes
 * to CacheStore.update under the same key; a null response or an ApiError ends in onFailure.
 * fetchRss, fetchFromUrl and fetchKnockoutRound skip CacheStore and only forward results.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class LeagueApi {

    /**
     * Tag for the insert and update messages below, which are logged at error level even when they
     * report success.
     */
    private static String TAG = "dpo";

    /**
     * Each endpoint constant below appends a path to this base, so it sets where every
     * constant-based request goes; the same constants also prefix the cache keys.
     */
    private static final String BASE_URL = "http://203.0.113.10/leagues/backend/web/index.php/api/";
    private static final String SHOW_LEAGUE_STANDING = BASE_URL + "showLeagueStanding";
    private static final String SHOW_GROUP_STANDINGS = BASE_URL + "showGroupStanding";
    private static final String SHOW_TOP_SCORES = BASE_URL + "showTopScores";
    private static final String SHOW_MATCHES_BY_CLUB = BASE_URL + "showMatchListByClub";
    private static final String SHOW_MATCHES_BY_ROUND = BASE_URL + "showMatchListByRound";
    private static final String SHOW_CLUB_MATCHES_ROUND = BASE_URL + "showMatchListByClubAndRound";
    private static final String SHOW_MATCH = BASE_URL + "showMatchDetail";
    private static final String SHOW_EVENTS = BASE_URL + "showEvents";
    private static final String SHOW_LINEUP = BASE_URL + "showLineup";
    private static final String SHOW_RSS_BY_LEAGUE = BASE_URL + "showRssByLeague";
    private static final String SHOW_ROUND = BASE_URL + "showRound";
    private static final String SHOW_ROUND_KNOCKOUT = BASE_URL + "showKnockoutRound";

    /**
     * Loads the standings for one league; the cache key is the endpoint with leagueId appended
     * directly, so league "5" gives ".../showLeagueStanding5".
     */
    public static void fetchLeagueStanding(Context context, boolean forceRefresh, String leagueId, final ResultCallback callback) {

        // register the request URL in the cache if it is not known yet
        if (!CacheStore.contains(context, SHOW_LEAGUE_STANDING + leagueId)) {
            // The new row carries only a URL; the body stays unset here and the response text
            // reaches CacheStore later through update under the same key string.
            CachedRequest cachedRequest = new CachedRequest();
            cachedRequest.setUrl(SHOW_LEAGUE_STANDING + leagueId);
            // The result of insert only decides whether a log line is written; a false result does
            // not stop the request below.
            if (CacheStore.insert(context, cachedRequest)) {
                Log.e(TAG, "INSERT successfully");
            }
        }

        // The request gets the bare endpoint and leagueId as a map entry, not the cache key, so
        // the key string and the requested address differ.
        new ApiRequest(context, SHOW_LEAGUE_STANDING, RequestParams.leagueParams(leagueId), forceRefresh, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                // onSuccess runs before the cache update, so the caller has the data even when
                // update returns false; a null response counts as failure and nothing is written
                // to the cache.
                if (response != null) {
                    callback.onSuccess(response.toString());
                    if (CacheStore.update(context, response.toString(), SHOW_LEAGUE_STANDING + leagueId)) {
                    }
                } else callback.onFailure();
            }
        }, error -> leagueError(callback, error));
    }

    /**
     * The ApiError is dropped: callers learn only that the fetch failed, not why.
     */
    private static void leagueError(final ResultCallback callback, ApiError error) {
        callback.onFailure();
    }

    /**
     * Same steps as fetchLeagueStanding with the group standings endpoint; the key is the endpoint
     * plus leagueId, for example ".../showGroupStanding5".
     */
    public static void fetchGroupStanding(Context context, boolean forceRefresh, String leagueId, final ResultCallback callback) {

        if (!CacheStore.contains(context, SHOW_GROUP_STANDINGS + leagueId)) {
            CachedRequest cachedRequest = new CachedRequest();
            cachedRequest.setUrl(SHOW_GROUP_STANDINGS + leagueId);
            if (CacheStore.insert(context, cachedRequest)) {
                Log.e(TAG, "INSERT successfully");
            }
        }

        new ApiRequest(context, SHOW_GROUP_STANDINGS, RequestParams.leagueParams(leagueId), forceRefresh, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    callback.onSuccess(response.toString());
                    if (CacheStore.update(context, response.toString(), SHOW_GROUP_STANDINGS + leagueId)) {
                    }
                } else callback.onFailure();
            }
        }, new ErrorListener() {
            // This ErrorListener is written as an anonymous class rather than a lambda, but has
            // the same effect as the helpers used elsewhere: the ApiError is ignored and onFailure
            // is called.
            @Override
            public void onHttpError(ApiError error) {
                callback.onFailure();
            }
        });
    }

    /**
     * Loads the top scorers for a league, keyed by endpoint plus leagueId, with the same insert,
     * request, update order as the standings fetches.
     */
    public static void fetchTopScores(Context context, boolean forceRefresh, String leagueId, final ResultCallback callback) {

        if (!CacheStore.contains(context, SHOW_TOP_SCORES + leagueId)) {
            CachedRequest cachedRequest = new CachedRequest();
            cachedRequest.setUrl(SHOW_TOP_SCORES + leagueId);
            if (CacheStore.insert(context, cachedRequest)) {
                Log.e(TAG, "INSERT successfully");
            }
        }

        new ApiRequest(context, SHOW_TOP_SCORES, RequestParams.leagueParams(leagueId), forceRefresh, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    callback.onSuccess(response.toString());
                    if (CacheStore.update(context, response.toString(), SHOW_TOP_SCORES + leagueId)) {
                    }
                } else callback.onFailure();
            }
        }, error -> topScoresError(callback, error));
    }

    /**
     * Discards the ApiError and reports a plain failure.
     */
    private static void topScoresError(final ResultCallback callback, ApiError error) {
        callback.onFailure();
    }

    /**
     * Loads a club's matches within a league; clubId comes before forceRefresh and leagueId in the
     * parameters, while the key puts leagueId first.
     */
    public static void fetchClubMatches(Context context, String clubId, boolean forceRefresh, String leagueId, final ResultCallback callback) {

        // leagueId and clubId are joined with a "/", so that league "1" with club "12" and league
        // "11" with club "2" keep rows of their own: ".../showMatchListByClub1/12". Any other code
        // reading this row must build the key in the same leagueId-then-clubId order.
        if (!CacheStore.contains(context, SHOW_MATCHES_BY_CLUB + leagueId + "/" + clubId)) {
            CachedRequest cachedRequest = new CachedRequest();
            cachedRequest.setUrl(SHOW_MATCHES_BY_CLUB + leagueId + "/" + clubId);
            if (CacheStore.insert(context, cachedRequest)) {
                Log.e(TAG, "INSERT successfully");
            }
        }

        // clubLeagueParams takes clubId first; swapping the two String arguments would still
        // compile and send each id under the other's name.
        new ApiRequest(context, SHOW_MATCHES_BY_CLUB, RequestParams.clubLeagueParams(clubId, leagueId), forceRefresh, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    callback.onSuccess(response.toString());
                    // This key must be built exactly as in the contains check above so that the
                    // update targets the row registered there.
                    if (CacheStore.update(context, response.toString(), SHOW_MATCHES_BY_CLUB + leagueId + "/" + clubId)) {
                        Log.e(TAG, "Update successfully");

                    }
                } else callback.onFailure();
            }
        }, error -> clubMatchesError(callback, error));
    }

    private static void clubMatchesError(final ResultCallback callback, ApiError error) {
        callback.onFailure();
    }

    /**
     * Loads all matches of one round in a league; roundId precedes forceRefresh and leagueId in
     * the parameter list.
     */
    public static void fetchRoundMatches(Context context, String roundId, boolean forceRefresh, String leagueId, final ResultCallback callback) {

        // The key is leagueId then roundId, joined with a "/". League "7" with round "3" gives
        // ".../showMatchListByRound7/3".
        if (!CacheStore.contains(context, SHOW_MATCHES_BY_ROUND + leagueId + "/" + roundId)) {
            CachedRequest cachedRequest = new CachedRequest();
            cachedRequest.setUrl(SHOW_MATCHES_BY_ROUND + leagueId + "/" + roundId);
            if (CacheStore.insert(context, cachedRequest)) {
                Log.e(TAG, "INSERT successfully");
            }
        }

        // roundLeagueParams expects roundId first; both ids are Strings, so a swap still compiles.
        new ApiRequest(context, SHOW_MATCHES_BY_ROUND, RequestParams.roundLeagueParams(roundId, leagueId), forceRefresh, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    callback.onSuccess(response.toString());
                    if (CacheStore.update(context, response.toString(), SHOW_MATCHES_BY_ROUND + leagueId + "/" + roundId)) {
                        Log.e(TAG, "Update successfully");
                    }
                } else callback.onFailure();
            }
        }, error -> roundMatchesError(callback, error));
    }

    /**
     * Reports failure without passing on the ApiError.
     */
    private static void roundMatchesError(final ResultCallback callback, ApiError error) {
        callback.onFailure();
    }

    /**
     * Loads one club's matches for one round of a league; leagueId comes last among the parameters
     * even though it leads the key.
     */
    public static void fetchClubRoundMatches(Context context, String clubId, String roundId, boolean forceRefresh, String leagueId, final ResultCallback callback) {

        // The key order is leagueId, clubId, roundId, which differs from the parameter order.
        // League "1", club "2" and round "3" give ".../showMatchListByClubAndRound1/2/3".
        if (!CacheStore.contains(context, SHOW_CLUB_MATCHES_ROUND + leagueId + "/" + clubId + "/" + roundId)) {
            CachedRequest cachedRequest = new CachedRequest();
            cachedRequest.setUrl(SHOW_CLUB_MATCHES_ROUND + leagueId + "/" + clubId + "/" + roundId);
            if (CacheStore.insert(context, cachedRequest)) {
                Log.e(TAG, "INSERT successfully");
            }
        }

        // clubRoundLeagueParams takes clubId, roundId, leagueId in that order, matching the
        // parameter order rather than the key order.
        new ApiRequest(context, SHOW_CLUB_MATCHES_ROUND, RequestParams.clubRoundLeagueParams(clubId, roundId, leagueId), forceRefresh, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    callback.onSuccess(response.toString());
                    // The update key repeats the three-part key from above; changing one copy
                    // without the others makes the update target a different row from the one
                    // registered above.
                    if (CacheStore.update(context, response.toString(), SHOW_CLUB_MATCHES_ROUND + leagueId + "/" + clubId + "/" + roundId)) {
                        Log.e(TAG, "Update successfully");

                    }
                } else callback.onFailure();
            }
        }, error -> clubRoundMatchesError(callback, error));
    }

    private static void clubRoundMatchesError(final ResultCallback callback, ApiError error) {
        callback.onFailure();
    }

    /**
     * Loads one match by id; the key appends the id directly, so id "42" gives
     * ".../showMatchDetail42", distinct from the same id under the events or lineup endpoints
     * because each endpoint path differs.
     */
    public static void fetchMatchDetail(Context context, String id, boolean forceRefresh, final ResultCallback callback) {

        if (!CacheStore.contains(context, SHOW_MATCH + id)) {
            CachedRequest cachedRequest = new CachedRequest();
            cachedRequest.setUrl(SHOW_MATCH + id);
            if (CacheStore.insert(context, cachedRequest)) {
                Log.e(TAG, "INSERT successfully");
            }
        }

        // idParams sends the id under the name "id"; events and lineup use the same map shape.
        new ApiRequest(context, SHOW_MATCH, RequestParams.idParams(id), forceRefresh, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    callback.onSuccess(response.toString());
                    if (CacheStore.update(context, response.toString(), SHOW_MATCH + id)) {
                        Log.e(TAG, "Update successfully");
                    }
                } else callback.onFailure();
            }
        }, error -> matchDetailError(callback, error));
    }

    /**
     * The ApiError is not passed on; onFailure carries no details.
     */
    private static void matchDetailError(final ResultCallback callback, ApiError error) {
        callback.onFailure();
    }

    /**
     * Loads the events of one match, keyed by the events endpoint plus id, in the same order of
     * cache registration, request and update as fetchMatchDetail.
     */
    public static void fetchEvents(Context context, String id, boolean forceRefresh, final ResultCallback callback) {
        if (!CacheStore.contains(context, SHOW_EVENTS + id)) {
            CachedRequest cachedRequest = new CachedRequest();
            cachedRequest.setUrl(SHOW_EVENTS + id);
            if (CacheStore.insert(context, cachedRequest)) {
                Log.e(TAG, "INSERT successfully");
            }
        }

        new ApiRequest(context, SHOW_EVENTS, RequestParams.idParams(id), forceRefresh, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    callback.onSuccess(response.toString());
                    if (CacheStore.update(context, response.toString(), SHOW_EVENTS + id)) {
                        Log.e(TAG, "Update successfully");

                    }
                } else callback.onFailure();
            }
        }, error -> eventsError(callback, error));
    }

    private static void eventsError(final ResultCallback callback, ApiError error) {
        callback.onFailure();
    }

    /**
     * Loads a match lineup with the same steps, keyed by the lineup endpoint plus id.
     */
    public static void fetchLineup(Context context, String id, boolean forceRefresh, final ResultCallback callback) {
        if (!CacheStore.contains(context, SHOW_LINEUP + id)) {
            CachedRequest cachedRequest = new CachedRequest();
            cachedRequest.setUrl(SHOW_LINEUP + id);
            if (CacheStore.insert(context, cachedRequest)) {
                Log.e(TAG, "INSERT successfully");
            }
        }
        new ApiRequest(context, SHOW_LINEUP, RequestParams.idParams(id), forceRefresh, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                // A null response reaches the else branch and onFailure; a non-null one is handed
                // to the caller before the cache is touched.
                if (response != null){
                    callback.onSuccess(response.toString());
                    if (CacheStore.update(context, response.toString(), SHOW_LINEUP + id)) {
                        Log.e(TAG, "Update successfully");

                    }
                }
                else callback.onFailure();
            }
        }, error -> lineupError(callback, error));
    }

    private static void lineupError(final ResultCallback callback, ApiError error) {
        callback.onFailure();
    }

    /**
     * Forwards the league's feed response to the caller without any CacheStore registration or
     * update.
     */
    public static void fetchRss(Context context, boolean forceRefresh, String leagueId, final ResultCallback callback) {
        new ApiRequest(context, SHOW_RSS_BY_LEAGUE, RequestParams.leagueParams(leagueId), forceRefresh, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) callback.onSuccess(response.toString());
                else callback.onFailure();
            }
        }, error -> rssError(callback, error));
    }

    private static void rssError(final ResultCallback callback, ApiError error) {
        callback.onFailure();
    }

    /**
     * Requests any caller-supplied URL with an empty parameter map; the URL is used as given,
     * nothing is cached and no endpoint constant is involved.
     */
    public static void fetchFromUrl(Context context, String url, boolean forceRefresh, final ResultCallback callback) {

        new ApiRequest(context, url, new HashMap<String, String>(), forceRefresh, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) callback.onSuccess(response.toString());
                else callback.onFailure();
            }
        }, error -> genericError(callback, error));
    }

    /**
     * Turns any ApiError from fetchFromUrl into a bare onFailure.
     */
    private static void genericError(final ResultCallback callback, ApiError error) {
        callback.onFailure();
    }

    /**
     * Loads round data for a league; knockOut is sent as the "isKnockOut" parameter, while the
     * cache key is the endpoint plus leagueId.
     */
    public static void fetchRound(Context context, String knockOut, boolean forceRefresh, String leagueId, final ResultCallback callback) {
        if (!CacheStore.contains(context, SHOW_ROUND + leagueId)) {
            CachedRequest cachedRequest = new CachedRequest();
            cachedRequest.setUrl(SHOW_ROUND + leagueId);
            if (CacheStore.insert(context, cachedRequest)) {
                Log.e(TAG, "INSERT successfully");
            }
        }
        // knockoutParams puts leagueId and the knockOut string into one map; the flag is passed as
        // given, not converted.
        new ApiRequest(context, SHOW_ROUND, RequestParams.knockoutParams(knockOut, leagueId), forceRefresh, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    callback.onSuccess(response.toString());
                    if (CacheStore.update(context, response.toString(), SHOW_ROUND + leagueId)) {
                    }
                } else callback.onFailure();
            }
        }, error -> roundError(callback, error));
    }

    /**
     * Drops the ApiError and signals failure.
     */
    private static void roundError(final ResultCallback callback, ApiError error) {
        callback.onFailure();
    }

    /**
     * Loads a knockout round by roundId, type and leagueId and forwards the result directly, with
     * no CacheStore step.
     */
    public static void fetchKnockoutRound(Context context, String roundId, String type, boolean forceRefresh, String leagueId, final ResultCallback callback) {
        new ApiRequest(context, SHOW_ROUND_KNOCKOUT, RequestParams.roundTypeLeagueParams(roundId, type, leagueId), forceRefresh, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) callback.onSuccess(response.toString());
                else callback.onFailure();
            }
        }, error -> knockoutRoundError(callback, error));
    }

    /**
     * Like the other helpers, calls onFailure and ignores the ApiError.
     */
    private static void knockoutRoundError(final ResultCallback callback, ApiError error) {
        callback.onFailure();
    }

}
