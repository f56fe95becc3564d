/*
 * Gson model whose "data" array holds match categories, each with an id, a name read from "ten"
 * and a list of matches. Each match carries images, a name, two descriptions and a list of
 * url/type pairs, and MatchViewItem renders it.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatchListResponse{

    @SerializedName(value = "data")
    @Expose
    public List<MatchCategory> categories = null;

    public static class MatchCategory {

        @SerializedName(value = "id")
        @Expose
        public String id;
        @SerializedName(value = "ten")
        @Expose
        public String name;
        /**
         * Starts null, so a category without a "list" key has no list at all.
         */
        @SerializedName(value = "list")
        @Expose
        public List<MatchListResponse.MatchInfo> matches = null;

    }

    public static class MatchInfo implements Serializable {

        @SerializedName(value = "id")
        @Expose
        public String id;
        @SerializedName(value = "img")
        @Expose
        public String image;
        @SerializedName(value = "ten")
        @Expose
        public String name;
        @SerializedName(value = "des1")
        @Expose
        public String description1;
        @SerializedName(value = "img1")
        @Expose
        public String image1;
        @SerializedName(value = "des2")
        @Expose
        public String description2;
        @SerializedName(value = "img2")
        @Expose
        public String image2;
        @SerializedName(value = "urls")
        @Expose
        public List<LinkUrl> urls = new ArrayList<>();

    }

    public static class LinkUrl implements Serializable{
        @SerializedName(value = "url")
        @Expose
        public String url;
        @SerializedName(value = "type")
        @Expose
        public String type;
    }

}
