package unnamed;

/**
 * All fields are fixed at construction except playerOut, which setPlayerOut may replace later.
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

    public String getScore() {
        return score;
    }

    public String getPlayer() {
        return player;
    }

    public String getClubId() {
        return clubId;
    }

    public String getMinute() {
        return minute;
    }

    public String getScored() {
        return scored;
    }

    public String getType() {
        return type;
    }

    public String getPlayerOut() {
        return playerOut;
    }

    public void setPlayerOut(String playerOut) {
        this.playerOut = playerOut;
    }
}
