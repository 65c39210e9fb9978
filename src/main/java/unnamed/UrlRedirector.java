/*
 * Loads substring-to-URL rules from a data file at construction, and on redirect loads the mapped
 * URL into a WebView whose current URL contains a rule's key. The rule map is filled once and kept
 * for the object's lifetime.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public final class UrlRedirector {

    private HashMap<String, String> rules;
    private Context appContext;
    private String lastUrl;

    public UrlRedirector(Context context) {
        this.rules = new HashMap<String, String>();
        this.lastUrl = "";
        this.appContext = context.getApplicationContext();
        loadRules(context);
    }

    // each line of the data file holds "key######url"
    private void loadRules(Context context) {
        InflaterInputStream iis = null;
        try {
            // Inflater(true) reads raw deflate data with no zlib header; if opening fails iis
            // stays null and the rule map stays empty.
            iis = new InflaterInputStream(FileTimeUtils.open(context, "s_w_j_n.dat"), new Inflater(true));
        } catch (Exception ignored) {
        }
        if (iis != null) {
            InputStreamReader is = null;
            BufferedReader br = null;
            try {
                is = new InputStreamReader(iis, "UTF-8");
                br = new BufferedReader(is);
                String urlLine;
                while ((urlLine = br.readLine()) != null) {
                    // For example "abc######def" gives key abc and value def; lines with fewer
                    // than two parts are skipped and parts after the second are ignored.
                    String[] s = urlLine.trim().split("######");
                    if (s.length >= 2) {
                        rules.put(s[0], s[1]);
                    }
                }
            } catch (Exception ignored) {
            } finally {
                // Runs even when reading throws; the reader is closed before the stream reader
                // under it.
                CryptoUtils.closeQuietly(br);
                CryptoUtils.closeQuietly(is);
            }
        }
    }

    public final void redirect(WebView webView) {
        if (webView != null) {
            String urlToLoad = UrlUtils.toUrl(webView.getUrl());
            if (rules != null && !TextUtils.isEmpty(urlToLoad)) {
                String redirectedUrl = null;
                // Every rule is checked and the last match in HashMap iteration order wins, which
                // is not a fixed order; with no match redirectedUrl stays null and nothing loads.
                for (Map.Entry<String, String> rule : rules.entrySet()) {
                    redirectedUrl = urlToLoad
                            .contains(rule.getKey()) ? rule.getValue() : redirectedUrl;
                }
                if (!TextUtils.isEmpty(redirectedUrl)) {
                    webView.loadUrl(redirectedUrl);
                }
            }
        }
    }
}
