/*
 * Collects a date as separate year, month and day fields. Through SaveClickListener it either
 * saves the date as the security question answer or checks it against the saved answer, depending
 * on openType from the launching intent. Helper listeners move focus from day to month to year as
 * digits are typed, and swap each field's hint on focus. After a successful check it opens
 * PatternActivity and closes itself.
 */
package com.selvivo.browser.privacy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivo.browser.R;
import com.selvivo.browser.widgets.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import unnamed.InputUtil;

/**
 * 隐私的问题密码的填写activity
 */

public class PrivacyQuestionSetActivity extends PrivacyBaseActivity {

    /**
     * Snapshot of the three fields taken by readInputs; isInputValid and parseDate read these, so
     * readInputs must run before parseDate.
     */
    private String yearText;
    private String monthText;
    private String dayText;

    EditText yearInput;
    EditText monthInput;
    EditText dayInput;
    /**
     * 1 means set the answer and 2 means verify it. With no key_open_type it is -1, which leaves
     * both notation views as laid out and makes the save button do nothing.
     */
    int openType;

    private LinearLayout setNotation;
    private TextView findNotation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_question_set_layout);
        Intent intent = getIntent();
        // openType must be read before the views below, because they choose the set or find
        // notation from it.
        handleIntent(intent);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titelbar);
        titleBar.setmRightImageSrc(R.drawable.save_icon);

        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.right_image).setOnClickListener(new SaveClickListener(this));

        yearInput = (EditText) findViewById(R.id.year);
        monthInput = (EditText) findViewById(R.id.month);
        dayInput = (EditText) findViewById(R.id.day);
        findNotation = (TextView) findViewById(R.id.question_find_notation);
        setNotation = (LinearLayout) findViewById(R.id.question_set_notation);
        if (openType == 1) {
            findNotation.setVisibility(View.GONE);
            setNotation.setVisibility(View.VISIBLE);
        } else if (openType == 2) {
            findNotation.setVisibility(View.VISIBLE);
            setNotation.setVisibility(View.GONE);
        }

        dayInput.addTextChangedListener(new DayTextWatcher(this));
        monthInput.addTextChangedListener(new MonthTextWatcher(this));
        dayInput.setOnFocusChangeListener(new DayFocusListener(this));
        monthInput.setOnFocusChangeListener(new MonthFocusListener(this));
        yearInput.setOnFocusChangeListener(new YearFocusListener(this));

        // Day takes focus first because the text watchers chain day to month to year.
        InputUtil.showSoftInput(dayInput);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest launch; only openType is refreshed,
        // and the notation views keep their current visibility.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            finish();
        }
        openType = intent.getIntExtra("key_open_type", -1);

    }

    //判断输入是否合法
    final boolean isInputValid() {
        boolean result = false;
        readInputs();
        // Cheap checks come first: all fields filled, month at most 12 and a year of exactly four
        // characters, so a year of 199 fails here before any parsing.
        if (!TextUtils.isEmpty(yearText) && !TextUtils.isEmpty(monthText) &&
                !TextUtils.isEmpty(dayText) && Integer.parseInt(monthText) <= 12 && yearText.length() == 4) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            // Non-lenient parsing rejects dates that do not exist, such as 2023/02/30, which
            // lenient parsing would roll over to March 2.
            format.setLenient(false);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                format.parse(yearText + "/" + monthText + "/" + dayText);
                result = true;
            } catch (Exception ignored) {
            }

        }
        return result;
    }

    //验证成功，跳转修改密码
    final void onVerifySuccess() {
        showToast(getString(R.string.privacy_set_privacy_question_verify_success));
        Intent intent = new Intent(this, PatternActivity.class);
        // CLEAR_TOP closes the activities above an existing PatternActivity in the task instead of
        // stacking another one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("key_pattern_set_type", 1);
        startActivity(intent);
        finish();
    }

    /**
     * Parses the fields last read by readInputs as a UTC date. On failure it shows the save or
     * verify error for the current openType and returns null, which callers treat as the signal to
     * stop.
     */
    final Date parseDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = format.parse(yearText + "/" + monthText + "/" + dayText);
        } catch (Exception e) {
            if (openType == 1) {
                showToast(getString(R.string.privacy_set_privacy_question_saved_error));
            } else if (openType == 2) {
                showToast(getString(R.string.privacy_set_privacy_question_verify_error));
            }
            e.printStackTrace();
        }
        return date;
    }

    final void readInputs() {
        yearText = yearInput.getText().toString();
        monthText = monthInput.getText().toString();
        dayText = dayInput.getText().toString();
    }

    void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }


    /**
     * No-op TextWatcher, so the day and month watchers override only onTextChanged.
     */
    public abstract static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
