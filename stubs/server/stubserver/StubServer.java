/*
 * Stand-in for the servers the app talks to and that can't be had here (the config host, the league
 * API, …). One small HTTP server on this machine that the JVM's proxy settings point the app at: it
 * takes proxy-form requests ("GET http://host/path"), routes them by host and path, and computes
 * each answer from the request and the data files in stubs/data.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StubServer {
    /** Where the data files are; the tests and the launcher run from the project's root. */
    public static final Path DATA = Paths.get("stubs", "data");

    private static final String PASSWORD = "stubpass";

    private final ServerSocket socket;
    private final Routes routes = new Routes();

    public StubServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::serve, "stub-server");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** Points this JVM's HTTP traffic at the server, so the app's URLs stay as written. */
    public StubServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port()));
        System.setProperty("javax.net.ssl.trustStore", Paths.get("stubs", "stub-trust.p12").toAbsolutePath().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return this;
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread t = new Thread(() -> handle(client), "stub-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void handle(Socket client) {
        try (Socket c = client) {
            Request request = Request.read(c.getInputStream());
            if (request == null) return;
            if (request.method.equals("CONNECT")) {
                tunnel(c, request.host);
                return;
            }
            answer(request, c.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    /** HTTPS through the proxy: the stub's own certificate, which useAsProxy has this JVM trust. */
    private void tunnel(Socket c, String host) throws IOException {
        c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.UTF_8));
        try (SSLSocket tls = (SSLSocket) tlsContext().getSocketFactory().createSocket(c, host, 443, false)) {
            tls.setUseClientMode(false);
            Request request = Request.read(tls.getInputStream());
            if (request == null) return;
            request.host = host;
            answer(request, tls.getOutputStream());
        }
    }

    private static synchronized SSLContext tlsContext() throws IOException {
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get("stubs", "stub.p12"))) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void answer(Request request, OutputStream out) throws IOException {
        Response response;
        try {
            response = routes.answer(request);
        } catch (Exception e) {
            response = Response.text(500, String.valueOf(e));
        }
        response.write(out);
    }

    /** One HTTP request as the server read it: host, path, query and form parameters, body. */
    public static class Request {
        public String method;
        public String host;
        public String path;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public String body = "";

        static Request read(InputStream in) throws IOException {
            String line = readLine(in);
            if (line == null || line.isEmpty()) return null;
            Request r = new Request();
            String[] parts = line.split(" ");
            r.method = parts[0];
            URI uri = URI.create(parts[0].equals("CONNECT") ? "//" + parts[1] : parts[1]);
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                int colon = h.indexOf(':');
                r.headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
            }
            r.host = uri.getHost() != null ? uri.getHost() : r.headers.getOrDefault("host", "").replaceAll(":\\d+$", "");
            r.path = uri.getRawPath();
            parse(uri.getRawQuery(), r.params);
            int length = Integer.parseInt(r.headers.getOrDefault("content-length", "0"));
            r.body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
            if (r.headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded"))
                parse(r.body, r.params);
            return r;
        }

        private static void parse(String query, Map<String, String> into) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != '\n'; ) {
                if (b < 0) return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
                if (b != '\r') line.write(b);
            }
            return line.toString(StandardCharsets.UTF_8);
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** One answer: status, content type and body. */
    public static class Response {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();
        private int chunk;
        private long pauseMs;
        private boolean sized = true;

        Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(int status, String text) {
            return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response bytes(String type, byte[] body) {
            return new Response(200, type, body);
        }

        public static Response notFound() {
            return text(404, "not found");
        }

        /** Adds a header to the answer (Location, Set-Cookie, …). */
        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /** Sends the body {@code bytes} at a time with {@code pauseMs} between them, as a bandwidth-limited server does. */
        public Response paced(int bytes, long pauseMs) {
            this.chunk = bytes;
            this.pauseMs = pauseMs;
            return this;
        }

        /** Sends no Content-Length: the body ends where the connection closes, as a streaming server sends it. */
        public Response unsized() {
            sized = false;
            return this;
        }

        void write(OutputStream out) throws IOException {
            StringBuilder extra = new StringBuilder();
            for (Map.Entry<String, String> header : headers.entrySet())
                extra.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n" + extra
                    + "Content-Type: " + type + (sized ? "\r\nContent-Length: " + body.length : "") + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.UTF_8));
            int step = chunk > 0 ? chunk : Math.max(body.length, 1);
            for (int at = 0; at < body.length; at += step) {
                if (at > 0) pause();
                out.write(body, at, Math.min(step, body.length - at));
                out.flush();
            }
            out.flush();
        }

        private void pause() throws IOException {
            try {
                Thread.sleep(pauseMs);
            } catch (InterruptedException e) {
                throw new java.io.InterruptedIOException();
            }
        }
    }

    public static String data(String name) throws IOException {
        return new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8);
    }

    /** Runs the server alone: `StubServer [port]`. */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on 127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }
}
