/*
 * start opens the screen with a from code, and onCreate builds an ad loader for that code with
 * this activity as its listener. A loaded ad is attached over the screen's content, a failure
 * finishes the screen, and onDestroy unhooks and destroys the loader.
 */
package com.selvivo.browser.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvivo.browser.R;

import unnamed.AdError;
import unnamed.AdLoadListener;
import unnamed.AdResponse;
import unnamed.NativeAdLoader;

/**
 * Shows a loading screen while the reward ad is fetched from the ad SDK, then shows the ad in its
 * place; with no ad the screen closes. The "from" extra says which entry opened it.
 */
public class RewardLoadingActivity extends Activity implements AdLoadListener {
    private NativeAdLoader adLoader;

    public static void start(Context context, int from) {
        Intent intent = new Intent(context, RewardLoadingActivity.class);
        intent.putExtra("from", from);
        // A non-activity context has no task to start into, so the intent needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_loading);
        // The ad unit name is the fixed prefix followed by from; e.g. 3 appends "3", and a missing
        // extra appends "0".
        adLoader = new NativeAdLoader.Builder(this, "SuperAI-Reward-" + getIntent().getIntExtra("from", 0)).build();
        adLoader.setAdListener(this);
        adLoader.load();
    }

    @Override
    public void onAdLoaded(AdResponse ad) {
        ad.attachView(findViewById(android.R.id.content));
    }

    @Override
    public void onAdFailed(AdError error) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before destroy, so the loader no longer calls into this
        // activity.
        adLoader.setAdListener(null);
        adLoader.destroy();
        super.onDestroy();
    }
}
