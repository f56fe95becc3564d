/*
 * Gson model for a nested layout in which text values arrive under the key "#cdata-section",
 * beside named fields. The top level holds one channel group. Each channel entry has a name, an
 * image and a group, plus a stream link, a post-login host list, a get-data host, a query text and
 * a post-data host list, and each host pairs a name with its text. ServerParams stands apart as a
 * plain name, url and sourceType triple built in code.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ServerConfig {

    @SerializedName(value = "kenhTv")
    @Expose
    public ServerConfig.KenhGroup tvChannels;

    public class KenhGroup implements Serializable {

        @SerializedName(value = "kenh")
        @Expose
        public List<ServerConfig.KenhEntry> channels;

    }

    public class KenhEntry implements Serializable {

        @SerializedName(value = "name")
        @Expose
        public String name;
        @SerializedName(value = "hinhanh")
        @Expose
        public String image;

        @SerializedName(value = "group")
        @Expose
        public String group;

        /**
         * Typed by a class nested in HostGroup, so the value holds a ServerLink with a server
         * field and its text.
         */
        @SerializedName(value = "stream")
        @Expose
        public HostGroup.HostLink stream;
        @SerializedName(value = "postlogin")
        @Expose
        public HostGroup postLogin;
        /**
         * A single host object here, whereas postLogin and postData hold lists of hosts.
         */
        @SerializedName(value = "getdata")
        @Expose
        public QueryHost getData;
        @SerializedName(value = "query")
        @Expose
        public HostGroup.HostCdata query;
        @SerializedName(value = "postdata")
        @Expose
        public ServerConfig.PostHost postData;

    }

    /**
     * Used two ways: postLogin holds it as a host list, and its nested HostLink and HostCdata
     * types give the stream and query fields their types.
     */
    public class HostGroup implements Serializable {

        @SerializedName(value = "host")
        @Expose
        public List<ServerConfig.PostLoginData> hosts;

        public class HostLink implements Serializable {

            @SerializedName(value = "link")
            @Expose
            public ServerConfig.ServerLink link;

        }

        public class HostCdata implements Serializable {

            @SerializedName(value = "#cdata-section")
            @Expose
            public String cdataText;

        }

    }

    public class ServerLink implements Serializable {

        @SerializedName(value = "server")
        @Expose
        public String server;
        @SerializedName(value = "#cdata-section")
        @Expose
        public String cdataText;

    }

    public class PostHost implements Serializable {

        @SerializedName(value = "host")
        @Expose
        public List<ServerConfig.PostData> hosts;

    }

    public class QueryHost implements Serializable {

        @SerializedName(value = "host")
        @Expose
        public ServerConfig.GetData host;

    }

    public class GetData implements Serializable {

        @SerializedName(value = "nameget")
        @Expose
        public String nameGet;
        @SerializedName(value = "#cdata-section")
        @Expose
        public String cdataText;

    }

    public class PostData implements Serializable {

        @SerializedName(value = "namepost")
        @Expose
        public String namePost;
        @SerializedName(value = "#cdata-section")
        @Expose
        public String cdataText;

    }

    public class PostLoginData implements Serializable {

        @SerializedName(value = "namepostlogin")
        @Expose
        public String namePostLogin;
        @SerializedName(value = "#cdata-section")
        @Expose
        public String cdataText;

    }

    /**
     * The only static nested type here, so it can be created without a ServerConfig; it has no
     * Gson annotations and is filled through its constructor.
     */
    public static class ServerParams implements Serializable {
        public String name;
        public String url;
        public String sourceType;

        public ServerParams(String name,
                            String url,
                            String sourceType) {
            this.name = name;
            this.url = url;
            this.sourceType = sourceType;
        }
    }

}
