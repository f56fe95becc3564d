/*
 * Gson model for a response whose "data" array holds groups, each with an integer id, a title and
 * a list of channel entries read from the key "chanels". Each channel entry holds an id, a title,
 * a description and an image string. Only the channel entry type implements Serializable.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryResponse {

    @SerializedName(value = "data")
    @Expose
    public List<CategoryResponse.CategoryGroup> data = null;

    public static class CategoryGroup {

        @SerializedName(value = "id")
        @Expose
        public int id;
        @SerializedName(value = "title")
        @Expose
        public String title;
        @SerializedName(value = "chanels")
        @Expose
        public List<CategoryResponse.ChannelDetail> channels = null;

    }

    public static class ChannelDetail implements Serializable {

        @SerializedName(value = "id")
        @Expose
        public String id;
        @SerializedName(value = "title")
        @Expose
        public String title;
        @SerializedName(value = "desc")
        @Expose
        public String desc;
        @SerializedName(value = "image")
        @Expose
        public String image;

    }
}
