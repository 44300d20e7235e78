// Stand-in for the app's web server, for this machine: serves the data set in stubs/server (data.txt
// and the images under uploads/) on http://localhost:PORT/, the address that server_url names.
// Downloads and ratings are held while it runs. Start it from the project root with
//     java stubs/server/WallpaperServer.java [port]
// The tests start the same server through start().
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class WallpaperServer {
    public static final int PORT = 8765;
    static final Path DIR = Paths.get("stubs", "server");

    static class Wallpaper {
        final String id, category, image;
        int downloads, rateCount;
        double rateSum;

        Wallpaper(String id, String category, String image) {
            this.id = id;
            this.category = category;
            this.image = image;
        }

        double rating() {
            return rateCount == 0 ? 0 : rateSum / rateCount;
        }

        String json() {
            return "{\"id\":\"" + id + "\",\"image\":\"" + image + "\",\"downloads\":\"" + downloads
                    + "\",\"rating\":\"" + rating() + "\"}";
        }
    }

    private final List<String> categories = new ArrayList<>();
    // Newest first: data.txt lists the wallpapers in upload order.
    private final List<Wallpaper> recent = new ArrayList<>();
    private final Map<String, Wallpaper> byId = new HashMap<>();

    WallpaperServer() throws IOException {
        for (String line : Files.readAllLines(DIR.resolve("data.txt"))) {
            String[] f = line.split(",");
            if (f[0].equals("category")) {
                categories.add("{\"id\":\"" + f[1] + "\",\"cat_name\":\"" + f[2] + "\",\"cat_img\":\"" + f[3] + "\"}");
            } else if (f[0].equals("wallpaper")) {
                Wallpaper w = new Wallpaper(f[1], f[2], f[3]);
                recent.add(0, w);
                byId.put(w.id, w);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("Serving " + DIR.toAbsolutePath() + " on http://localhost:" + port + "/");
    }

    /** Serves on localhost:port; a server already listening there is left to serve. */
    public static void start(int port) throws IOException {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        } catch (BindException alreadyServing) {
            return;
        }
        WallpaperServer server = new WallpaperServer();
        http.createContext("/", exchange -> {
            try {
                server.handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        http.start();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        if (path.startsWith("/uploads/")) {
            Path file = DIR.resolve(path.substring(1));
            if (Files.isRegularFile(file)) {
                send(exchange, 200, "image/png", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        List<Wallpaper> list = new ArrayList<>(recent);
        switch (path) {
            case "/webservices/categories.php":
                reply(exchange, "200", "\"data\":" + page(categories, query, s -> s));
                return;
            case "/webservices/category_wallpapers.php":
                list.removeIf(w -> !w.category.equals(query.get("cat_id")));
                break;
            case "/webservices/recent.php":
                break;
            case "/webservices/top_rated.php":
                list.sort(Comparator.comparingDouble(w -> -w.rating()));
                break;
            case "/webservices/top_downloaded.php":
                list.sort(Comparator.comparingInt(w -> -w.downloads));
                break;
            case "/webservices/download.php":
            case "/webservices/add_rate.php":
                Wallpaper w = byId.get(query.get("gallery_id"));
                if (w == null) {
                    reply(exchange, "404", "\"message\":\"no such wallpaper\"");
                } else if (path.endsWith("download.php")) {
                    w.downloads++;
                    reply(exchange, "200", "\"data\":{\"download_increment\":[{\"photo\":\"" + w.image
                            + "\",\"downloads\":\"" + w.downloads + "\"}]}");
                } else {
                    w.rateSum += Double.parseDouble(query.get("rate"));
                    w.rateCount++;
                    reply(exchange, "200", "\"data\":" + w.json());
                }
                return;
            default:
                reply(exchange, "404", "\"message\":\"no such endpoint\"");
                return;
        }
        reply(exchange, "200", "\"data\":" + page(list, query, Wallpaper::json));
    }

    // Page numbers start at 1; noOfrecords is the page size.
    private static <T> String page(List<T> items, Map<String, String> query, Function<T, String> json) {
        int size = Integer.parseInt(query.getOrDefault("noOfrecords", "10"));
        int from = Math.min(items.size(), (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * size);
        List<String> page = new ArrayList<>();
        for (T item : items.subList(from, Math.min(items.size(), from + size))) {
            page.add(json.apply(item));
        }
        return "[" + String.join(",", page) + "]";
    }

    private static void reply(HttpExchange exchange, String status, String response) throws IOException {
        String body = "{\"status\":\"" + status + "\",\"response\":{" + response + "}}";
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
