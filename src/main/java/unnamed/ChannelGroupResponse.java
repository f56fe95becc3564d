/*
 * Gson model for a response with three channel lists under "channel", "channel_xemlai" and
 * "channel_radio", all of the same item type, plus a category list and an untyped "Ngayxem" list.
 * Items carry an Integer categoryId, and categories carry an Integer id.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChannelGroupResponse {

    @SerializedName(value = "channel")
    @Expose
    public List<ChannelGroupResponse.ChannelGroupItem> channels = null;
    @SerializedName(value = "channel_xemlai")
    @Expose
    public List<ChannelGroupResponse.ChannelGroupItem> replayChannels = null;
    @SerializedName(value = "category")
    @Expose
    public List<ChannelGroupResponse.CategoryInfo> categories = null;
    @SerializedName(value = "Ngayxem")
    @Expose
    public List<Object> dates = null;
    @SerializedName(value = "channel_radio")
    @Expose
    public List<ChannelGroupResponse.ChannelGroupItem> radioChannels = null;

    public class CategoryInfo {

        @SerializedName(value = "id")
        @Expose
        public Integer id;
        @SerializedName(value = "category_name")
        @Expose
        public String categoryName;

    }

    public static class ChannelGroupItem implements Serializable {

        @SerializedName(value = "id")
        @Expose
        public String id;
        @SerializedName(value = "image_uri")
        @Expose
        public String imageUri;
        @SerializedName(value = "channel_link")
        @Expose
        public String channelLink;
        @SerializedName(value = "category_id")
        @Expose
        public Integer categoryId;
        @SerializedName(value = "channel_name")
        @Expose
        public String channelName;

        /**
         * Has no annotations and starts at 0.
         */
        public int position;


    }

}
