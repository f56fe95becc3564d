package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ClubInfo implements Parcelable {

    private String name, logoUrl, address, phone, email, website, startDate, endDate, description, leagueId,region, country, city, venue, owner;
    private int playerCount;

    /**
     * This constructor leaves leagueId and region null and playerCount at 0. startDate comes
     * before website, and all arguments are Strings, so misordered arguments compile without
     * error.
     */
    public ClubInfo(String name, String logoUrl, String address, String phone, String email, String startDate, String website, String endDate, String description, String
            venue, String owner, String country, String city) {
        this.name = name;
        this.logoUrl = logoUrl;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.startDate = startDate;
        this.website = website;
        this.endDate = endDate;
        this.description = description;
        this.venue = venue;
        this.owner = owner;
        this.country = country;
        this.city = city;
    }

    /**
     * Sets every field except region, which only the Parcel constructor fills. The argument order
     * differs from the first constructor.
     */
    public ClubInfo(String leagueId, int playerCount, String name, String logoUrl, String country, String venue, String address, String city, String owner, String phone, String email, String startDate, String website, String endDate, String description) {
        this.leagueId = leagueId;
        this.playerCount = playerCount;
        this.name = name;
        this.logoUrl = logoUrl;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.startDate = startDate;
        this.website = website;
        this.endDate = endDate;
        this.description = description;
        this.country = country;
        this.venue = venue;
        this.city = city;
        this.owner = owner;
    }

    /**
     * Reads must follow writeToParcel exactly: fifteen strings in the same order, then
     * playerCount. Adding, removing or reordering a field in one method but not the other shifts
     * every later value.
     */
    protected ClubInfo(Parcel in) {
        name = in.readString();
        logoUrl = in.readString();
        address = in.readString();
        phone = in.readString();
        email = in.readString();
        website = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        description = in.readString();
        leagueId = in.readString();
        region = in.readString();
        country = in.readString();
        city = in.readString();
        venue = in.readString();
        owner = in.readString();
        playerCount = in.readInt();
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getAddress() {
        return address;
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

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getVenue() {
        return venue;
    }

    public String getOwner() {
        return owner;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(logoUrl);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(website);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(description);
        dest.writeString(leagueId);
        dest.writeString(region);
        dest.writeString(country);
        dest.writeString(city);
        dest.writeString(venue);
        dest.writeString(owner);
        dest.writeInt(playerCount);
    }

    /**
     * Required by Parcelable; Android uses it to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ClubInfo> CREATOR = new Parcelable.Creator<ClubInfo>() {
        @Override
        public ClubInfo createFromParcel(Parcel in) {
            return new ClubInfo(in);
        }

        @Override
        public ClubInfo[] newArray(int size) {
            return new ClubInfo[size];
        }
    };

    @Override
    public String toString() {
        // Returns the default Object form, class name and hash, not the field values.
        return super.toString();
    }
}
