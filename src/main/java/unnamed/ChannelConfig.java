/*
 * Gson model for a channel list in which each channel carries display fields, a category, two team
 * names, two flags and a list of stream entries. Each stream entry holds a data string, a type, a
 * header guide string and several loading flags. LoadTask reads data and parsedGuide from one
 * entry to resolve links. The user agent is kept in one static field shared by all instances.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChannelConfig {

    @SerializedName(value = "channels")
    @Expose
    public List<ChannelConfig.ChannelDetails> channels = null;

    @SerializedName(value = "userAgent")
    @Expose
    public static String userAgent;


    public static class ChannelStreamInfo implements Serializable {

        /**
         * LoadTask splits this on ";" and requests each trimmed piece as a separate URL.
         */
        @SerializedName(value = "data")
        @Expose
        public String data;
        @SerializedName(value = "type")
        @Expose
        public String type;
        @SerializedName(value = "parsedMethod")
        @Expose
        public Integer parsedMethod;
        /**
         * Either "User-Agent:" followed by a value, or ";"-separated "Name:value" pairs; LoadTask
         * turns it into request headers.
         */
        @SerializedName(value = "parsedGuide")
        @Expose
        public String parsedGuide;
        @SerializedName(value = "viewMode")
        @Expose
        public Integer viewMode;
        @SerializedName(value = "keepLoading")
        @Expose
        public Boolean keepLoading;
        @SerializedName(value = "loadImg")
        @Expose
        public Boolean loadImg;
        @SerializedName(value = "triedCount")
        @Expose
        public Integer triedCount;
        @SerializedName(value = "cmd")
        @Expose
        public String cmd;


    }
    public static class ChannelDetails implements Serializable {

        @SerializedName(value = "id")
        @Expose
        public String id;
        @SerializedName(value = "name")
        @Expose
        public String name;
        @SerializedName(value = "icon")
        @Expose
        public String icon;
        @SerializedName(value = "category")
        @Expose
        public String category;
        @SerializedName(value = "categoryId")
        @Expose
        public Integer categoryId;
        @SerializedName(value = "debug")
        @Expose
        public Boolean debug;
        @SerializedName(value = "time")
        @Expose
        public String time;
        @SerializedName(value = "team1")
        @Expose
        public String team1;
        @SerializedName(value = "flag1")
        @Expose
        public String flag1;
        @SerializedName(value = "flag2")
        @Expose
        public String flag2;
        @SerializedName(value = "links")
        @Expose
        public List<ChannelConfig.ChannelStreamInfo> links = null;

    }

}
