/*
 * The update host's downloads in the stub server (stand-in for the APK files that update.json
 * points at): /apk/<package>-<versionCode>.apk is served for a version that stubs/data/update.json
 * publishes for that package. No real APK can be had here, so the file is a zip made from the
 * request: the release it names (assets/release.txt) and a payload derived from it, so that the
 * download runs in several chunks and its length is known (Content-Length). It is sent at the pace of
 * a bandwidth-limited host (4 KiB every 100 ms), so that a download takes about a second here too. A
 * release marked "published": false is announced in update.json but its file is not up: 404; one
 * marked "sized": false is sent without its length, as a streaming host sends it.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

class UpdateRoutes {
    private static final int PAYLOAD = 48 * 1024;
    private static final int CHUNK = 4 * 1024;
    private static final long PAUSE_MS = 100;

    static Response apk(Request r) throws Exception {
        String name = r.path.substring("/apk/".length());
        if (!name.endsWith(".apk") || name.lastIndexOf('-') < 0) return Response.notFound();
        String pkg = name.substring(0, name.lastIndexOf('-'));
        String version = name.substring(name.lastIndexOf('-') + 1, name.length() - 4);
        for (Map.Entry<String, JsonElement> app
                : JsonParser.parseString(StubServer.data("update.json")).getAsJsonObject().entrySet()) {
            JsonObject release = app.getValue().getAsJsonObject();
            if (release.get("package").getAsString().equals(pkg) && release.get("versionCode").getAsString().equals(version)
                    && !(release.has("published") && !release.get("published").getAsBoolean())) {
                Response apk = Response.bytes("application/vnd.android.package-archive", zip(release)).paced(CHUNK, PAUSE_MS);
                return release.has("sized") && !release.get("sized").getAsBoolean() ? apk.unsized() : apk;
            }
        }
        return Response.notFound();
    }

    private static byte[] zip(JsonObject release) throws Exception {
        String text = "package=" + release.get("package").getAsString() + "\nversionCode="
                + release.get("versionCode").getAsInt() + "\nversionName=" + release.get("versionName").getAsString() + "\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            store(zip, "assets/release.txt", text.getBytes(StandardCharsets.UTF_8));
            // the payload: SHA-256 blocks chained from the release text
            ByteArrayOutputStream payload = new ByteArrayOutputStream();
            byte[] block = text.getBytes(StandardCharsets.UTF_8);
            while (payload.size() < PAYLOAD) payload.write(block = MessageDigest.getInstance("SHA-256").digest(block));
            store(zip, "assets/payload.bin", payload.toByteArray());
        }
        return out.toByteArray();
    }

    private static void store(ZipOutputStream zip, String name, byte[] data) throws Exception {
        ZipEntry entry = new ZipEntry(name);
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(data.length);
        CRC32 crc = new CRC32();
        crc.update(data);
        entry.setCrc(crc.getValue());
        zip.putNextEntry(entry);
        zip.write(data);
        zip.closeEntry();
    }
}
