/*
 * Holds a cache key URL and its body; LeagueApi sets only the URL before calling
 * CacheStore.insert.
 */
package unnamed;

public class CachedRequest {

    private String url;
    private String body;

    public String getUrl () {
        return url;
    }

    public void setUrl (String url) {
        this.url = url;
    }

    public String getBody () {
        return body;
    }

    public void setBody (String body) {
        this.body = body;
    }
}
