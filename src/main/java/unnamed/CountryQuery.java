/*
 * Gson model for the "cc" country-code field; IpCountryChecker builds one with "VN" when the
 * lookup fails.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryQuery {
    @Expose
    @SerializedName("cc")
    public String countryCode;

    public CountryQuery(String countryCode) {
        this.countryCode = countryCode;
    }
}
