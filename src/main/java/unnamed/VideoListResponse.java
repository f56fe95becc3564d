/*
 * Gson model whose "data" array holds videos, each with an Integer id, a video link, an image URL,
 * a title and a date read as a Long.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VideoListResponse {

    @SerializedName(value = "data")
    @Expose
    public List<VideoItem> videos = null;

    public static class VideoItem implements Serializable {

        @SerializedName(value = "id")
        @Expose
        public Integer videoId;

        @SerializedName(value = "link_video")
        @Expose
        public String linkVideo;

        @SerializedName(value = "image")
        @Expose
        public String imageUrl;

        @SerializedName(value = "title")
        @Expose
        public String title;

        /**
         * Boxed, so a missing or null JSON date leaves it null rather than 0.
         */
        @SerializedName(value = "date")
        @Expose
        public Long date;

    }
}
