/*
 * Starts a JDK HttpServer on a free local port. Every path gets a small HTML article except /news,
 * which gets a JSON array of count stories and records its query. The base URL goes into the
 * "news_feed_host" preference, which tells the app where to fetch. waitFor is the shared polling
 * helper that tests use to wait for asynchronous UI work.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Serves an article page and a feed of count stories on 127.0.0.1, and names it in the feed setting. */
public final class NewsFeedServer {
    public final String base;
    /**
     * Written on the server's thread and read on the test's thread, hence volatile.
     */
    public volatile String lastFeedQuery;
    private final HttpServer server;

    public NewsFeedServer(Context context, final int count) throws IOException {
        // Port 0 lets the system pick a free port; base then reads back the one chosen.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            StringBuilder body = new StringBuilder("<html><body><h1>Article</h1></body></html>");
            if (exchange.getRequestURI().getPath().equals("/news")) {
                lastFeedQuery = exchange.getRequestURI().getQuery();
                body.setLength(0);
                // For count 2 this builds [{"id":1,"title":"Story
                // 1","url":"<base>/story1.html"},{"id":2,...,"url":"<base>/story2.html"}], where
                // the closing bracket comes from the next step.
                for (int i = 1; i <= count; i++) {
                    body.append(i == 1 ? "[" : ",").append("{\"id\":").append(i).append(",\"title\":\"Story ").append(i)
                            .append("\",\"url\":\"").append(base).append("/story").append(i).append(".html\"}");
                }
                // With count 0 the loop added nothing, so "[]" is the whole body; otherwise only
                // the closing bracket is appended.
                body.append(count == 0 ? "[]" : "]");
            }
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent before the body is written.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // commit writes the setting synchronously, so it is stored before the constructor returns
        // and the activity starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("news_feed_host", base).commit();
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until the work threads have made condition true. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms sleep plus 20 ms of main-looper time, about five seconds;
        // idleFor also moves the looper clock forward, so delayed posts run.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }
}
