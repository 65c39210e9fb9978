/*
 * Base activity that builds four ActivityFeature objects in onCreate, each given this activity. On
 * finish it notifies whichever one has been stored in currentFeature.
 */
package com.lorvovia.org.view;

import android.app.Activity;
import android.os.Bundle;

import unnamed.ActivityFeature;
import unnamed.AppFeatureFour;
import unnamed.AppFeatureTwo;
import unnamed.AppFeatureOne;
import unnamed.AppFeatureThree;

public class BaseActivity extends Activity {

    public ActivityFeature[] features;

    /**
     * Assigned outside this class; finish calls its onFinish after the activity's own finish and
     * skips the call while it is null.
     */
    public ActivityFeature currentFeature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        features = new ActivityFeature[4];
        features[0] = new AppFeatureOne(this);
        features[1] = new AppFeatureTwo(this);
        features[2] = new AppFeatureThree(this);
        features[3] = new AppFeatureFour(this);
    }

    @Override
    public void finish() {
        super.finish();
        if (currentFeature != null) {
            currentFeature.onFinish();
        }
    }
}
