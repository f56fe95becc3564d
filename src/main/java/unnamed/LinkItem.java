/*
 * Serializable Gson model read from the JSON keys "title" and "link", both kept as plain strings.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Hyperlink holder
 */

public class LinkItem implements Serializable{

    @SerializedName(value = "title")
    @Expose
    public String title;
    @SerializedName(value = "link")
    @Expose
    public String link;

}
