/*
 * Gson fills leagues from the JSON, and each Entry is Parcelable so it can travel in intent extras
 * and fragment arguments. Entry's parcel constructor and writeToParcel must keep the same field
 * order, since a parcel is read back by position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The league list that showLeagueList returns, read with Gson: {"leagues":[{...}, ...]}. Each
 * Entry is the league descriptor that travels as the "data" extra and argument of the league
 * screens.
 */
public class LeagueList {

    /**
     * Gson leaves this null when the JSON has no leagues key; MenuFactory checks for that.
     */
    public List<Entry> leagues;

    /**
     * One league. id is what every league endpoint is asked with; leagueType 1 is a league format,
     * and leagueId picks the special layouts (34, 35, 17). name and logo label it in menus.
     */
    public static class Entry implements Parcelable {
        public int id;
        public int leagueId;
        public int leagueType;
        public String name;
        public String logo;

        /**
         * Reads the fields in exactly the order writeToParcel writes them (id, leagueId,
         * leagueType, name, logo); a new field has to be added at the same place in both.
         */
        protected Entry(Parcel in) {
            id = in.readInt();
            leagueId = in.readInt();
            leagueType = in.readInt();
            name = in.readString();
            logo = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(leagueId);
            dest.writeInt(leagueType);
            dest.writeString(name);
            dest.writeString(logo);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android uses this to rebuild Entry objects from a parcel; newArray returns a typed array
         * whose slots are null.
         */
        public static final Creator<Entry> CREATOR = new Creator<Entry>() {
            @Override
            public Entry createFromParcel(Parcel in) {
                return new Entry(in);
            }

            @Override
            public Entry[] newArray(int size) {
                return new Entry[size];
            }
        };
    }
}
