/*
 * The channel servers' endpoints of the stub server (stand-in for the hosts the TV channel tabs
 * load from: the radio list, the livetivi category API, the two channel lists, the v3 live API,
 * the bdtvios listings, the tv101 file on GitHub, the tvservice lists, the football feed and their
 * images). Every answer is computed from stubs/data/channels.json and the request; match times
 * there are given in hours from now, and a match is listed until two hours after its kick-off.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

class ChannelRoutes {
    private static final List<String> HOSTS = Arrays.asList("stations.example", "app.channels.example",
            "app.exampletv.example", "listings.example", "raw.githubusercontent.com", "www.tvservice.example",
            "footballfeed.example", "cdn.example");
    private static final long MATCH_MILLIS = 2 * 3600 * 1000L;

    /** The league API shares its host with livetivi: that one is told apart by its path. */
    static boolean serves(Request r) {
        return HOSTS.contains(r.host) || (r.host.equals(Routes.LEAGUE_HOST) && r.path.startsWith("/GAME/"));
    }

    interface Images {
        Response of(String path) throws Exception;
    }

    static Response answer(Request r, Images images) throws Exception {
        JsonObject data = JsonParser.parseString(StubServer.data("channels.json")).getAsJsonObject();
        if (r.path.endsWith(".png"))
            return images.of(r.path);
        switch (r.host) {
            case "stations.example":
                return r.path.equals("/radio") ? radio(data.getAsJsonObject("radio")) : Response.notFound();
            case "app.channels.example":
                return channelList(data.getAsJsonObject("channels"), r.path.replaceFirst("^/api/android/", ""));
            case "app.exampletv.example":
                return exampleTv(data.getAsJsonObject("exampletv"), r);
            case "listings.example":
                return listings(data.getAsJsonObject("listings"), r.path.substring(1));
            case "raw.githubusercontent.com":
                JsonElement file = data.getAsJsonObject("raw").get(r.path);
                return file == null ? Response.notFound() : Response.json(file.toString());
            case "www.tvservice.example":
                return tvService(data.getAsJsonObject("tvservice"), r);
            case "footballfeed.example":
                return footballFeed(data.getAsJsonObject("footballfeed"), r.path.substring(1));
            default:
                return liveTivi(data.getAsJsonObject("livetivi"), r);
        }
    }

    /**
     * {"data": marker + one line per station, "id,image,title,group,link", lines joined by CRLF}.
     * The list is sent as plain text: the app's TextDecoder is not in its code, so nothing encodes
     * it here (stubs/java/unnamed/TextDecoder hands the text back as it is). A station without a
     * link gives a line of four fields.
     */
    private static Response radio(JsonObject radio) {
        List<String> lines = new ArrayList<>();
        for (JsonElement e : radio.getAsJsonArray("stations")) {
            List<String> fields = new ArrayList<>();
            for (String key : new String[]{"id", "image", "title", "group", "link"})
                if (e.getAsJsonObject().has(key)) fields.add(e.getAsJsonObject().get(key).getAsString());
            lines.add(String.join(",", fields));
        }
        JsonObject out = new JsonObject();
        out.addProperty("data", radio.get("marker").getAsString() + String.join("\r\n", lines));
        return Response.json(out.toString());
    }

    /** POST livetivi_football.php: method GET_LIST_CHANEL gives the categories of package_name. */
    private static Response liveTivi(JsonObject livetivi, Request r) {
        if (!r.path.equals("/GAME/livetv/livetivi_football.php") || !r.method.equals("POST")) return Response.notFound();
        if (!"GET_LIST_CHANEL".equals(r.param("method"))) return Response.text(400, "unknown method");
        JsonObject out = new JsonObject();
        JsonElement categories = r.param("package_name") == null ? null : livetivi.get(r.param("package_name"));
        out.add("data", categories == null ? new JsonArray() : categories);
        return Response.json(out.toString());
    }

    /** GET api/android/<list>.php: {"data":[{"ListChannel":[…]}]}. */
    private static Response channelList(JsonObject channels, String list) {
        if (!channels.has(list)) return Response.notFound();
        JsonObject wrapper = new JsonObject();
        wrapper.add("ListChannel", channels.get(list));
        JsonArray wrappers = new JsonArray();
        wrappers.add(wrapper);
        JsonObject out = new JsonObject();
        out.add("data", wrappers);
        return Response.json(out.toString());
    }

    /**
     * POST app/v3/tructiep_v3.php (the matches still on) and app/v3/api_v3.php (the channel
     * categories and the radio), for the form's package; the form must say talachua and carry the
     * key that the authen header carries.
     */
    private static Response exampleTv(JsonObject exampletv, Request r) {
        if (!r.method.equals("POST") || r.param("talachua") == null || r.param("key") == null
                || !r.param("key").equals(r.headers.get("authen")))
            return Response.text(403, "not signed in");
        JsonObject app = r.param("package") == null ? null : exampletv.getAsJsonObject(r.param("package"));
        if (app == null) return Response.text(403, "unknown package");
        JsonObject out = new JsonObject();
        if (r.path.equals("/app/v3/tructiep_v3.php")) {
            out.add("channel_tructiep", onNow(app.getAsJsonArray("live"), "HH:mm"));
        } else if (r.path.equals("/app/v3/api_v3.php")) {
            out.add("channel", app.get("channel"));
            out.add("channel_xemlai", new JsonArray());
            out.add("category", app.get("category"));
            out.add("Ngayxem", new JsonArray());
            out.add("channel_radio", app.get("channel_radio"));
        } else {
            return Response.notFound();
        }
        return Response.json(out.toString());
    }

    /**
     * GET bdtvios/<list>.php: the list as the app's UserAgentHelper.decryptAes reads it,
     * Base64(Base64(AES/ECB(Base64(json)))) with the key the app names. That key is a placeholder of 12 bytes, no AES key: the encryption throws,
     * and the server answers with its error.
     */
    private static Response listings(JsonObject listings, String list) throws Exception {
        if (!listings.has(list)) return Response.notFound();
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(listings.get("key").getAsString().getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] inner = Base64.getEncoder().encode(listings.get(list).toString().getBytes(StandardCharsets.UTF_8));
        byte[] outer = Base64.getEncoder().encode(Base64.getEncoder().encode(cipher.doFinal(inner)));
        return Response.text(200, new String(outer, StandardCharsets.US_ASCII));
    }

    /**
     * vmt5/get_au.php: GET gives the sign-in state ("0": not signed in); POST signs in with the
     * form's sk, vmt and mfi and the Referer of the site. vmt5/api/<list>.php: the list's channel
     * codes joined by "|".
     */
    private static Response tvService(JsonObject lists, Request r) {
        if (r.path.equals("/vmt5/get_au.php")) {
            if (r.method.equals("GET")) return Response.text(200, "0");
            boolean signed = r.param("sk") != null && r.param("vmt") != null && r.param("mfi") != null
                    && "http://www.tvservice.example/".equals(r.headers.get("referer"));
            return signed ? Response.text(200, "ok") : Response.text(403, "not signed in");
        }
        String list = r.path.replaceFirst("^/vmt5/api/", "").replaceFirst("\\.php$", "");
        if (!lists.has(list)) return Response.notFound();
        List<String> codes = new ArrayList<>();
        for (JsonElement code : lists.getAsJsonArray(list)) codes.add(code.getAsString());
        return Response.text(200, String.join("|", codes));
    }

    /** GET bd (the matches still on, with their kick-off) and tv (the channel groups). */
    private static Response footballFeed(JsonObject feed, String list) {
        JsonObject out = new JsonObject();
        if (list.equals("bd")) out.add("data", onNow(feed.getAsJsonArray("bd"), "HH:mm dd/MM"));
        else if (list.equals("tv")) out.add("data", feed.get("tv"));
        else return Response.notFound();
        return Response.json(out.toString());
    }

    /** The matches that have not ended yet, each with its kick-off ("time") in the given format. */
    private static JsonArray onNow(JsonArray matches, String format) {
        JsonArray on = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : matches) {
            JsonObject match = e.getAsJsonObject().deepCopy();
            long kickOff = now + (long) (match.remove("hoursFromNow").getAsDouble() * 3600 * 1000L);
            if (kickOff + MATCH_MILLIS < now) continue;
            match.addProperty("time", new SimpleDateFormat(format).format(new Date(kickOff)));
            on.add(match);
        }
        return on;
    }
}
