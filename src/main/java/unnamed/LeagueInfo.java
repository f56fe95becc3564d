package unnamed;

/**
 * Holds league details as Strings only; dates and status are not parsed.
 */
public class LeagueInfo {

    private String name, shortName, code, type, status, startDate, endDate, venue, city, country, phone, email, website, notes, logoUrl, description;

    /**
     * Takes sixteen String arguments with no type difference between them, so call sites must
     * match this order exactly. logoUrl comes before description at the end.
     */
    public LeagueInfo(String name, String shortName, String code, String type, String status, String startDate, String endDate, String venue, String city, String country,
                      String phone, String email, String website, String notes, String logoUrl, String description) {
        this.name = name;
        this.shortName = shortName;
        this.code = code;
        this.type = type;
        this.status = status;
        this.startDate = startDate;
        this.endDate = endDate;
        this.venue = venue;
        this.city = city;
        this.country = country;
        this.phone = phone;
        this.email = email;
        this.website = website;
        this.notes = notes;
        this.logoUrl = logoUrl;
        this.description = description;
    }

    /**
     * Leaves logoUrl and description null, so their getters return null for objects built here.
     */
    public LeagueInfo(String name, String shortName, String code, String type, String status, String startDate, String endDate, String venue, String city, String country, String phone, String email, String website, String notes) {
        this.name = name;
        this.shortName = shortName;
        this.code = code;
        this.type = type;
        this.status = status;
        this.startDate = startDate;
        this.endDate = endDate;
        this.venue = venue;
        this.city = city;
        this.country = country;
        this.phone = phone;
        this.email = email;
        this.website = website;
        this.notes = notes;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getVenue() {
        return venue;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getNotes() {
        return notes;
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
