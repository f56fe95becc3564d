/*
 * Gson model carrying one string read from the "data" key.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data response model
 */

public class DataResponse {

    @SerializedName(value = "data")
    @Expose
    public String data;

}
