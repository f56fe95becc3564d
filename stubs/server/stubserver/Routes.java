/*
 * The stub server's routes: which host and path answer what. Part of the stand-in for the servers
 * the app talks to (see StubServer).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

class Routes {
    static final String LEAGUE_HOST = "203.0.113.10";
    static final String LEAGUE_API = "/leagues/backend/web/index.php/api/";

    Response answer(Request r) throws Exception {
        if (r.host.equals(LEAGUE_HOST) && r.path.startsWith(LEAGUE_API))
            return LeagueRoutes.answer(r.path.substring(LEAGUE_API.length()), r);
        if (PlayerRoutes.handles(r)) return PlayerRoutes.answer(r);
        if (ChannelRoutes.serves(r)) return ChannelRoutes.answer(r, this::image);
        if (r.host.equals("img.example"))
            return image(r.path);
        if (r.path.startsWith("/apk/"))
            return UpdateRoutes.apk(r);
        if (r.host.equals("api.myip.com"))
            return myIp(r);
        if (StreamRoutes.HOSTS.contains(r.host)) return StreamRoutes.answer(r);
        return config(r);
    }

    /** A logo or picture: one solid square, its colour taken from the path, so each image differs. */
    private Response image(String path) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x404040 | (path.hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Response.bytes("image/png", png.toByteArray());
    }

    /** The address this request comes from is this machine's own: no country is known for it. */
    private Response myIp(Request r) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ip", "127.0.0.1");
        answer.addProperty("country", "Unknown");
        answer.addProperty("cc", "XX");
        return Response.json(answer.toString());
    }

    /** The config host: app/<package>/config.json, app/<code>/update.json, data/data.json. */
    private Response config(Request r) throws Exception {
        String[] p = r.path.substring(1).split("/");
        if (p.length == 3 && p[0].equals("app") && p[2].equals("config.json")) {
            JsonObject configs = JsonParser.parseString(StubServer.data("config.json")).getAsJsonObject();
            return configs.has(p[1]) ? Response.json(configs.get(p[1]).toString()) : Response.notFound();
        }
        if (p.length == 3 && p[0].equals("app") && p[2].equals("update.json")) {
            JsonObject updates = JsonParser.parseString(StubServer.data("update.json")).getAsJsonObject();
            return updates.has(p[1]) ? Response.json(updates.get(p[1]).toString()) : Response.notFound();
        }
        if (r.path.equals("/data/data.json"))
            return Response.json(StubServer.data("data.json"));
        return Response.notFound();
    }
}
