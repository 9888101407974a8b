// Stand-in for the client's content server (not part of the app): serves the JSON API the app reads,
// from stubs/server/data.json; selects, pages and stores for real. Used by the tests and the example only.
package tsou.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;

public class ContentServer {
    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";

    private final HttpServer http;
    private final JsonObject data;
    private final List<JsonObject> news = new ArrayList<>();
    private long nextId;

    private ContentServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("news")) {
            news.add(e.getAsJsonObject());
            nextId = Math.max(nextId, Long.parseLong(str(e, "id")) + 1);
        }
    }

    public static ContentServer start() throws IOException {
        System.setProperty("java.awt.headless", "true");
        String text = Files.readString(Path.of("stubs/server/data.json"), UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        ContentServer server = new ContentServer(http, JsonParser.parseString(text).getAsJsonObject());
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return server;
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            q.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", image(path.substring(5, path.length() - 4)));
            } else {
                synchronized (this) {
                    route(ex, path, q);
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, JSON, "{\"error\":" + new JsonPrimitive(String.valueOf(e)) + "}");
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        String chid = q.getOrDefault("chid", ""), cid = q.get("cid");
        JsonArray out = new JsonArray();
        if (path.equals("/Loading_List")) {
            for (JsonElement e : data.getAsJsonArray("splash"))
                if (str(e, "cid").equals(cid)) out.add(copy(e));
        } else if (path.equals("/Channel_List")) {
            for (JsonElement e : data.getAsJsonArray("channels"))
                if (str(e, "chid1").equals(chid)) out.add(copy(e));
        } else if (path.equals("/News_List")) {
            String p = q.getOrDefault("page", "");
            int page = p.matches("\\d{1,9}") ? Math.max(1, Integer.parseInt(p)) : 1, index = 0;
            for (JsonObject o : news)
                if (str(o, "chid").equals(chid) && index++ / 10 == page - 1) out.add(copy(o));
        } else if (path.equals("/AD_List")) {
            JsonArray ads = data.getAsJsonObject("ads").getAsJsonArray(chid);
            for (JsonElement e : ads == null ? new JsonArray() : ads) out.add(copy(e));
        } else if (path.equals("/News_Page")) {
            for (JsonObject o : news) {
                if (str(o, "id").equals(q.get("id"))) {
                    String title = esc(str(o, "title"));
                    send(ex, 200, HTML, "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                            + title + "</h1><p>" + esc(str(o, "des")) + "</p><p>" + esc(str(o, "regtime")) + "</p></body></html>");
                    return;
                }
            }
            send(ex, 404, HTML, "<html><body><p>No such news item</p></body></html>");
            return;
        } else if (path.equals("/BBS_Add") && ex.getRequestMethod().equals("POST")) {
            String title = q.getOrDefault("title", "");
            if (chid.isEmpty() || title.isEmpty()) {
                send(ex, 400, JSON, "{\"error\":\"chid and title are required\"}");
                return;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(nextId++));
            item.addProperty("chid", chid);
            item.addProperty("title", title);
            item.addProperty("logo", "0.gif");
            item.addProperty("des", q.getOrDefault("content", ""));
            item.addProperty("regtime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            news.add(0, item);
            send(ex, 200, JSON, copy(item));
            return;
        } else {
            send(ex, 404, HTML, "<html><body><p>Not found</p></body></html>");
            return;
        }
        send(ex, 200, JSON, out);
    }

    private JsonObject copy(JsonElement bean) {
        JsonObject c = bean.getAsJsonObject().deepCopy();
        String logo = str(c, "logo");
        if (!logo.isEmpty() && !logo.equals("0.gif") && !logo.startsWith("http")) c.addProperty("logo", base() + logo);
        return c;
    }

    private static String str(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv.length > 1 ? kv[1] : "", UTF_8));
        }
        return map;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] image(String name) throws IOException {
        int[] pixels = new int[64 * 48];
        Arrays.fill(pixels, Color.HSBtoRGB(((name.hashCode() * 0x9E3779B9) >>> 16) / 65536f, 0.7f, 0.75f));
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 64, 48, pixels, 0, 64);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        return bytes.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] b = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }
}
