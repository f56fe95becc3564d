package unnamed;

/**
 * All fields are fixed at construction except location, which setLocation may replace later.
 */
public class MatchSummary {

    private String homeTeam, awayTeam, status, time, awayScore, homeScore, round, matchId;

    private String location;

    /**
     * awayScore comes before homeScore here, and both are Strings. Swapped arguments still compile
     * and silently swap the scores.
     */
    public MatchSummary(String homeTeam, String awayTeam, String status, String time, String awayScore, String homeScore, String round, String matchId, String location) {
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.status = status;
        this.time = time;
        this.awayScore = awayScore;
        this.homeScore = homeScore;
        this.round = round;
        this.matchId = matchId;
        this.location = location;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public String getRound() {
        return round;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
