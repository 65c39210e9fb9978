// Stand-in for the search-protocol SDK's client. The search host is the one the setting
// "search_service_host" names (e.g. http://127.0.0.1:8080); with none set there is no search info.
// GET <host>/search_info?pos= answers {"show_hotword_rank": 1 or 0, "show_se_header": 1 or 0, "engines":[{name, url, icon, color}],
//   "hotwords":[{txt, jump_url, tag_img, comment, scene}], "channels":[{key, name, url, native}],
//   "top_rank":[{id, name, details:[{id, rank, text, tag, img, url}]}]}; an engine's or channel's
//   url holds "%s" where the query goes. The client keeps show_hotword_rank and show_se_header in the SDK's
//   preferences (SearchPrefs) as "search_show_hotword_rank" and "search_show_se_header".
// GET <host>/suggest?q=&se= answers a JSON array of strings.
// GET <host>/top_rank_click?id= records a tap on a rank entry.
package org.solrirel.searchprotocol.lib;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.solrirel.searchprotocol.lib.model.TopRankCategory;
import org.solrirel.searchprotocol.lib.model.TopRankDetail;

import unnamed.SearchPrefs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class SearchProtocolClient {
    /** The parsed search info; every list is empty when the answer held none. */
    public static final class Info {
        public final List<SEInfo> engines = new ArrayList<SEInfo>();
        public final List<HWInfo> hotWords = new ArrayList<HWInfo>();
        public final List<SEChannelInfo> channels = new ArrayList<SEChannelInfo>();
        public final List<TopRankCategory> topRanks = new ArrayList<TopRankCategory>();
    }

    /** The host's search info as JSON text, or null when there is no host or the request fails. */
    public static String fetchInfo(Context context, String pos) {
        String body = get(context, "search_info", "pos", pos);
        try {
            JSONObject json = new JSONObject(body);
            SearchPrefs.getPrefs(context).edit()
                    .putInt("search_show_hotword_rank", json.optInt("show_hotword_rank"))
                    .putInt("search_show_se_header", json.optInt("show_se_header")).apply();
        } catch (Exception e) {
            // no answer: the switches stay as the host last gave them
        }
        return body;
    }

    public static Info parseInfo(String body) throws Exception {
        Info info = new Info();
        JSONObject json = new JSONObject(body);
        JSONArray array = json.optJSONArray("engines");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            SEInfo se = new SEInfo();
            se.name = o.optString("name");
            se.url = o.optString("url");
            se.iconDownloadUrl = o.optString("icon");
            se.color = o.optString("color");
            info.engines.add(se);
        }
        array = json.optJSONArray("hotwords");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            HWInfo hw = new HWInfo();
            hw.txt = o.optString("txt");
            hw.jumpUrl = o.optString("jump_url");
            hw.tagImgUrl = o.optString("tag_img");
            hw.comment = o.optString("comment");
            hw.scene = o.optString("scene");
            info.hotWords.add(hw);
        }
        array = json.optJSONArray("channels");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            SEChannelInfo channel = new SEChannelInfo();
            channel.channelKey = o.optString("key");
            channel.channelName = o.optString("name");
            channel.channelUrl = o.optString("url");
            channel.isNative = o.optInt("native");
            info.channels.add(channel);
        }
        array = json.optJSONArray("top_rank");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            List<TopRankDetail> details = new ArrayList<TopRankDetail>();
            JSONArray detailArray = o.optJSONArray("details");
            for (int j = 0; detailArray != null && j < detailArray.length(); j++) {
                JSONObject d = detailArray.getJSONObject(j);
                details.add(new TopRankDetail(d.optInt("id"), d.optInt("rank"), d.optString("text"),
                        d.optString("tag"), d.optString("img"), d.optString("url")));
            }
            info.topRanks.add(new TopRankCategory(o.optString("id"), o.optString("name"), details));
        }
        return info;
    }

    /** The host's suggestions for key, empty on any failure. */
    public static List<String> fetchSuggest(Context context, String key, String se) {
        List<String> words = new ArrayList<String>();
        String body = get(context, "suggest", "q", key, "se", se);
        try {
            JSONArray array = new JSONArray(body);
            for (int i = 0; i < array.length(); i++) {
                words.add(array.getString(i));
            }
        } catch (Exception e) {
            words.clear();
        }
        return words;
    }

    public static void reportTopRankClick(Context context, int id) {
        get(context, "top_rank_click", "id", String.valueOf(id));
    }

    private static String get(Context context, String path, String... params) {
        String host = PreferenceManager.getDefaultSharedPreferences(context).getString("search_service_host", null);
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        Uri.Builder uri = Uri.parse(host).buildUpon().appendPath(path);
        for (int i = 0; i + 1 < params.length; i += 2) {
            uri.appendQueryParameter(params[i], params[i + 1] == null ? "" : params[i + 1]);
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
            return body.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
