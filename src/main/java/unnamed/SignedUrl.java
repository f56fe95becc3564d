/*
 * Joins the url and sig values of a "&"-separated key=value string into one signed URL.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class SignedUrl {

    protected String signedUrl;

    public String getSignedUrl() {
        return signedUrl;
    }

    public SignedUrl(String data) {
        String[] parts = data.split("&");
        Map<String, String> urlElements = new HashMap<>();
        for(String part : parts) {
            // Only the text up to a second "=" is kept, so "url=a=b" stores "a"; a key that is
            // absent appears as "null" in the result.
            String[] elements = part.split("=");
            if(elements == null || elements.length < 2) continue;
            urlElements.put(elements[0], elements[1]);
        }
        this.signedUrl = urlElements.get("url") + "&signature=" + urlElements.get("sig");
    }

}
