/*
 * The league API's endpoints of the stub server (stand-in for the league backend): every answer is
 * computed from stubs/data/leagues.json and the request's parameters. Kick-offs there are given in
 * days from today, so that played and coming matches stay so; scores, standings and scorers are
 * counted from the match events.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

class LeagueRoutes {
    private static final long MATCH_MILLIS = 2 * 3600 * 1000L;

    static Response answer(String endpoint, Request r) throws Exception {
        JsonObject data = JsonParser.parseString(StubServer.data("leagues.json")).getAsJsonObject();
        // The app asks with the league entry's id; the entry's data are filed under its leagueId.
        String league = r.param("leagueId") == null ? null : competition(data, r.param("leagueId"));
        if (r.param("leagueId") != null && league == null) return Response.notFound();
        JsonObject out = new JsonObject();
        switch (endpoint) {
            case "showLeagueList":
                out.add("leagues", data.get("leagues"));
                break;
            case "showRound":
                out.add("rounds", rounds(data, league, "1".equals(r.param("isKnockOut"))));
                break;
            case "showMatchListByRound":
            case "showMatchListByClub":
            case "showMatchListByClubAndRound":
                out.add("matches", matches(data, league, r.param("roundId"), r.param("clubId")));
                break;
            case "showMatchDetail":
                JsonObject match = match(data, r.param("id"));
                if (match == null) return Response.notFound();
                out.add("match", match);
                break;
            case "showLeagueStanding":
                out.add("standings", standings(data, league, null));
                break;
            case "showGroupStanding":
                JsonArray groups = new JsonArray();
                for (String group : groupNames(data, league)) {
                    JsonObject g = new JsonObject();
                    g.addProperty("name", group);
                    g.add("standings", standings(data, league, group));
                    groups.add(g);
                }
                out.add("groups", groups);
                break;
            case "showTopScores":
                out.add("scorers", scorers(data, league));
                break;
            case "showEvents":
                out.add("events", events(data, r.param("id")));
                break;
            case "showLineup":
                JsonElement lineup = data.getAsJsonObject("lineups").get(r.param("id"));
                if (lineup == null) return Response.json("{\"home\":[],\"away\":[]}");
                return Response.json(lineup.toString());
            case "showKnockoutRound":
                out.add("ties", ties(data, r.param("roundId")));
                break;
            case "showRssByLeague":
                JsonArray news = new JsonArray();
                JsonElement items = data.getAsJsonObject("news").get(league);
                if (items != null)
                    for (JsonElement e : items.getAsJsonArray()) {
                        JsonObject item = e.getAsJsonObject().deepCopy();
                        item.addProperty("date", format(kickOff(item.get("days").getAsInt(), "08:00")));
                        item.remove("days");
                        news.add(item);
                    }
                out.add("news", news);
                break;
            default:
                return Response.notFound();
        }
        return Response.json(out.toString());
    }

    private static JsonArray rounds(JsonObject data, String league, boolean knockOutOnly) {
        JsonArray rounds = new JsonArray();
        boolean currentFound = false;
        for (JsonElement e : data.getAsJsonArray("rounds")) {
            JsonObject round = e.getAsJsonObject();
            if (!round.get("leagueId").getAsString().equals(league)) continue;
            if (knockOutOnly && !(round.has("knockOut") && round.get("knockOut").getAsBoolean())) continue;
            boolean unfinished = false;
            for (JsonObject m : raw(data, league, round.get("id").getAsString(), null))
                unfinished |= !"2".equals(status(m));
            JsonObject out = new JsonObject();
            out.addProperty("id", round.get("id").getAsString());
            out.addProperty("name", round.get("name").getAsString());
            out.addProperty("current", unfinished && !currentFound);
            currentFound |= unfinished;
            rounds.add(out);
        }
        return rounds;
    }

    /** The league's matches, filtered by round and club where those are given. */
    private static List<JsonObject> raw(JsonObject data, String league, String round, String club) {
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            if (league != null && !league.isEmpty() && !leagueOf(data, m).equals(league)) continue;
            if (round != null && !round.isEmpty() && !m.get("round").getAsString().equals(round)) continue;
            if (club != null && !club.isEmpty() && !m.get("home").getAsString().equals(club)
                    && !m.get("away").getAsString().equals(club)) continue;
            matches.add(m);
        }
        return matches;
    }

    private static JsonArray matches(JsonObject data, String league, String round, String club) {
        JsonArray out = new JsonArray();
        for (JsonObject m : raw(data, league, round, club)) out.add(describe(data, m));
        return out;
    }

    private static JsonObject match(JsonObject data, String id) {
        for (JsonObject m : raw(data, null, null, null))
            if (m.get("id").getAsString().equals(id)) return describe(data, m);
        return null;
    }

    private static JsonObject describe(JsonObject data, JsonObject m) {
        JsonObject home = club(data, m.get("home").getAsString());
        JsonObject away = club(data, m.get("away").getAsString());
        int[] goals = goals(data, m, Integer.MAX_VALUE);
        String status = status(m);
        JsonObject out = new JsonObject();
        out.addProperty("id", m.get("id").getAsString());
        out.addProperty("leagueId", leagueOf(data, m));
        out.addProperty("round", Integer.parseInt(m.get("round").getAsString()));
        out.addProperty("homeId", home.get("clubId").getAsString());
        out.addProperty("homeName", home.get("name").getAsString());
        out.addProperty("homeLogo", logo(home));
        out.addProperty("awayId", away.get("clubId").getAsString());
        out.addProperty("awayName", away.get("name").getAsString());
        out.addProperty("awayLogo", logo(away));
        out.addProperty("stadium", home.get("stadium").getAsString());
        out.addProperty("time", format(kickOff(m)));
        out.addProperty("homeGoals", "0".equals(status) ? "" : String.valueOf(goals[0]));
        out.addProperty("awayGoals", "0".equals(status) ? "" : String.valueOf(goals[1]));
        out.addProperty("status", status);
        return out;
    }

    /** "0" not started, "1" playing, "2" finished, by the kick-off against now. */
    private static String status(JsonObject m) {
        long now = System.currentTimeMillis();
        long start = kickOff(m).getTime();
        return now < start ? "0" : now < start + MATCH_MILLIS ? "1" : "2";
    }

    /** Home and away goals of the events before the given minute; an own goal counts for the other side. */
    private static int[] goals(JsonObject data, JsonObject m, int beforeMinute) {
        int[] goals = new int[2];
        JsonElement events = data.getAsJsonObject("events").get(m.get("id").getAsString());
        if (events == null) return goals;
        for (JsonElement e : events.getAsJsonArray()) {
            JsonObject event = e.getAsJsonObject();
            if (event.get("minute").getAsInt() > beforeMinute) break;
            boolean home = event.get("club").getAsString().equals(m.get("home").getAsString());
            switch (event.get("type").getAsString()) {
                case "1":
                    goals[home ? 0 : 1]++;
                    break;
                case "4":
                    goals[home ? 1 : 0]++;
                    break;
                case "5":
                    if (event.has("scored") && event.get("scored").getAsString().equals("1")) goals[home ? 0 : 1]++;
                    break;
            }
        }
        return goals;
    }

    private static JsonArray events(JsonObject data, String id) {
        JsonArray out = new JsonArray();
        JsonObject m = null;
        for (JsonObject candidate : raw(data, null, null, null))
            if (candidate.get("id").getAsString().equals(id)) m = candidate;
        JsonElement events = data.getAsJsonObject("events").get(id);
        if (m == null || events == null || "0".equals(status(m))) return out;
        for (JsonElement e : events.getAsJsonArray()) {
            JsonObject event = e.getAsJsonObject();
            int[] score = goals(data, m, event.get("minute").getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("type", event.get("type").getAsString());
            o.addProperty("minute", event.get("minute").getAsInt());
            o.addProperty("clubId", event.get("club").getAsString());
            o.addProperty("player", event.get("player").getAsString());
            o.addProperty("score", score[0] + " - " + score[1]);
            o.addProperty("scored", event.has("scored") ? event.get("scored").getAsString() : "0");
            out.add(o);
        }
        return out;
    }

    private static List<String> groupNames(JsonObject data, String league) {
        List<String> groups = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("clubs")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("leagueId").getAsString().equals(league) && c.has("group")
                    && !groups.contains(c.get("group").getAsString())) groups.add(c.get("group").getAsString());
        }
        return groups;
    }

    /** The table of the league (or of one group): finished matches, 3 points a win, then goal difference. */
    private static JsonArray standings(JsonObject data, String league, String group) {
        Map<String, int[]> table = new LinkedHashMap<>(); // played, won, drawn, lost, for, against
        for (JsonElement e : data.getAsJsonArray("clubs")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("leagueId").getAsString().equals(league)
                    && (group == null || (c.has("group") && c.get("group").getAsString().equals(group))))
                table.put(c.get("clubId").getAsString(), new int[6]);
        }
        for (JsonObject m : raw(data, league, null, null)) {
            String home = m.get("home").getAsString(), away = m.get("away").getAsString();
            if (!"2".equals(status(m)) || !table.containsKey(home) || !table.containsKey(away)) continue;
            int[] g = goals(data, m, Integer.MAX_VALUE);
            record(table.get(home), g[0], g[1]);
            record(table.get(away), g[1], g[0]);
        }
        List<Map.Entry<String, int[]>> rows = new ArrayList<>(table.entrySet());
        rows.sort((a, b) -> {
            int byPoints = Integer.compare(points(b.getValue()), points(a.getValue()));
            return byPoints != 0 ? byPoints : Integer.compare(b.getValue()[4] - b.getValue()[5], a.getValue()[4] - a.getValue()[5]);
        });
        JsonArray out = new JsonArray();
        for (Map.Entry<String, int[]> row : rows) {
            JsonObject club = club(data, row.getKey());
            int[] t = row.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("clubId", row.getKey());
            o.addProperty("logo", logo(club));
            for (String key : new String[]{"name", "founded", "coach", "nickname", "stadium", "website"})
                o.addProperty(key, club.get(key).getAsString());
            o.addProperty("played", t[0]);
            o.addProperty("won", t[1]);
            o.addProperty("drawn", t[2]);
            o.addProperty("lost", t[3]);
            o.addProperty("gd", t[4] - t[5]);
            o.addProperty("points", points(t));
            out.add(o);
        }
        return out;
    }

    private static void record(int[] row, int scored, int conceded) {
        row[0]++;
        row[scored > conceded ? 1 : scored == conceded ? 2 : 3]++;
        row[4] += scored;
        row[5] += conceded;
    }

    private static int points(int[] row) {
        return 3 * row[1] + row[2];
    }

    /** Goals (penalties that went in included) by player, most first. */
    private static JsonArray scorers(JsonObject data, String league) {
        Map<String, int[]> goals = new LinkedHashMap<>();
        Map<String, String> clubs = new LinkedHashMap<>();
        for (JsonObject m : raw(data, league, null, null)) {
            JsonElement events = data.getAsJsonObject("events").get(m.get("id").getAsString());
            if (events == null || "0".equals(status(m))) continue;
            for (JsonElement e : events.getAsJsonArray()) {
                JsonObject event = e.getAsJsonObject();
                String type = event.get("type").getAsString();
                boolean scored = type.equals("1") || (type.equals("5") && event.has("scored") && event.get("scored").getAsString().equals("1"));
                if (!scored) continue;
                String player = event.get("player").getAsString();
                goals.computeIfAbsent(player, p -> new int[1])[0]++;
                clubs.put(player, club(data, event.get("club").getAsString()).get("name").getAsString());
            }
        }
        List<Map.Entry<String, int[]>> rows = new ArrayList<>(goals.entrySet());
        rows.sort((a, b) -> Integer.compare(b.getValue()[0], a.getValue()[0]));
        JsonArray out = new JsonArray();
        int id = 1;
        for (Map.Entry<String, int[]> row : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(id++));
            o.addProperty("player", row.getKey());
            o.addProperty("club", clubs.get(row.getKey()));
            o.addProperty("goals", String.valueOf(row.getValue()[0]));
            out.add(o);
        }
        return out;
    }

    /** The round's ties: a match and its return leg between the same two clubs; a leg not played is left out. */
    private static JsonArray ties(JsonObject data, String round) {
        JsonArray out = new JsonArray();
        List<JsonObject> matches = raw(data, null, round, null);
        List<JsonObject> used = new ArrayList<>();
        for (JsonObject first : matches) {
            if (used.contains(first)) continue;
            used.add(first);
            JsonObject second = null;
            for (JsonObject m : matches)
                if (!used.contains(m) && m.get("home").getAsString().equals(first.get("away").getAsString())
                        && m.get("away").getAsString().equals(first.get("home").getAsString())) second = m;
            if (second != null) used.add(second);
            JsonObject home = club(data, first.get("home").getAsString());
            JsonObject away = club(data, first.get("away").getAsString());
            JsonObject tie = new JsonObject();
            tie.addProperty("homeName", home.get("name").getAsString());
            tie.addProperty("homeLogo", logo(home));
            tie.addProperty("awayName", away.get("name").getAsString());
            tie.addProperty("awayLogo", logo(away));
            if (!"0".equals(status(first))) {
                int[] g = goals(data, first, Integer.MAX_VALUE);
                tie.addProperty("leg1Home", g[0]);
                tie.addProperty("leg1Away", g[1]);
            }
            if (second != null && !"0".equals(status(second))) {
                int[] g = goals(data, second, Integer.MAX_VALUE);
                tie.addProperty("leg2Home", g[1]);
                tie.addProperty("leg2Away", g[0]);
            }
            out.add(tie);
        }
        return out;
    }

    /** The leagueId of the league list's entry with this id; null when the list has no such entry. */
    private static String competition(JsonObject data, String id) {
        for (JsonElement e : data.getAsJsonArray("leagues"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject().get("leagueId").getAsString();
        return null;
    }

    private static String leagueOf(JsonObject data, JsonObject m) {
        return club(data, m.get("home").getAsString()).get("leagueId").getAsString();
    }

    private static JsonObject club(JsonObject data, String id) {
        for (JsonElement e : data.getAsJsonArray("clubs"))
            if (e.getAsJsonObject().get("clubId").getAsString().equals(id)) return e.getAsJsonObject();
        throw new IllegalArgumentException("no club " + id);
    }

    private static String logo(JsonObject club) {
        return "http://img.example/clubs/" + club.get("clubId").getAsString() + ".png";
    }

    private static Date kickOff(JsonObject m) {
        return kickOff(m.get("days").getAsInt(), m.get("at").getAsString());
    }

    private static Date kickOff(int days, String at) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(at.substring(0, 2)));
        c.set(Calendar.MINUTE, Integer.parseInt(at.substring(3)));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
