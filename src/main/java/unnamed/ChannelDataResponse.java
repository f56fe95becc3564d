/*
 * Gson model for a response whose "data" array holds wrappers, each with a "ListChannel" list of
 * entries. Entries keep the server's capitalized keys and carry an id, a name, a full URL string,
 * three logo fields and two time strings. Only the entry type is Serializable.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChannelDataResponse {

    @SerializedName(value = "data")
    @Expose
    public List<ChannelDataResponse.ChannelWrapper> data = null;

    public static class ChannelWrapper {

        @SerializedName(value = "ListChannel")
        @Expose
        public List<ChannelDataResponse.ChannelEntry> listChannel;

    }

    public static class ChannelEntry implements Serializable {

        @SerializedName(value = "ChanelID")
        @Expose
        public String channelId;
        @SerializedName(value = "ChannelName")
        @Expose
        public String channelName;
        @SerializedName(value = "FullUrls")
        @Expose
        public String fullUrls;
        @SerializedName(value = "ChannelLogo")
        @Expose
        public String channelLogo;
        @SerializedName(value = "ChannelLogo1")
        @Expose
        public String channelLogo1;
        @SerializedName(value = "TimeMatch")
        @Expose
        public String timeMatch;
        @SerializedName(value = "Times")
        @Expose
        public String times;
        @SerializedName(value = "ChannelLogo2")
        @Expose
        public String channelLogo2;

    }
}
