package unnamed;

import java.util.List;

public class VideosResponse {
    @Exposed
    @JsonField(value = "items")
    public List<Item> items = null;
    @Exposed
    @JsonField(value = "nextPageToken")
    public String nextPageToken;

    public class Snippet {
        @Exposed
        @JsonField(value = "title")
        public String title;
        @Exposed
        @JsonField(value = "description")
        public String description;
        @Exposed
        @JsonField(value = "thumbnails")
        public Thumbnails thumbnails;
    }

    public class Item {
        @Exposed
        @JsonField(value = "id")
        public String id;
        @Exposed
        @JsonField(value = "snippet")
        public Snippet snippet;
    }

    public class Thumbnail {
        @Exposed
        @JsonField(value = "url")
        public String url;
    }

    public class Thumbnails {
        @Exposed
        @JsonField(value = "default")
        public Thumbnail defaultThumbnail;
    }
}
