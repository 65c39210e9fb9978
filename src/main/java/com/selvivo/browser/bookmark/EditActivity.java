/*
 * Edit form for a bookmark's name and URL. It reads both from the EDIT.name and EDIT.url extras
 * and closes at once if either is empty. On save it checks the name and URL, and finish returns
 * the trimmed values with RESULT_OK only after a save that passed these checks.
 */
package com.selvivo.browser.bookmark;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.InputUtil;
import unnamed.DisplayUtils2;

public class EditActivity extends ThemeBaseActivity {
    EditText nameEdit;
    EditText urlEdit;
    boolean saved = false;
    private TextView saveText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_bookmark_activity);
        String name = getIntent().getStringExtra("com.selvivo.browser.EDIT.name");
        String url = getIntent().getStringExtra("com.selvivo.browser.EDIT.url");

        // Finishing here happens before the fields are bound, so nameEdit stays null; saved is
        // still false, so finish never reads it.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nameEdit = (EditText) findViewById(R.id.edit_name);
        nameEdit.setText(name);
        urlEdit = (EditText) findViewById(R.id.edit_url);
        urlEdit.setText(url);
        saveText = (TextView) findViewById(R.id.right_text);
        saveText.setText(getApplicationContext().getResources().getString(R.string.save_text));
        saveText.setTextColor(getResources().getColor(R.color.colorAccent));
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mNewName = nameEdit.getText().toString().trim();
                // The name may not contain any ASCII or full-width punctuation in this class: "My
                // Site" passes, while "a/b" or "site.com" is rejected.
                Pattern mPattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
                if (TextUtils.isEmpty(mNewName)) {
                    DisplayUtils2.showToast(context, context.getString(R.string.toast_invalid_name), 1);
                } else {
                    Matcher m = mPattern.matcher(mNewName);
                    if (m.find()) {
                        DisplayUtils2.showToast(context, context.getString(R.string.toast_invalid_name), 1);
                    } else {
                        String mNewUrl = urlEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(mNewUrl)) {
                            // An empty URL shows the same invalid-name toast; the URL text is not
                            // checked further.
                            DisplayUtils2.showToast(context, context.getString(R.string.toast_invalid_name), 1);
                        } else {
                            // saved must be set before finish so that finish attaches the result.
                            saved = true;
                            finish();
                        }
                    }
                }
            }
        });
        // Opens the keyboard on the name field right away.
        InputUtil.showSoftInput(nameEdit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The back icon leaves saved false, so no result is set and the caller receives
        // RESULT_CANCELED and ignores the edit. The text is trimmed again here, the same way it
        // was checked.
        if (saved) {
            Intent intent = new Intent();
            intent.putExtra("com.selvivo.browser.EDIT.name", nameEdit.getText().toString().trim());
            intent.putExtra("com.selvivo.browser.EDIT.url", urlEdit.getText().toString().trim());
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
