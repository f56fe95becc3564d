/*
 * The highlights and player endpoints of the stub server (stand-in for the highlights API, YouTube's
 * Data API v3 and the video hosts): the highlights list paged by the posted index
 * (stubs/data/highlights.json), YouTube playlist pages by page token and video lists by id
 * (stubs/data/youtube.json), and the HLS streams that the player is given.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

/**
 * Unlike the YouTube Data API, which rejects a request that lacks the part parameter, these routes
 * ignore part entirely. Every playlistItems item always carries snippet and contentDetails, and
 * every videos item always carries snippet.
 */
class PlayerRoutes {
    static final String HIGHLIGHTS = "/livefootball/api/live_football_android.php";
    static final String YOUTUBE = "/youtube/v3/";
    static final String VIDEO_HOST = "hls.example";
    /** Highlights per page; the app asks for the next page at index + 15. */
    private static final int PAGE = 15;
    /** Length of one HLS segment, in seconds. */
    private static final int SEGMENT = 6;

    static boolean handles(Request r) {
        return r.host.equals(Routes.LEAGUE_HOST) && r.path.equals(HIGHLIGHTS)
                || r.host.equals("www.googleapis.com") && r.path.startsWith(YOUTUBE)
                || r.host.equals(VIDEO_HOST);
    }

    static Response answer(Request r) throws Exception {
        if (r.host.equals(VIDEO_HOST)) return stream(r.path);
        if (r.host.equals("www.googleapis.com")) return youtube(r.path.substring(YOUTUBE.length()), r);
        return highlights(r);
    }

    /**
     * GET_LIST_HIGHLIGHT: the videos newest first, 15 from the posted index; past the end the page is
     * empty. Dates are kept as hours before now, so that they stay recent.
     */
    private static Response highlights(Request r) throws Exception {
        if (!"POST".equals(r.method) || !"GET_LIST_HIGHLIGHT".equals(r.param("method"))) return Response.notFound();
        int index = Integer.parseInt(r.param("index"));
        JsonArray videos = data("highlights.json").getAsJsonArray("videos");
        long now = System.currentTimeMillis() / 1000;
        JsonArray page = new JsonArray();
        for (int i = index; i < Math.min(index + PAGE, videos.size()); i++) {
            JsonObject v = videos.get(i).getAsJsonObject();
            int id = v.get("id").getAsInt();
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            out.addProperty("link_video", "http://" + VIDEO_HOST + "/highlights/" + id + "/index.m3u8");
            out.addProperty("image", "http://img.example/highlights/" + id + ".jpg");
            out.addProperty("title", v.get("title").getAsString());
            out.addProperty("date", now - v.get("hoursAgo").getAsLong() * 3600);
            page.add(out);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", page);
        return Response.json(answer.toString());
    }

    /**
     * The two YouTube Data API calls the app makes: playlistItems (a playlist's videos, maxResults
     * a page, the page token being "P" and the offset) and videos (the known ones of a comma list of
     * ids). Both need the API key that the app's data.json gives.
     */
    private static Response youtube(String endpoint, Request r) throws Exception {
        JsonObject keys = data("data.json").getAsJsonObject("apiKeys");
        if (!keys.get("youtubeKey").getAsString().equals(r.param("key")))
            return youtubeError(400, "API key not valid. Please pass a valid API key.");
        JsonObject data = data("youtube.json");
        JsonObject known = data.getAsJsonObject("videos");
        JsonArray items = new JsonArray();
        JsonObject answer = new JsonObject();
        if (endpoint.equals("playlistItems")) {
            JsonElement playlist = data.getAsJsonObject("playlists").get(String.valueOf(r.param("playlistId")));
            if (playlist == null)
                return youtubeError(404, "The playlist identified with the request's playlistId parameter cannot be found.");
            String token = r.param("pageToken");
            if (token != null && !token.isEmpty() && !token.matches("P\\d+"))
                return youtubeError(400, "The request specifies an invalid page token.");
            int from = token == null || token.isEmpty() ? 0 : Integer.parseInt(token.substring(1));
            int size = r.param("maxResults") == null ? 5 : Math.min(50, Integer.parseInt(r.param("maxResults")));
            JsonArray ids = playlist.getAsJsonArray();
            for (int i = from; i < Math.min(from + size, ids.size()); i++) {
                String id = ids.get(i).getAsString();
                // A YouTube playlistItems item also has kind, etag and id. Its snippet also
                // carries fields such as publishedAt, channelId, position and resourceId. Here an
                // item holds only the snippet's title, description and thumbnails, plus
                // contentDetails.videoId.
                JsonObject item = new JsonObject();
                item.add("snippet", snippet(id, known.getAsJsonObject(id)));
                JsonObject details = new JsonObject();
                details.addProperty("videoId", id);
                item.add("contentDetails", details);
                items.add(item);
            }
            if (from + size < ids.size()) answer.addProperty("nextPageToken", "P" + (from + size));
        } else if (endpoint.equals("videos")) {
            for (String id : String.valueOf(r.param("id")).split(",")) {
                if (!known.has(id)) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                item.add("snippet", snippet(id, known.getAsJsonObject(id)));
                items.add(item);
            }
        } else {
            return Response.notFound();
        }
        // YouTube's list responses also carry kind, etag and a pageInfo object with totalResults
        // and resultsPerPage. This answer has only items and, where more remain, nextPageToken.
        answer.add("items", items);
        return Response.json(answer.toString());
    }

    /** A video's title, description and default thumbnail; a video that is gone has no thumbnail. */
    private static JsonObject snippet(String id, JsonObject video) {
        JsonObject snippet = new JsonObject();
        snippet.addProperty("title", video == null ? "Deleted video" : video.get("title").getAsString());
        snippet.addProperty("description", video == null ? "This video is unavailable." : video.get("description").getAsString());
        JsonObject thumbnails = new JsonObject();
        if (video != null) {
            JsonObject thumbnail = new JsonObject();
            thumbnail.addProperty("url", "http://img.example/yt/" + id + ".jpg");
            thumbnails.add("default", thumbnail);
        }
        snippet.add("thumbnails", thumbnails);
        return snippet;
    }

    private static Response youtubeError(int code, String message) {
        // YouTube's error object also holds an errors array and a status string next to code and
        // message. This stub sends only code and message.
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        Response json = Response.json(answer.toString());
        return new Response(code, json.type, json.body);
    }

    /**
     * HLS: /highlights/ID/index.m3u8 is a whole video (its length from highlights.json),
     * /live/NAME/index.m3u8 a live channel whose three latest segments move on with the clock;
     * a segment is MPEG-TS with only padding packets (nothing to decode: decoding is the device's part).
     */
    private static Response stream(String path) throws Exception {
        String[] p = path.substring(1).split("/");
        if (p.length != 3) return Response.notFound();
        if (p[2].matches("seg\\d+\\.ts")) {
            byte[] ts = new byte[188 * 64];
            for (int i = 0; i < ts.length; i += 188) {
                Arrays.fill(ts, i, i + 188, (byte) 0xFF);
                ts[i] = 0x47;
                ts[i + 1] = 0x1F;
                ts[i + 3] = 0x10;
            }
            return Response.bytes("video/mp2t", ts);
        }
        if (!p[2].equals("index.m3u8")) return Response.notFound();
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT + "\n");
        if (p[0].equals("highlights")) {
            JsonObject video = null;
            for (JsonElement e : data("highlights.json").getAsJsonArray("videos"))
                if (e.getAsJsonObject().get("id").getAsString().equals(p[1])) video = e.getAsJsonObject();
            if (video == null) return Response.notFound();
            int seconds = video.get("seconds").getAsInt();
            m3u8.append("#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int s = 0; s * SEGMENT < seconds; s++)
                m3u8.append("#EXTINF:").append(Math.min(SEGMENT, seconds - s * SEGMENT)).append(".0,\nseg").append(s).append(".ts\n");
            m3u8.append("#EXT-X-ENDLIST\n");
        } else if (p[0].equals("live")) {
            long sequence = System.currentTimeMillis() / 1000 / SEGMENT;
            m3u8.append("#EXT-X-MEDIA-SEQUENCE:").append(sequence).append('\n');
            for (long s = sequence; s < sequence + 3; s++)
                m3u8.append("#EXTINF:").append(SEGMENT).append(".0,\nseg").append(s).append(".ts\n");
        } else {
            return Response.notFound();
        }
        return Response.bytes("application/vnd.apple.mpegurl", m3u8.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject data(String name) throws Exception {
        return JsonParser.parseString(StubServer.data(name)).getAsJsonObject();
    }
}
