/*
 * Gson model with two exposed string fields, read from the JSON keys "keydata" and "linkdata".
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiKeyInfo {

    @SerializedName(value = "keydata")
    @Expose
    public String keyData;

    @SerializedName(value = "linkdata")
    @Expose
    public String linkData;

}
