/*
 * Gson model for a titled feed whose "item" list holds entries, each with a title, an image and a
 * list of links. Each link has a URL, a direct flag, a prefix, and a value read from the
 * capitalized "Referer" key.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewsResponse {

    @SerializedName(value = "title")
    @Expose
    public String title;
    @SerializedName(value = "item")
    @Expose
    public List<NewsResponse.NewsItem> items = null;


    public static class NewsItem implements Serializable{

        @SerializedName(value = "title")
        @Expose
        public String title;
        @SerializedName(value = "img")
        @Expose
        public String img;
        @SerializedName(value = "channel")
        @Expose
        public List<NewsResponse.NewsLink> channels = null;

    }

    public static class NewsLink implements Serializable{
        @SerializedName(value = "link")
        @Expose
        public String link;
        @SerializedName(value = "direct")
        @Expose
        public boolean direct;
        @SerializedName(value = "prefix")
        @Expose
        public String prefix;
        @SerializedName(value = "Referer")
        @Expose
        public String referer;

        /**
         * Gson builds links through this no-argument constructor; the second constructor is for
         * building one in code, and it leaves prefix and referer null.
         */
        public NewsLink() {}

        public NewsLink(String linkUrl, boolean isDirect) {
            this.link = linkUrl;
            this.direct = isDirect;
        }
    }

}
