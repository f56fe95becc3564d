/*
 * Serializable Gson model read from the JSON keys "name" and "stream", both kept as plain strings.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Name - stream pair
 */

public class NamedStream implements Serializable {

    @SerializedName(value = "name")
    @Expose
    public String name;
    @SerializedName(value = "stream")
    @Expose
    public String stream;

}
