/*
 * Runs a JDK HttpServer on a free local port and routes requests by path. /search_info returns
 * info and counts requests, /suggest answers two suggestions built from the q parameter and
 * records it, /top_rank_click records its query, and /favicon.ico returns a PNG. Any other path
 * gets "[]". The constructor stores the base URL in "search_service_host" and resets the search
 * singletons. load then runs one update, and restart clears them again between steps.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves the search service on 127.0.0.1 and names it in the search setting: search info (two
 * engines' channels, hot words, two rank categories), suggestions for a word, rank taps, and a
 * site's icon (/favicon.ico).
 */
public final class SearchServer {
    public final String base;
    public final String other;
    /**
     * Read on each /search_info request, so a test can replace it before the next update; volatile
     * because the server thread reads it.
     */
    public volatile String info;
    public volatile String lastClick;
    /**
     * Incremented on the server's thread and read by the test.
     */
    public volatile int infoRequests;
    /**
     * A copy-on-write list, so the server thread can add while the test thread reads without
     * locking.
     */
    public final List<String> suggestQueries = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public SearchServer(Context context) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        other = "http://localhost:" + server.getAddress().getPort();
        // The films details come out of rank order (2, 1, 3), and the rank-3 entry with id 12 has
        // empty text; the songs category has one detail.
        info = "{\"engines\":[{\"name\":\"Finder\",\"url\":\"" + base + "/find?q=%s\"}],"
                + "\"hotwords\":[{\"txt\":\"weather today\"},{\"txt\":\"lock news\",\"scene\":\"locker\"},{\"txt\":\"home word\",\"scene\":\"homepage\"}],"
                + "\"channels\":[{\"key\":\"web\",\"name\":\"Web\",\"url\":\"" + base + "/find?q=%s\"},"
                + "{\"key\":\"news\",\"name\":\"News\",\"url\":\"" + other + "/news?k=%s\"},{\"key\":\"App\",\"name\":\"Apps\",\"url\":\"" + base + "/apps?q=%s\"}],"
                + "\"top_rank\":[{\"id\":\"films\",\"name\":\"Films\",\"details\":[{\"id\":11,\"rank\":2,\"text\":\"Second film\"},"
                + "{\"id\":10,\"rank\":1,\"text\":\"First film\"},{\"id\":12,\"rank\":3,\"text\":\"\"}]},"
                + "{\"id\":\"songs\",\"name\":\"Songs\",\"details\":[{\"id\":20,\"rank\":1,\"text\":\"A song\"}]}]}";
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            String body = "[]";
            if (path.equals("/search_info")) {
                infoRequests++;
                body = info;
            } else if (path.equals("/suggest")) {
                // For the query "q=abc&x=1" this keeps "abc" and answers ["abc one","abc two"];
                // the value is not URL-decoded, and a query without q stays whole.
                String q = query.replaceAll(".*q=([^&]*).*", "$1");
                suggestQueries.add(q);
                body = "[\"" + q + " one\",\"" + q + " two\"]";
            } else if (path.equals("/top_rank_click")) {
                lastClick = query;
            }
            // The icon path ignores the text body and returns image bytes.
            byte[] bytes = path.equals("/favicon.ico") ? icon() : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // commit stores the host synchronously, before the singletons are reset and before any
        // request.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("search_service_host", base).commit();
        // A new application in each test: the search info starts from it.
        restart();
    }

    /** A site's icon: a small blue square. */
    private static byte[] icon() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x2040c0);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** Starts the search info over, as in a new process. */
    public static void restart() {
        try {
            Field instance = SearchInfoManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field engines = AddressBarSuggestHelper.class.getDeclaredField("instance");
            engines.setAccessible(true);
            engines.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The search info as the service gives it now, held by the app. */
    public void load(Context context) {
        SearchInfoManager.getInstance(context).update(0);
    }

    public void stop() {
        server.stop(0);
    }
}
