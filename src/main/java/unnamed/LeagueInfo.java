package unnamed;

/**
 * Holds a club's standings row and details as Strings only; numbers are not parsed.
 */
public class LeagueInfo {

    private String clubId, logo, name, played, won, drawn, lost, goalDifference, points, founded, coach, nickname, stadium, website, logoUrl, description;

    /**
     * Takes sixteen String arguments with no type difference between them, so call sites must
     * match this order exactly. logoUrl comes before description at the end.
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
     * Leaves logoUrl and description null, so their getters return null for objects built here.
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

    public String getName() {
        return clubId;
    }

    public String getShortName() {
        return logo;
    }

    public String getCode() {
        return name;
    }

    public String getType() {
        return played;
    }

    public String getStatus() {
        return won;
    }

    public String getStartDate() {
        return drawn;
    }

    public String getEndDate() {
        return lost;
    }

    public String getVenue() {
        return goalDifference;
    }

    public String getCity() {
        return points;
    }

    public String getCountry() {
        return founded;
    }

    public String getPhone() {
        return coach;
    }

    public String getEmail() {
        return nickname;
    }

    public String getWebsite() {
        return stadium;
    }

    public String getNotes() {
        return website;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // Returns the default Object form, class name and hash, not the field values.
        return super.toString();
    }

}
