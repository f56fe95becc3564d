package unnamed;

/**
 * All fields are fixed at construction except playerOut, which setLocation may replace later.
 */
public class MatchSummary {

    private String homeTeam, awayTeam, player, clubId, minute, scored, type, score;

    private String playerOut;

    /**
     * All arguments are Strings, so swapped arguments still compile and silently mix the values.
     */
    public MatchSummary(String homeTeam, String awayTeam, String player, String clubId, String minute, String scored, String type, String score, String playerOut) {
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.player = player;
        this.clubId = clubId;
        this.minute = minute;
        this.scored = scored;
        this.type = type;
        this.score = score;
        this.playerOut = playerOut;
    }

    public String getMatchId() {
        return score;
    }

    public String getStatus() {
        return player;
    }

    public String getTime() {
        return clubId;
    }

    public String getAwayScore() {
        return minute;
    }

    public String getHomeScore() {
        return scored;
    }

    public String getRound() {
        return type;
    }

    public String getLocation() {
        return playerOut;
    }

    public void setLocation(String playerOut) {
        this.playerOut = playerOut;
    }
}
