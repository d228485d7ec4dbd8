package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers, which can't be reached here: the video api (api.php on
 * video-host.example, videoapi.example and server.example), the CCM chart (.../my/ccmchart.php) and the
 * news feed (rss.kmib.co.kr). stubs/hosts leads their names to this machine, where it listens on 80
 * (http) and 443 (https, with the key build.sh makes). It answers from the files of the folder that the
 * system property stubs.data names, read at each request: catalog.json, ccmchart.json, kmibChrRss.xml
 * and images/.
 */
public final class StandInServer {

    private static final int PAGE_SIZE = 100;

    private StandInServer() {
    }

    /** Starts the server once for the whole JVM; later calls find it running. */
    public static synchronized void start() throws Exception {
        if (System.getProperty("stubs.running") != null) {
            return;
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[]{HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https}) {
            server.createContext("/", StandInServer::api);
            server.createContext("/gospelvideo_api/my/ccmchart.php", e -> send(e, "text/html; charset=UTF-8", read("ccmchart.json")));
            server.createContext("/data/kmibChrRss.xml", e -> send(e, "text/xml; charset=UTF-8", read("kmibChrRss.xml")));
            server.createContext("/images/", e -> send(e, "image/png", read(e.getRequestURI().getPath().substring(1))));
            server.start();
        }
        System.setProperty("stubs.running", "true");
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "stubs-only".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static byte[] read(String name) throws IOException {
        return Files.readAllBytes(Path.of(System.getProperty("stubs.data", "stubs"), name));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** api.php: the form field "data" holds the request JSON in Base64; method_name picks the answer. */
    private static void api(HttpExchange exchange) throws IOException {
        try {
            JsonObject request = null;
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (field.startsWith("data=")) {
                    byte[] json = Base64.getDecoder().decode(URLDecoder.decode(field.substring(5), StandardCharsets.UTF_8));
                    request = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
                }
            }
            JsonObject catalog = JsonParser.parseString(new String(read("catalog.json"), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject answer = new JsonObject();
            switch (request.get("method_name").getAsString()) {
                case "get_home_videos":
                    answer.add("HD_VIDEO", home(catalog));
                    break;
                case "get_video_by_cat_id":
                    answer.add("HD_VIDEO", category(catalog, text(request, "cat_id"), request.get("page").getAsInt()));
                    break;
                case "get_single_video":
                    answer.add("HD_VIDEO", array(videos(catalog, "id", text(request, "video_id"))));
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    return;
            }
            send(exchange, "text/html; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchFileException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static JsonObject home(JsonObject catalog) {
        List<JsonObject> all = videos(catalog, null, null);
        List<JsonObject> featured = new ArrayList<>();
        for (JsonObject video : all) {
            if (video.has("featured") && video.get("featured").getAsBoolean()) {
                featured.add(video);
            }
        }
        List<JsonObject> mostViewed = new ArrayList<>(all);
        mostViewed.sort(Comparator.comparingLong((JsonObject v) -> v.get("total_views").getAsLong()).reversed());
        JsonObject home = new JsonObject();
        home.add("featured_videos", array(featured));
        home.add("most_viewed", array(mostViewed));
        home.add("latest_video", array(newestFirst(all)));
        home.add("all_video_cat", catalog.getAsJsonArray("categories"));
        return home;
    }

    /** The page (from 1) of the category's videos, newest first, each with "num": the category's total. */
    private static JsonArray category(JsonObject catalog, String catId, int page) {
        List<JsonObject> videos = newestFirst(videos(catalog, "cat_id", catId));
        int from = Math.min((page - 1) * PAGE_SIZE, videos.size());
        List<JsonObject> onPage = videos.subList(from, Math.min(from + PAGE_SIZE, videos.size()));
        for (JsonObject video : onPage) {
            video.addProperty("num", videos.size());
        }
        return array(onPage);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> videos) {
        List<JsonObject> sorted = new ArrayList<>(videos);
        sorted.sort(Comparator.comparingLong((JsonObject v) -> v.get("id").getAsLong()).reversed());
        return sorted;
    }

    /** The catalog's videos whose key has the value (all of them for a null key), each with its category_name. */
    private static List<JsonObject> videos(JsonObject catalog, String key, String value) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement element : catalog.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject().deepCopy();
            if (key != null && !text(video, key).equals(value)) {
                continue;
            }
            for (JsonElement category : catalog.getAsJsonArray("categories")) {
                if (text(category.getAsJsonObject(), "cid").equals(text(video, "cat_id"))) {
                    video.add("category_name", category.getAsJsonObject().get("category_name"));
                }
            }
            videos.add(video);
        }
        return videos;
    }

    private static String text(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static JsonArray array(List<JsonObject> objects) {
        JsonArray array = new JsonArray();
        objects.forEach(array::add);
        return array;
    }
}
