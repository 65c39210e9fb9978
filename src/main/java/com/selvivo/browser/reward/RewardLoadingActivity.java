package com.selvivo.browser.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvivo.browser.R;

/**
 * Shows a loading screen while a reward is fetched. The "from" extra says which entry opened it.
 */
public class RewardLoadingActivity extends Activity {
    public static void start(Context context, int from) {
        Intent intent = new Intent(context, RewardLoadingActivity.class);
        intent.putExtra("from", from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_loading);
    }
}
