/*
 * Runs a JDK HttpServer on a free local port with one /weather context. Each request's query is
 * recorded first. When status is not 200, that status is returned with no body. Otherwise the
 * reply is JSON weather for the city in a leading city= parameter, or Berlin. The port goes into
 * "weather_host", and stop also resets WeatherRequestManager for this context.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A weather host on 127.0.0.1, named in the setting "weather_host". It answers a city's weather
 * (an auto-located request is in Berlin): 21 °C, sunny, and five days from today; or, with
 * status set, that HTTP error.
 */
public final class WeatherHost {
    /**
     * Queries are kept in arrival order, including the ones answered with an error, because each
     * is added before status is checked.
     */
    public final List<String> queries = new CopyOnWriteArrayList<String>();
    /**
     * Read on every request, so a change affects only the requests after it.
     */
    public volatile int status = 200;
    /**
     * Inserted into the JSON unquoted, so it must be valid JSON text; the default "null" gives
     * "warn":null.
     */
    public volatile String warn = "null";
    private final HttpServer server;
    private final Context context;

    public WeatherHost(Context context) throws IOException {
        this.context = context;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/weather", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            queries.add(query);
            if (status != 200) {
                // A length of -1 sends the status with no response body.
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
                return;
            }
            // "city=Paris&lang=en" gives Paris; a query not starting with city= gives Berlin.
            String city = query.startsWith("city=") ? query.substring(5).split("&")[0] : "Berlin";
            StringBuilder days = new StringBuilder();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Five days starting today, one day (86400000 ms) apart: max runs from 25 to 29 and
            // min from 10 to 14; day 1 has code 12 and direction -1, and every other day has 32
            // and 2.
            for (int i = 0; i < 5; i++) {
                days.append(i == 0 ? "" : ",").append("{\"date\":\"")
                        .append(format.format(System.currentTimeMillis() + i * 86400000L))
                        .append("\",\"code\":").append(i == 1 ? 12 : 32).append(",\"max\":").append(25 + i)
                        .append(",\"min\":").append(10 + i).append(",\"direction\":").append(i == 1 ? -1 : 2).append('}');
            }
            // next_time is one hour (3600000 ms) after the moment of the request.
            byte[] body = ("{\"city\":\"" + city + "\",\"next_time\":" + (System.currentTimeMillis() + 3600000L)
                    + ",\"weather\":{\"code\":32,\"convert_code\":32,\"temp\":21,\"daily_desc\":\"Sunny\","
                    + "\"atmosphere\":{\"humidity\":65,\"visibility\":10.5},\"wind\":{\"direction\":2,\"speed\":12},"
                    + "\"warn\":" + warn + ",\"forecast\":[" + days + "]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("weather_host", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
    }

    /** Stops the host and drops the weather client that this test's app started. */
    public void stop() {
        server.stop(0);
        // Resetting the request manager after stopping the server leaves the next test's app with
        // no weather client from this one.
        WeatherRequestManager.getInstance(context).reset();
    }
}
