/*
 * Plays a video page given by the intent's "extra_video_url" extra and lets the page switch its
 * player to full screen. The chrome client places the page's custom view in a container, keeps the
 * screen on and changes orientation. hideCustomView reverses all of that. The saved orientation
 * and callback are the state shared between the two. Back leaves full screen first, then walks
 * page history, then closes. When opened with the "locker" source, closing also launches a
 * configured H5 video URL.
 */
package com.selvivo.browser.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.webview.SuperBrowserWebView;
import com.selvivo.browser.widgets.BrowserProgressBar;

import unnamed.BrowserSettings;
import unnamed.ColorParser;
import unnamed.H5ConfigStore;

/**
 * 查看视频详情Activity
 */

public class OpenVideoUrlActivity extends ThemeBaseActivity {
    private SuperBrowserWebView webView;
    /**
     * Holds this activity for the config lookup that runs after super.onBackPressed.
     */
    private Context context2;
    FrameLayout videoContainer;
    BrowserProgressBar progressBar;
    View loadingView;
    View customView;
    /**
     * Requested orientation before full screen began; hideCustomView restores it.
     */
    int savedOrientation;
    WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Shared match-parent params, so each full-screen view fills the container.
     */
    static final FrameLayout.LayoutParams fullscreenParams= new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context2=this;
        setContentView(R.layout.open_video_webview_layout);
        ColorParser.applyStatusBarStyle(getWindow(), BrowserSettings.getInstance(this).statusBarStyle);
        progressBar =  findViewById(R.id.browser_progress_bar);

        webView = (SuperBrowserWebView) findViewById(R.id.webview);
        videoContainer=(FrameLayout) findViewById(R.id.video_container);
        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The older overload forwards with a requested orientation of 0, which is then
                // applied through setRequestedOrientation.
                onShowCustomView(view,0,callback);
            }

            @Override
            public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
                if (view == null)
                    return;
                // While a view is already showing, a second request is refused by telling its
                // callback the view is hidden.
                if ((customView != null) && (callback != null)) {
                    callback.onCustomViewHidden();
                    return;
                }
                // Saved before anything changes, so the pre-full-screen orientation can be
                // restored.
                savedOrientation = getRequestedOrientation();
                customView = view;
                customViewCallback = callback;
                if (videoContainer != null) {
                    videoContainer.addView(view, fullscreenParams);
                    videoContainer.setVisibility(View.VISIBLE);
                }
                view.setKeepScreenOn(true);
                setRequestedOrientation(requestedOrientation);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

            @Override
            public View getVideoLoadingProgressView() {
                if (loadingView == null) {
                    // Inflated once and reused on later requests, backed by a hardware layer.
                    loadingView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.video_loading_progress, null);
                    loadingView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
                return loadingView;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar only gets new values here; nothing in this activity hides it.
                progressBar.updateProgress(newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        Intent intent=getIntent();
        String url=intent.getStringExtra("extra_video_url");
        // A missing or empty URL closes the activity at once.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);

    }

    @Override
    public void onBackPressed() {
        // Full screen is handled first, so back leaves the video player before it navigates or
        // exits.
        if (isCustomViewShowing()) {
            hideCustomView();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                webView.destroy();
                super.onBackPressed();
                // Applies only when the source extra is exactly "locker". An empty "h5.video.url"
                // config value means nothing is launched.
                if (getIntent()!=null && TextUtils.equals(getIntent().getStringExtra("extra_from_source"),"locker")){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    final String url = H5ConfigStore.getInstance(context2).get("h5.video.url");
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    intent.setData(Uri.parse(url));
                    // The VIEW intent is limited to this app's own package, and NEW_TASK starts it
                    // outside the finishing activity's task.
                    intent.setPackage(getPackageName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }
    }

    public final void hideCustomView() {
        // Does nothing when no custom view is showing. The keep-screen-on flag set on show is
        // cleared here.
        if (customView != null) {
            customView.setKeepScreenOn(false);
            customView.setVisibility(View.GONE);
            try {
                if (videoContainer != null) {
                    // Removal failures are swallowed, so the cleanup below still runs.
                    videoContainer.removeView(customView);
                    videoContainer.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            // Cleared before the callback, so isCustomViewShowing already reports false.
            customView = null;
            // The callback is invoked only below API 19, and the page is reloaded only on API 23
            // and above.
            if (customViewCallback != null && Build.VERSION.SDK_INT < 19) {
                try {
                    customViewCallback.onCustomViewHidden();
                } catch (Throwable ignored) {
                }
            }
            if (webView != null) {
                if (Build.VERSION.SDK_INT >= 23) {
                    webView.reload();
                }
            }
            // Restores the orientation saved when full screen began.
            setRequestedOrientation(savedOrientation);
        }
    }

    private boolean isCustomViewShowing() {
        return customView != null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing exits full screen first, so the player is not left full screen in the
        // background.
        if (isCustomViewShowing()) {
            hideCustomView();
        }
        if (webView!=null){
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView!=null){
            webView.onResume();
        }

    }
}
