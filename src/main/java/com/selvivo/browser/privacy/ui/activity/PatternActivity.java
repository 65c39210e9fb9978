/*
 * Checks and stores the privacy space's pattern lock. onCreate picks the mode from the intent
 * extra and the stored password. PatternView then reports each finished drawing to onPatternDone,
 * which either compares its digest with PrivacySettings.password or collects two matching drawings
 * before saving the digest. setType is shared by every step and by opensLocked, which
 * PrivacyBaseActivity.onStart reads; onCreate runs before onStart, so the mode is set by then.
 * openSpace clears PrivacyConfig's lock flag before it starts PrivacyHomeActivity.
 */
package com.selvivo.browser.privacy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivo.browser.R;
import com.selvivo.browser.privacy.ui.widget.PatternView;

import unnamed.KeyProvider;
import unnamed.PrivacyConfig;
import unnamed.PrivacySettings;
import unnamed.SharedPrefsHelper;

/**
 * The privacy space's pattern lock. Extra key_pattern_set_type: 1 sets a new pattern and opens the
 * space, 2 changes it from inside the space; without it the pattern unlocks the space, or is set
 * first when there is none. A new pattern is drawn twice.
 */
public class PatternActivity extends PrivacyBaseActivity implements PatternView.OnPatternListener {
    /**
     * Set only in onCreate, where it may move from 0 to 1; it never changes after that.
     */
    private int setType;
    /** The first drawing of a new pattern, waiting for the second. */
    private String firstPattern;
    private TextView hintView;
    private PatternView patternView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pattern_layout);
        setType = getIntent().getIntExtra("key_pattern_set_type", 0);
        // With no stored password there is nothing to compare against, so an unlock request
        // becomes a set request (0 becomes 1), and the hint below asks for a new pattern.
        if (setType == 0 && TextUtils.isEmpty(PrivacySettings.getInstance(context).password)) {
            setType = 1;
        }
        hintView = (TextView) findViewById(R.id.pattern_hint);
        hintView.setText(setType == 0 ? R.string.pattern_draw_unlock : R.string.pattern_draw_new);
        patternView = (PatternView) findViewById(R.id.pattern_view);
        patternView.setOnPatternListener(this);
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View forgot = findViewById(R.id.pattern_forgot);
        // The instance is fetched before the static getter, the same order openSpace and
        // PrivacyBaseActivity.onStart keep.
        PrivacyConfig.getInstance();
        // The security question resets a forgotten pattern, once it is set.
        if (setType == 0 && !TextUtils.isEmpty(PrivacyConfig.getQuestionAnswer())) {
            forgot.setVisibility(View.VISIBLE);
            forgot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PatternActivity.this, PrivacyQuestionSetActivity.class);
                    // Open type 2 is the one case PrivacyBaseActivity lets show while the space is
                    // locked.
                    intent.putExtra("key_open_type", 2);
                    startActivity(intent);
                }
            });
        }
    }

    /** Changing the pattern asks for the old one while the space is locked; unlocking and setting do not. */
    @Override
    boolean opensLocked() {
        return setType != 2;
    }

    @Override
    public void onPatternDone(String pattern) {
        // The drawing is cleared at once, so every outcome, an error hint included, waits for a
        // fresh drawing.
        patternView.clear();
        // Fewer than four dots is rejected in every mode. In set mode firstPattern is kept, so a
        // short second drawing such as "012" does not cancel the first.
        if (pattern.length() < 4) {
            hintView.setText(R.string.pattern_too_short);
            return;
        }
        String key = KeyProvider.digest(pattern);
        PrivacySettings settings = PrivacySettings.getInstance(context);
        if (setType == 0) {
            if (key.equals(settings.password)) {
                openSpace();
            } else {
                hintView.setText(R.string.pattern_wrong);
            }
        } else if (firstPattern == null) {
            firstPattern = pattern;
            hintView.setText(R.string.pattern_draw_again);
        } else if (!firstPattern.equals(pattern)) {
            firstPattern = null;
            hintView.setText(R.string.pattern_mismatch);
        } else {
            // Both the in-memory settings and the stored preference are updated, so the next
            // unlock in this process matches without rereading.
            settings.password = key;
            SharedPrefsHelper.putString(context, PrivacySettings.KEY_PASSWORD, key);
            Toast.makeText(this, R.string.pattern_saved, Toast.LENGTH_SHORT).show();
            // Type 1 goes on into the space; type 2 was started from inside it and just returns.
            if (setType == 1) {
                openSpace();
            } else {
                finish();
            }
        }
    }

    private void openSpace() {
        PrivacyConfig.getInstance();
        // The lock is cleared before the home screen starts; otherwise its onStart would see the
        // space locked and send the user back here.
        PrivacyConfig.setLocked(false);
        Intent intent = new Intent(this, PrivacyHomeActivity.class);
        // CLEAR_TOP reuses a home screen already in the task and drops the screens above it, and
        // finish keeps this screen out of the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
