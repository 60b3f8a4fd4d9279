// Stand-in for the app's news server, which can't be had here: a small HTTP server on this machine
// that answers RequestCenter's calls from stubs/server/news.json, keeps ad clicks in memory (printed on
// each click), and draws a plain placeholder picture for every image url and a plain page for every page url.
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class NewsServer {
    /** The port of the app's server_url setting. */
    public static final int PORT = 8765;
    private static final Map<String, Integer> clicks = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static JsonObject data;

    /** Starts the server once; later calls find it running. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/news.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", NewsServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public static int clicks(String adId) {
        return clicks.getOrDefault(adId, 0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        if (path.startsWith("/img/")) {
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(new Color(path.hashCode() | 0x404040));
            graphics.fillRect(0, 0, 64, 48);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, "image/png", png.toByteArray());
            return;
        }
        if (path.startsWith("/page/")) {
            send(exchange, "text/html; charset=utf-8", ("<html><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonArray news = data.getAsJsonArray("news");
        JsonElement info = null;
        if (path.equals("/news/list")) {
            info = news;
        } else if (path.equals("/news/detail")) {
            for (JsonElement item : news) {
                if (item.getAsJsonObject().get("contentId").getAsString().equals(query.get("id"))) {
                    info = item;
                }
            }
        } else if (path.equals("/news/search")) {
            JsonArray found = new JsonArray();
            for (JsonElement item : news) {
                JsonElement title = item.getAsJsonObject().get("contentTitle");
                if (title != null && title.getAsString().contains(query.get("keyword"))) {
                    found.add(item);
                }
            }
            info = found;
        } else if (path.equals("/ad/list")) {
            JsonArray found = new JsonArray();
            for (JsonElement ad : data.getAsJsonArray("ads")) {
                if (ad.getAsJsonObject().get("slot").getAsString().equals(query.get("slot"))) {
                    found.add(ad);
                }
            }
            info = found;
        } else if (path.equals("/ad/count")) {
            int count = clicks.merge(query.get("id"), 1, Integer::sum);
            System.out.println("news server: ad " + query.get("id") + " clicked " + count + " time(s)");
            info = new JsonPrimitive(count);
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", info == null ? 404 : 200);
        body.add("info", info);
        send(exchange, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
