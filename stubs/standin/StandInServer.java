/*
 * Stand-in for the app's web back end (the `bxp` mobile/proj paths of both versions, the POI, bus
 * and grid search services, the image and page URLs the screens load, WeChat's two web calls).
 * A small HTTP server on this machine, built on the JDK's com.sun.net.httpserver. The app reaches
 * it through the proxy that its setting `server_address` names (res/values/settings.xml), so the
 * request line carries the address the code names and the server routes by its path.
 * State lives in memory, in tables of rows seeded from class-path resources under /standin/; each
 * *Paths class seeds its tables and registers the paths of one area. While it runs, so does the
 * grid database's stand-in (SqlServerStandIn) over the table "grids".
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
    /** The port that res/values/settings.xml names. */
    public static final int PORT = 8780;

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One request as it reached the server: path, parameters (query, form, multipart text) and files. */
    public static class Request {
        public String method, host, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        public String get(String name) {
            return params.get(name);
        }

        public int getInt(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        }
    }

    private static StandInServer running;

    public final Gson gson = new GsonBuilder().serializeNulls().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    public final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    public final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    /** The grid database's stand-in (SQL Server), over the table "grids"; runs while this server runs. */
    public SqlServerStandIn sqlServer;

    public StandInServer() {
        MapPaths.register(this);
        HomePaths.register(this);
        ReportPaths.register(this);
        AccountPaths.register(this);
        DetailPaths.register(this);
        MoneyPaths.register(this);
        OldPaths.register(this);
        OldMapPaths.register(this);
        SearchPaths.register(this);
    }

    /** Adds the tables of a class-path JSON resource: {"table": [{row}, ...], ...}. */
    public void seed(String resource) {
        InputStream in = StandInServer.class.getResourceAsStream(resource);
        Map<String, List<Map<String, Object>>> seeded = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
        for (Map.Entry<String, List<Map<String, Object>>> e : seeded.entrySet()) table(e.getKey()).addAll(e.getValue());
    }

    /** Starts a fresh server on {@link #PORT} (stopping one that runs), seeded anew. */
    public static synchronized StandInServer start() throws IOException {
        if (running != null) running.stop();
        running = new StandInServer();
        running.listen(PORT);
        return running;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in server on 127.0.0.1:" + PORT + ", grid database on 127.0.0.1:" + SqlServerStandIn.PORT);
    }

    /** Answers the path; a path ending in '/' answers every path below it that has no route of its own. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The handler of the path, or null: a later *Paths class may wrap it. */
    public Handler handler(String path) {
        return routes.get(path);
    }

    /** The back end's envelope: returnFlag "0" with the answer in returnObj. */
    public static Map<String, Object> ok(Object returnObj) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("returnFlag", "0");
        m.put("returnStr", "");
        m.put("returnObj", returnObj);
        return m;
    }

    /** The back end's envelope for a refusal: returnFlag "1" and the message shown to the user. */
    public static Map<String, Object> fail(String message) {
        Map<String, Object> m = ok(null);
        m.put("returnFlag", "1");
        m.put("returnStr", message);
        return m;
    }

    /** The first row of the table whose column equals the value (compared as text), or null. */
    public Map<String, Object> find(String table, String column, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(column)).equals(String.valueOf(value))) return row;
        }
        return null;
    }

    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) tables.put(name, t = new ArrayList<>());
        return t;
    }

    /** The last request that reached the given path, or null. */
    public Request last(String path) {
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (received.get(i).path.equals(path)) return received.get(i);
            }
        }
        return null;
    }

    public void stop() {
        http.stop(0);
        sqlServer.stop();
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        try {
            sqlServer = new SqlServerStandIn(table("grids"));
        } catch (java.sql.SQLException e) {
            throw new IOException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        // the code names some pages with a doubled slash ("bxp//proj/line.html")
        r.path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        r.host = ex.getRequestHeaders().getFirst("Host");
        for (String h : ex.getRequestHeaders().keySet()) r.headers.put(h.toLowerCase(), ex.getRequestHeaders().getFirst(h));
        readForm(ex.getRequestURI().getRawQuery(), r);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim(), r);
        } else {
            readForm(new String(body, StandardCharsets.UTF_8), r);
        }
        received.add(r);
        int status = 200;
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        try {
            Handler h = routes.get(r.path);
            for (String p = r.path; h == null && p.lastIndexOf('/') > 0; ) {
                p = p.substring(0, p.lastIndexOf('/'));
                h = routes.get(p + "/");
            }
            Object answer = h == null ? null : h.handle(r);
            if (answer == null) {
                status = 404;
                out = ("no such path: " + r.path).getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof byte[]) {
                out = (byte[]) answer;
                contentType = r.path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
            } else if (answer instanceof String) {
                out = ((String) answer).getBytes(StandardCharsets.UTF_8);
                contentType = "text/html; charset=utf-8";
            } else {
                out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static void readForm(String form, Request r) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            r.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body: text parts become parameters, parts with a file name become files. */
    private static void readMultipart(byte[] body, String boundary, Request r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(head, " name");
            String file = attribute(head, " filename");
            if (name == null) continue;
            if (file != null) {
                r.files.put(name + "/" + file, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                r.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(key + "=\"");
        return i < 0 ? null : head.substring(i + key.length() + 2, head.indexOf('"', i + key.length() + 2));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
