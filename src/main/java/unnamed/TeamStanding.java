/*
 * Holds two clubs' names and logos with their scores over two legs as ints, set once in the
 * constructor and read through getters.
 */
package unnamed;

public class TeamStanding {

    private String homeLogo, awayLogo, homeName, awayName;
    /**
     * Scores are primitive ints, so none can be null; every leg always has a number.
     */
    private int firstLegHome;
    private int secondLegHome;
    private int firstLegAway, secondLegAway;

    /**
     * The argument order is firstLegHome, firstLegAway, secondLegHome, secondLegAway, which
     * differs from the field order. All four are ints, so a mix-up still compiles.
     */
    public TeamStanding(String homeLogo, String awayLogo, String homeName, String awayName, int firstLegHome, int firstLegAway, int secondLegHome, int secondLegAway) {
        this.homeLogo = homeLogo;
        this.awayLogo = awayLogo;
        this.homeName = homeName;
        this.awayName = awayName;
        // Each field takes its same-named parameter, so the order of these assignments has no
        // effect.
        this.firstLegAway = firstLegAway;
        this.firstLegHome = firstLegHome;
        this.secondLegHome = secondLegHome;
        this.secondLegAway = secondLegAway;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getAwayName() {
        return awayName;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public int getSecondLegHome() {
        return secondLegHome;
    }

    public int getFirstLegAway() {
        return firstLegAway;
    }

    public int getFirstLegHome() {
        return firstLegHome;
    }

    public int getSecondLegAway() {
        return secondLegAway;
    }
}
