/*
 * Gson model whose "data" array holds collections, each with an Integer id, a list of link
 * strings, a logo URL, a name and a Boolean read from "is_load_by_api".
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChannelCollectionResponse implements Serializable {

    @SerializedName(value = "data")
    @Expose
    public List<ChannelCollectionResponse.ChannelCollection> data = null;

    /**
     * As a non-static inner class, each instance holds a reference to its enclosing response, and
     * Java serialization writes that reference too.
     */
    public class ChannelCollection implements Serializable {

        @SerializedName(value = "id")
        @Expose
        public Integer id;
        @SerializedName(value = "links")
        @Expose
        public List<String> links;
        @SerializedName(value = "logo_url")
        @Expose
        public String logoUrl;
        @SerializedName(value = "name")
        @Expose
        public String name;
        @SerializedName(value = "is_load_by_api")
        @Expose
        public Boolean loadByApi;

    }
}
