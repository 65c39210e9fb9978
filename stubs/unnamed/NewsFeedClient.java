// Stand-in for the news SDK's feed service client. The feed host is the one the setting
// "news_feed_host" names (e.g. http://127.0.0.1:8080); with none set there is no feed.
// GET <host>/news?category=&count=[&title=] answers a JSON array of
// {id, title, url, orig_url, img_url, category}.
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class NewsFeedClient {
    /** The feed's articles; title, if given, asks for the ones related to it. Empty on any failure. */
    public static List<NewsItem> load(Context context, int category, String title, int count) {
        List<NewsItem> news = new ArrayList<NewsItem>();
        String host = SharedPrefsHelper.getString(context, "news_feed_host", null);
        if (TextUtils.isEmpty(host)) {
            return news;
        }
        Uri.Builder uri = Uri.parse(host).buildUpon().appendPath("news")
                .appendQueryParameter("category", String.valueOf(category))
                .appendQueryParameter("count", String.valueOf(count));
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            JSONArray array = new JSONArray(body.toString("UTF-8"));
            for (int i = 0; i < array.length() && i < count; i++) {
                JSONObject json = array.getJSONObject(i);
                NewsItem item = new NewsItem();
                item.id = json.optLong("id");
                item.title = json.optString("title");
                item.url = json.optString("url");
                item.origUrl = json.optString("orig_url");
                item.imageUrl = json.optString("img_url");
                item.category = json.optInt("category");
                news.add(item);
            }
        } catch (Exception e) {
            news.clear();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return news;
    }
}
