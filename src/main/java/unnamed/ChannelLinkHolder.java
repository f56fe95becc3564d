/*
 * Serializable holder for one url string, which ChannelViewItem uses as the base name of a PNG
 * image. It also nests a reference type with single-letter JSON keys and a model with one link
 * field.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChannelLinkHolder implements Serializable {

    public String url;

    public class ChannelRef {

        @SerializedName(value = "r")
        @Expose
        public String ref;
        @SerializedName(value = "p")
        @Expose
        public String path;
        @SerializedName(value = "c")
        @Expose
        public String code;
        @SerializedName(value = "l")
        @Expose
        public String label;

    }

    public static class ChannelLink {

        @SerializedName(value = "link")
        @Expose
        public String link;

    }

}
