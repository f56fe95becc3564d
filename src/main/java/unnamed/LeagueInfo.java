/*
 * Stores one club's table figures and profile text, set once through one of two constructors and
 * read through getters. No setters exist, so a change of any value needs a new instance.
 */
package unnamed;

/**
 * Holds a club's standings row and details as Strings only; numbers are not parsed.
 */
public class LeagueInfo {

    /**
     * logo and logoUrl are separate fields with their own constructor arguments and getters.
     */
    private String clubId, logo, name, played, won, drawn, lost, goalDifference, points, founded, coach, nickname, stadium, website, logoUrl, description;

    /**
     * Takes all sixteen values in field order; all are Strings, so a swapped pair still compiles.
     */
    public LeagueInfo(String clubId, String logo, String name, String played, String won, String drawn, String lost, String goalDifference, String points, String founded,
                      String coach, String nickname, String stadium, String website, String logoUrl, String description) {
        this.clubId = clubId;
        this.logo = logo;
        this.name = name;
        this.played = played;
        this.won = won;
        this.drawn = drawn;
        this.lost = lost;
        this.goalDifference = goalDifference;
        this.points = points;
        this.founded = founded;
        this.coach = coach;
        this.nickname = nickname;
        this.stadium = stadium;
        this.website = website;
        this.logoUrl = logoUrl;
        this.description = description;
    }

    /**
     * Leaves logoUrl and description null, so their getters return null for objects built this
     * way.
     */
    public LeagueInfo(String clubId, String logo, String name, String played, String won, String drawn, String lost, String goalDifference, String points, String founded, String coach, String nickname, String stadium, String website) {
        this.clubId = clubId;
        this.logo = logo;
        this.name = name;
        this.played = played;
        this.won = won;
        this.drawn = drawn;
        this.lost = lost;
        this.goalDifference = goalDifference;
        this.points = points;
        this.founded = founded;
        this.coach = coach;
        this.nickname = nickname;
        this.stadium = stadium;
        this.website = website;
    }

    public String getClubId() {
        return clubId;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPlayed() {
        return played;
    }

    public String getWon() {
        return won;
    }

    public String getDrawn() {
        return drawn;
    }

    public String getLost() {
        return lost;
    }

    public String getGoalDifference() {
        return goalDifference;
    }

    public String getPoints() {
        return points;
    }

    public String getFounded() {
        return founded;
    }

    public String getCoach() {
        return coach;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStadium() {
        return stadium;
    }

    public String getWebsite() {
        return website;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Uses Object's toString, so the text shows the class name and hash code, not the club's data.
     */
    @Override
    public String toString() {
        return super.toString();
    }

}
