/*
 * Each public method turns one response body into model objects. The private array helper pulls
 * the named top-level array out of the body. Each element is read with opt getters, so a missing
 * field becomes "", 0, false or a given default. The values are then passed by position to the
 * model constructors. match and club are shared by several parsers, so a field change there
 * reaches every caller. parseMatch alone returns null instead of an empty result, and only
 * parseRounds needs a Context, for the localized all-rounds label.
 */
package unnamed;

import android.content.Context;

import com.lorravex.bongdatructiep.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the league API's JSON into the models. Lists come back empty, never null, for a null,
 * empty or malformed body (cached rows can hold no body yet).
 */
public class ResponseParser {

    /**
     * Returns an empty array in every failure case, so callers can loop without null checks: "{}"
     * has no key, {"rounds":5} holds no array, and "[1]" is not an object, so the parser throws.
     */
    private static JSONArray array(String body, String key) {
        if (body == null) {
            return new JSONArray();
        }
        try {
            JSONArray array = new JSONObject(body).optJSONArray(key);
            return array != null ? array : new JSONArray();
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * {"rounds":[{"id","name","current"}]}. Index 0 is the "all rounds" entry with an empty id,
     * which the schedules read as no round filter.
     */
    public static ArrayList<Setting> parseRounds(Context context, String body) {
        ArrayList<Setting> rounds = new ArrayList<>();
        // With two rounds in the body the list has three entries, so the first real round sits at
        // index 1 and round three at index 3; this leading entry is never marked current.
        rounds.add(new Setting("", context.getString(R.string.all_round), false));
        JSONArray array = array(body, "rounds");
        for (int i = 0; i < array.length(); i++) {
            JSONObject round = array.optJSONObject(i);
            // Missing fields read as "" for id and name and false for current.
            rounds.add(new Setting(round.optString("id"), round.optString("name"), round.optBoolean("current")));
        }
        return rounds;
    }

    /**
     * One match object: id (numeric), leagueId, round, home/away club id, name and logo, stadium,
     * time ("yyyy-MM-dd HH:mm:ss"), the two scores and status ("0" not started, "1" live, "2"
     * finished).
     */
    private static ClubInfo match(JSONObject match) {
        // optInt gives 0 when round is absent or not a number. The scores stay strings, so an
        // absent score is "" rather than 0. The last constructor argument is always "".
        return new ClubInfo(match.optString("leagueId"), match.optInt("round"), match.optString("id"),
                match.optString("homeId"), match.optString("homeName"), match.optString("homeLogo"),
                match.optString("awayId"), match.optString("awayName"), match.optString("awayLogo"),
                match.optString("stadium"), match.optString("time"), match.optString("homeGoals"),
                match.optString("awayGoals"), match.optString("status"), "");
    }

    /**
     * {"matches":[match, ...]}
     */
    public static ArrayList<ClubInfo> parseMatches(String body) {
        ArrayList<ClubInfo> matches = new ArrayList<>();
        JSONArray array = array(body, "matches");
        for (int i = 0; i < array.length(); i++) {
            matches.add(match(array.optJSONObject(i)));
        }
        return matches;
    }

    /**
     * {"match":{...}}; null when the body holds no match.
     */
    public static ClubInfo parseMatch(String body) {
        if (body == null) {
            return null;
        }
        try {
            // getJSONObject throws when "match" is absent or not an object; that, like an
            // unparsable body, is caught and becomes null.
            return match(new JSONObject(body).getJSONObject("match"));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * One standings row: clubId, logo, name, played, won, drawn, lost, gd, points, founded, coach,
     * nickname, stadium, website.
     */
    private static LeagueInfo club(JSONObject club, String logoUrl, String description) {
        // Both callers read the row's logo and pass it in as logoUrl, so the logo field and
        // logoUrl get the same value.
        return new LeagueInfo(club.optString("clubId"), club.optString("logo"), club.optString("name"),
                club.optString("played"), club.optString("won"), club.optString("drawn"), club.optString("lost"),
                club.optString("gd"), club.optString("points"), club.optString("founded"), club.optString("coach"),
                club.optString("nickname"), club.optString("stadium"), club.optString("website"), logoUrl, description);
    }

    /**
     * {"standings":[row, ...]} in table order.
     */
    public static ArrayList<LeagueInfo> parseLeagueTables(String body) {
        ArrayList<LeagueInfo> clubs = new ArrayList<>();
        JSONArray array = array(body, "standings");
        for (int i = 0; i < array.length(); i++) {
            JSONObject club = array.optJSONObject(i);
            // A plain table leaves the description empty.
            clubs.add(club(club, club.optString("logo"), ""));
        }
        return clubs;
    }

    /**
     * {"groups":[{"name","standings":[row, ...]}]}, flattened group after group; each row carries
     * its group's name as description.
     */
    public static ArrayList<LeagueInfo> parseGroupStandings(String body) {
        ArrayList<LeagueInfo> clubs = new ArrayList<>();
        JSONArray groups = array(body, "groups");
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.optJSONObject(i);
            // A group without a "standings" array adds no rows, because the null check in the loop
            // condition skips it.
            JSONArray rows = group.optJSONArray("standings");
            for (int j = 0; rows != null && j < rows.length(); j++) {
                JSONObject club = rows.optJSONObject(j);
                // For example, groups A and B with four rows each give eight rows in arrival
                // order, the first four described by A's name.
                clubs.add(club(club, club.optString("logo"), group.optString("name")));
            }
        }
        return clubs;
    }

    /**
     * {"scorers":[{"id","player","club","goals"}]}: first is the player, second the club, third
     * the goals.
     */
    public static ArrayList<TripleValue> parseTopScorers(String body) {
        ArrayList<TripleValue> scorers = new ArrayList<>();
        JSONArray array = array(body, "scorers");
        for (int i = 0; i < array.length(); i++) {
            JSONObject scorer = array.optJSONObject(i);
            // The id goes first, ahead of the three documented values.
            scorers.add(new TripleValue(scorer.optString("id"), scorer.optString("player"),
                    scorer.optString("club"), scorer.optString("goals")));
        }
        return scorers;
    }

    /**
     * {"events":[{"type","minute","clubId","player","score","scored"}]}: type "1" goal, "2" yellow
     * card, "3" red card, "4" own goal, "5" penalty ("scored" "1" when it went in), "6" player in,
     * "7" player out; minute is an int; score the running score after the event.
     */
    public static ArrayList<MatchSummary> parseEvents(String body) {
        ArrayList<MatchSummary> events = new ArrayList<>();
        JSONArray array = array(body, "events");
        for (int i = 0; i < array.length(); i++) {
            JSONObject event = array.optJSONObject(i);
            // optString turns the numeric minute into text, so 45 becomes "45". The two leading
            // arguments are always "" and the last is null.
            events.add(new MatchSummary("", "", event.optString("player"), event.optString("clubId"),
                    event.optString("minute"), event.optString("scored"), event.optString("type"),
                    event.optString("score"), null));
        }
        return events;
    }

    /**
     * {"home":[player, ...],"away":[...]} with player {"number","name","position"}; side is "home"
     * or "away". first is the number, second the name, third the position.
     */
    public static ArrayList<TripleValue> parseLineup(String body, String side) {
        ArrayList<TripleValue> players = new ArrayList<>();
        JSONArray array = array(body, side);
        for (int i = 0; i < array.length(); i++) {
            JSONObject player = array.optJSONObject(i);
            // The shirt number fills both the id and the first slot.
            players.add(new TripleValue(player.optString("number"), player.optString("number"),
                    player.optString("name"), player.optString("position")));
        }
        return players;
    }

    /**
     * {"ties":[{"homeName","homeLogo","awayName","awayLogo","leg1Home","leg1Away","leg2Home",
     * "leg2Away"}]}: goals of each leg, 1000 (or absent) when that leg is not played yet.
     */
    public static ArrayList<TeamStanding> parseKnockoutTies(String body) {
        ArrayList<TeamStanding> ties = new ArrayList<>();
        JSONArray array = array(body, "ties");
        for (int i = 0; i < array.length(); i++) {
            JSONObject tie = array.optJSONObject(i);
            // Each leg defaults to 1000 when absent or not numeric. For example, a tie with only
            // leg1Home 1 and leg1Away 0 yields legs 1, 0, 1000, 1000.
            ties.add(new TeamStanding(tie.optString("homeLogo"), tie.optString("awayLogo"),
                    tie.optString("homeName"), tie.optString("awayName"),
                    tie.optInt("leg1Home", 1000), tie.optInt("leg1Away", 1000),
                    tie.optInt("leg2Home", 1000), tie.optInt("leg2Away", 1000)));
        }
        return ties;
    }

    /**
     * {"news":[{"title","link","date"}]}: first is the title, second the link, third the date.
     */
    public static ArrayList<TripleValue> parseNews(String body) {
        ArrayList<TripleValue> news = new ArrayList<>();
        JSONArray array = array(body, "news");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // The link fills both the id and the second slot.
            news.add(new TripleValue(item.optString("link"), item.optString("title"),
                    item.optString("link"), item.optString("date")));
        }
        return news;
    }
}
