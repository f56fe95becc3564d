package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaylistResponse {
    @Expose
    @SerializedName(value = "items")
    public List<Item> items = null;
    @Expose
    @SerializedName(value = "nextPageToken")
    public String nextPageToken;

    public class Snippet {
        @Expose
        @SerializedName(value = "title")
        public String title;
        @Expose
        @SerializedName(value = "description")
        public String description;
        @Expose
        @SerializedName(value = "thumbnails")
        public Thumbnails thumbnails;
    }

    public class Item {
        @Expose
        @SerializedName(value = "snippet")
        public Snippet snippet;
        @Expose
        @SerializedName(value = "contentDetails")
        public ContentDetails contentDetails;
    }

    public class Thumbnail {
        @Expose
        @SerializedName(value = "url")
        public String url;
    }

    public class ContentDetails {
        @Expose
        @SerializedName(value = "videoId")
        public String videoId;
    }

    public class Thumbnails {
        @Expose
        @SerializedName(value = "default")
        public Thumbnail defaultThumbnail;
    }
}
