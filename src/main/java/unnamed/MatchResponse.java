/*
 * Gson model whose "data" array holds matches, each with two team names and logos, a time and a
 * list of streams. A stream is a type and data string pair, and SectionResponse reuses the same
 * stream type.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MatchResponse {

    @SerializedName(value = "data")
    @Expose
    public List<MatchResponse.MatchEntry> matches = null;

    /**
     * A non-static inner class, so each entry holds a hidden reference to its enclosing response.
     */
    public class MatchEntry implements Serializable {

        @SerializedName(value = "team_1_name")
        @Expose
        public String team1Name;
        @SerializedName(value = "team_1_logo")
        @Expose
        public String team1Logo;
        @SerializedName(value = "time")
        @Expose
        public String time;
        @SerializedName(value = "stream")
        @Expose
        public List<MatchResponse.MatchStream> streams;
        @SerializedName(value = "team_2_name")
        @Expose
        public String team2Name;
        @SerializedName(value = "team_2_logo")
        @Expose
        public String team2Logo;

    }

    public static class MatchStream implements Serializable {

        @SerializedName(value = "type")
        @Expose
        public String streamType;
        @SerializedName(value = "data")
        @Expose
        public String streamData;

    }
}
