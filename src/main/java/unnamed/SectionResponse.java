/*
 * Gson model whose "data" array holds sections, each with an id, a name and channels read from its
 * own nested "data" key. Channels carry an id from "_id", a name, an icon and a list of
 * MatchResponse stream entries. The top level also carries an image URL string.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SectionResponse {

    @SerializedName(value = "data")
    @Expose
    public List<SectionGroup> data = null;
    @SerializedName(value = "img_url")
    @Expose
    public String imgUrl;

    public class SectionChannel implements Serializable {

        @SerializedName(value = "_id")
        @Expose
        public String id;
        @SerializedName(value = "name")
        @Expose
        public String name;
        @SerializedName(value = "icon")
        @Expose
        public String icon;
        @SerializedName(value = "stream")
        @Expose
        public List<MatchResponse.MatchStream> stream;

    }

    public class SectionGroup {

        @SerializedName(value = "id")
        @Expose
        public String id;
        @SerializedName(value = "name")
        @Expose
        public String name;
        @SerializedName(value = "data")
        @Expose
        public List<SectionChannel> channels;

    }
}
