/*
 * Handles requests to add a website on the main thread and supplies an encoded parameter string. A
 * message with what 1 carries a JSON string; the handler first tries to open the named app or a
 * URL handler, then may load the URL in the active tab, and otherwise adds the site through the
 * controller with a success toast. setWebViewController must have been called, or each request
 * only shows the failure toast; onDestroy drops queued messages.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.selvivo.browser.R;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WebStoreInterface {
    protected static final String TAG = "WebStoreInterface";
    protected static final int MSG_ADD_WEBSITE = 1;
    protected static final int MSG_OPEN_URL = 2;
    protected static final int MSG_MANUAL_ADD_WEBSITE = 3;
    /**
     * Bound to the main looper, so messages sent from any thread are handled on the UI thread;
     * only what 1 has a case here.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        if (WebStoreInterface.this.mWebViewController != null) {
                            // msg.obj must be a String; malformed JSON lands in the catch below
                            // and shows the failure toast.
                            JSONObject json = new JSONObject((String) msg.obj);
                            String packageName = json.optString("packagename");
                            String url = json.optString("url");
                            boolean found = false;
                            // An installed app is launched; if it is not installed and openUrl
                            // reports success, handling also ends. An empty package name, or
                            // openUrl returning false, moves on.
                            if (!TextUtils.isEmpty(packageName)) {
                                if (AppInstalledChecker.isInstalled(WebStoreInterface.this.mContext, packageName)) {
                                    AppLauncher.launch(WebStoreInterface.this.mContext, packageName);
                                    break;
                                } else if (UrlHandler.openUrl(WebStoreInterface.this.mContext, url, R.anim.window_fade_in, R.anim.window_fade_out)) {
                                    break;
                                }
                            }
                            if (msg.arg1 == 0) {
                                found = true;
                            }
                            // With arg1 0 and a non-empty URL the page loads in the active tab
                            // instead of being added; otherwise the site is added.
                            if (found && !TextUtils.isEmpty(url)) {
                                WebStoreInterface.this.mWebViewController.getActiveTab().loadUrl(url);
                                break;
                            }
                            FullScreenState fullScreenState = new FullScreenState((byte) 0);
                            fullScreenState.title = json.optString("title");
                            fullScreenState.url = url;
                            fullScreenState.iconUrl = json.optString("tinyicon");
                            String siteId = json.optString("id");
                            // Without an id the site gets bgColor -1 and no deep color; with one,
                            // the color comes from bg_color and isDeepColor is true when
                            // is_deep_color is 0 or absent, since optInt returns 0 for a missing
                            // key.
                            if (TextUtils.isEmpty(siteId)) {
                                fullScreenState.isDeepColor = false;
                                fullScreenState.bgColor = -1;
                            } else {
                                fullScreenState.bgColor = ColorParser.parseColor(json.optString("bg_color"));
                                fullScreenState.id = siteId;
                                fullScreenState.isDeepColor = json.optInt("is_deep_color") == 0;
                            }
                            "1".equals(json.optString("ispublic"));
                            json.optString("icon");
                            WebStoreInterface.this.mWebViewController.addWebsite(fullScreenState);
                            // Success toasts are throttled to one per second: adds at time T,
                            // T+400 ms and T+1200 ms show toasts only at T and T+1200.
                            // mToastTimestamp starts at 0, so the first add always shows one.
                            if (System.currentTimeMillis() - WebStoreInterface.this.mToastTimestamp > 1000) {
                                DisplayUtils2.showToast(WebStoreInterface.this.mContext.getApplicationContext(), WebStoreInterface.this.mContext.getString(R.string.succeeded_to_add), 0);
                                WebStoreInterface.this.mToastTimestamp = System.currentTimeMillis();
                            }
                            break;
                        }
                        DisplayUtils2.showToast(WebStoreInterface.this.mContext.getApplicationContext(), WebStoreInterface.this.mContext.getString(R.string.failed_to_add), 0);
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DisplayUtils2.showToast(WebStoreInterface.this.mContext.getApplicationContext(), WebStoreInterface.this.mContext.getString(R.string.failed_to_add), 0);
                        break;
                    }
            }
        }
    };
    protected long mToastTimestamp;
    public Context mContext;
    public BrowserController mWebViewController;

    public WebStoreInterface(Context context) {
        mContext = context;
    }

    public void setWebViewController(BrowserController browserController) {
        mWebViewController = browserController;
    }

    /**
     * Builds the listed analytics parameters, passes them through CryptoUtils.encrypt with the
     * KeyProvider key and then CryptoUtils.encode, and URL-encodes the result as UTF-8; any
     * exception returns the empty string.
     */
    public String getParamsJSON() {
        String str = "";
        try {
            return URLEncoder.encode(CryptoUtils.encode(CryptoUtils.encrypt(AnalyticsParams.getInstance().buildParams(this.mContext, AnalyticsParams.Param.client_id, AnalyticsParams.Param.android_id, AnalyticsParams.Param.product_id, AnalyticsParams.Param.channel_id, AnalyticsParams.Param.version_code, AnalyticsParams.Param.version_name, AnalyticsParams.Param.mode, AnalyticsParams.Param.manufacturer, AnalyticsParams.Param.sdk, AnalyticsParams.Param.os, AnalyticsParams.Param.network, AnalyticsParams.Param.country_code, AnalyticsParams.Param.locale, AnalyticsParams.Param.sigHash, AnalyticsParams.Param.pkg, AnalyticsParams.Param.width, AnalyticsParams.Param.height, AnalyticsParams.Param.densityDpi, AnalyticsParams.Param.installSource, AnalyticsParams.Param.network_int, AnalyticsParams.Param.localTime, AnalyticsParams.Param.timezoneOffset, AnalyticsParams.Param.fakeIp), KeyProvider.getKey())), "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * Removes every queued message of the three codes so none is handled after the owner is
     * destroyed.
     */
    public void onDestroy() {
        if (this.mHandler != null) {
            this.mHandler.removeMessages(1);
            this.mHandler.removeMessages(3);
            this.mHandler.removeMessages(2);
        }
    }
}
