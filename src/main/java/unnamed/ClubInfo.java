/*
 * Carries one match's data between Android components as a Parcelable: CREATOR rebuilds an
 * instance through the Parcel constructor from the values writeToParcel wrote. Two public
 * constructors cover different sources of data; the longer one also sets leagueId and round, while
 * region is only ever filled from a Parcel. No field has a setter, so an instance's values come
 * only from construction.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ClubInfo implements Parcelable {

    /**
     * Scores are kept as text in homeGoals and awayGoals, not as numbers; region has no
     * constructor argument and is set only when reading a Parcel.
     */
    private String matchId, homeId, awayId, stadium, kickOffTime, awayGoals, homeGoals, status, description, leagueId,region, homeName, awayName, homeLogo, awayLogo;
    /**
     * round is the only non-String field and is written last in the Parcel as an int.
     */
    private int round;

    /**
     * This constructor leaves leagueId and region null and round at 0. homeGoals comes
     * before awayGoals, and all arguments are Strings, so misordered arguments compile without
     * error.
     */
    public ClubInfo(String matchId, String homeId, String awayId, String stadium, String kickOffTime, String homeGoals, String awayGoals, String status, String description, String
            homeLogo, String awayLogo, String homeName, String awayName) {
        this.matchId = matchId;
        this.homeId = homeId;
        this.awayId = awayId;
        this.stadium = stadium;
        this.kickOffTime = kickOffTime;
        this.homeGoals = homeGoals;
        this.awayGoals = awayGoals;
        this.status = status;
        this.description = description;
        this.homeLogo = homeLogo;
        this.awayLogo = awayLogo;
        this.homeName = homeName;
        this.awayName = awayName;
    }

    /**
     * Takes leagueId and round first, then each club's id, name and logo together, an order unlike
     * the other constructor's; region stays null.
     */
    public ClubInfo(String leagueId, int round, String matchId, String homeId, String homeName, String homeLogo, String awayId, String awayName, String awayLogo, String stadium, String kickOffTime, String homeGoals, String awayGoals, String status, String description) {
        this.leagueId = leagueId;
        this.round = round;
        this.matchId = matchId;
        this.homeId = homeId;
        this.awayId = awayId;
        this.stadium = stadium;
        this.kickOffTime = kickOffTime;
        this.homeGoals = homeGoals;
        this.awayGoals = awayGoals;
        this.status = status;
        this.description = description;
        this.homeName = homeName;
        this.homeLogo = homeLogo;
        this.awayName = awayName;
        this.awayLogo = awayLogo;
    }

    /**
     * Reads must follow writeToParcel exactly: fifteen strings in the same order, then
     * round. Adding, removing or reordering a field in one method but not the other shifts
     * every later value.
     */
    protected ClubInfo(Parcel in) {
        matchId = in.readString();
        homeId = in.readString();
        awayId = in.readString();
        stadium = in.readString();
        kickOffTime = in.readString();
        awayGoals = in.readString();
        homeGoals = in.readString();
        status = in.readString();
        description = in.readString();
        leagueId = in.readString();
        region = in.readString();
        homeName = in.readString();
        awayName = in.readString();
        homeLogo = in.readString();
        awayLogo = in.readString();
        round = in.readInt();
    }

    public String getMatchId() {
        return matchId;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getAwayId() {
        return awayId;
    }

    public String getStadium() {
        return stadium;
    }

    public String getKickOffTime() {
        return kickOffTime;
    }

    public String getAwayGoals() {
        return awayGoals;
    }

    public String getHomeGoals() {
        return homeGoals;
    }

    public String getStatus() {
        return status;
    }

    public String getLeagueId() {
        return leagueId;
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

    /**
     * Returning 0 declares that the Parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel.writeString accepts null and readString gives null back, so unset fields such as
     * region survive a round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(matchId);
        dest.writeString(homeId);
        dest.writeString(awayId);
        dest.writeString(stadium);
        dest.writeString(kickOffTime);
        // awayGoals is written before homeGoals, unlike the constructor argument order; the Parcel
        // constructor reads them in this same order.
        dest.writeString(awayGoals);
        dest.writeString(homeGoals);
        dest.writeString(status);
        dest.writeString(description);
        dest.writeString(leagueId);
        dest.writeString(region);
        dest.writeString(homeName);
        dest.writeString(awayName);
        dest.writeString(homeLogo);
        dest.writeString(awayLogo);
        dest.writeInt(round);
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel the class;
     * createFromParcel delegates to the Parcel constructor and newArray returns an array of nulls.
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

    /**
     * Delegates to Object.toString, giving the class name and hash code rather than any field
     * values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
