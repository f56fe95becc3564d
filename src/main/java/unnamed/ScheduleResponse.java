/*
 * Gson model whose "data" array holds scheduled events. Each event has an Integer id, a title, two
 * logos, a time, a single link, a list of links and a list of name/value headers. Events and
 * headers are non-static inner classes, so each instance holds a reference to the enclosing
 * response, which is itself Serializable.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ScheduleResponse implements Serializable{

    @SerializedName(value = "data")
    @Expose
    public List<ScheduleResponse.ScheduleEvent> items = null;

    public class ScheduleEvent implements Serializable{

        @SerializedName(value = "id")
        @Expose
        public Integer eventId;
        @SerializedName(value = "title")
        @Expose
        public String title;
        @SerializedName(value = "logo1")
        @Expose
        public String logoFirst;
        @SerializedName(value = "logo2")
        @Expose
        public String logoSecond;
        @SerializedName(value = "time")
        @Expose
        public String time;
        @SerializedName(value = "link")
        @Expose
        public String link;
        @SerializedName(value = "links")
        @Expose
        public List<String> links;
        @SerializedName(value = "headers")
        @Expose
        public List<ScheduleResponse.ScheduleHeader> headers;

    }
    public class ScheduleHeader implements Serializable{

        @SerializedName(value = "name")
        @Expose
        public String headerName;
        @SerializedName(value = "value")
        @Expose
        public String headerValue;

    }
}
