package unnamed;

/**
 * Only the constructor sets these fields; there are no setters.
 */
public class TeamStanding {

    private String name, code, imageUrl, shortName;
    private int points;
    private int goalsFor;
    private int wins, goalsAgainst;

    /**
     * The argument order is points, wins, goalsFor, goalsAgainst, which differs from the field
     * order. All four are ints, so a mix-up still compiles.
     */
    public TeamStanding(String name, String code, String imageUrl, String shortName, int points, int wins, int goalsFor, int goalsAgainst) {
        this.name = name;
        this.code = code;
        this.imageUrl = imageUrl;
        this.shortName = shortName;
        this.wins = wins;
        this.points = points;
        this.goalsFor = goalsFor;
        this.goalsAgainst = goalsAgainst;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShortName() {
        return shortName;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getGoalsFor() {
        return goalsFor;
    }

    public int getWins() {
        return wins;
    }

    public int getPoints() {
        return points;
    }

    public int getGoalsAgainst() {
        return goalsAgainst;
    }
}
