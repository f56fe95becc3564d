/*
 * Gson model for a list read from "channel_tructiep". Each entry holds a stream string, a time,
 * and two name and image pairs. Entries are a non-static inner class, so each one holds a
 * reference to an enclosing response.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveChannelResponse {

    @SerializedName(value = "channel_tructiep")
    @Expose
    public List<LiveChannelResponse.LiveChannel> channels = null;

    public class LiveChannel implements Serializable {

        @SerializedName(value = "stream")
        @Expose
        public String stream;
        @SerializedName(value = "time")
        @Expose
        public String time;
        @SerializedName(value = "name1")
        @Expose
        public String primaryName;
        @SerializedName(value = "img1")
        @Expose
        public String image1;
        @SerializedName(value = "name2")
        @Expose
        public String secondaryName;
        @SerializedName(value = "img2")
        @Expose
        public String image2;

    }
}
