/*
 * Collects a name and an address, and on save hands them to BookmarkManager before returning to
 * the caller. The back icon finishes without setting a result, so the caller gets the default
 * canceled result.
 */
package com.selvivo.browser.privacy.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selvivo.browser.R;
import com.selvivo.browser.widgets.TitleBar;

import unnamed.BookmarkManager;
import unnamed.DisplayUtils2;
import unnamed.InputUtil;

/**
 * Adds a site to the privacy space by name and url; the save icon stores it and closes with
 * RESULT_OK.
 */
public class PrivacyAddSitesActivity extends PrivacyBaseActivity {
    private EditText nameEdit;
    private EditText urlEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_add_sites_layout);
        ((TitleBar) findViewById(R.id.titelbar)).setmRightImageSrc(R.drawable.save_icon);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        urlEdit = (EditText) findViewById(R.id.edit_url);
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the address is checked; the name may be empty.
                String url = urlEdit.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    DisplayUtils2.showToast(context, getString(R.string.privacy_invalid_url), 0);
                    return;
                }
                if (!url.contains("://")) {
                    url = "http://" + url;
                }
                BookmarkManager.getInstance().addEntry(url, nameEdit.getText().toString().trim(), null, true);
                setResult(RESULT_OK);
                finish();
            }
        });
        // The keyboard opens on the address field, the one that must be filled.
        InputUtil.showSoftInput(urlEdit);
    }
}
