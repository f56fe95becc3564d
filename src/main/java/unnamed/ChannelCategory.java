/*
 * Gson model for one category with a string id and name, plus channels read from the "channelList"
 * key. Each channel has a thumbnail, an Integer id, a name and a single "urls" string. Only the
 * nested channel type is Serializable.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChannelCategory {

    @SerializedName(value = "categoryId")
    @Expose
    public String categoryId;
    @SerializedName(value = "categoryName")
    @Expose
    public String categoryName;
    @SerializedName(value = "channelList")
    @Expose
    public List<ChannelCategory.ChannelInfo> channels = null;

    public static class ChannelInfo implements Serializable {

        @SerializedName(value = "thumbnail")
        @Expose
        public String thumbnail;
        @SerializedName(value = "channelId")
        @Expose
        public Integer channelId;
        @SerializedName(value = "channelName")
        @Expose
        public String channelName;
        @SerializedName(value = "urls")
        @Expose
        public String urls;

    }

}
