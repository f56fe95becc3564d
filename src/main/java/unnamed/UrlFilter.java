/*
 * Matches URLs, ignoring case, against a rule of the form prefix?param&param, and remembers the
 * last URL it accepted. The constructor splits the rule once. accept tests a URL and stores it
 * only on success, so getMatchedUrl and isEmpty report the most recent match, and a failed test
 * keeps the earlier one.
 */
package unnamed;

public class UrlFilter {

    private String prefix;
    private String[] params;
    private String matchedUrl;

    public String getMatchedUrl() {
        return matchedUrl;
    }

    public boolean isEmpty() {
        return (matchedUrl == null || matchedUrl.length() < 1);
    }

    public UrlFilter(String rule) {
        try {
            String[] parts = rule.split("\\?");
            if (parts != null) {
                if (parts.length > 0) {
                    prefix = parts[0].trim().toLowerCase();
                }
                if (parts.length > 1) {
                    params = parts[1].split("&");
                    if (params != null) {
                        for (int i = 0, j = params.length; i < j; i++) {
                            params[i] = params[i].trim().toLowerCase();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean accept(String url) {
        boolean ret = matches(url);
        if (!ret) return false;
        matchedUrl = url;
        return true;
    }

    private boolean matches(String url) {
        if (url == null) return false;
        url = url.trim().toLowerCase();
        // An empty or missing prefix makes every URL fail.
        if (prefix == null || prefix.length() < 1) return false;
        if (!url.startsWith(prefix)) return false;
        if (params != null && params.length > 0) {
            String[] urlParts = url.split("\\?");
            if (urlParts == null || urlParts.length < 2 || urlParts[1] == null) {
                return false;
            }
            for (String param : params) {
                // Each rule parameter only has to appear as a substring of the query, so "id=1"
                // also matches "vid=12". The query is the text between the first and second "?".
                if (!urlParts[1].contains(param)) return false;
            }
        }
        return true;
    }

}
