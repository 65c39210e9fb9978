/*
 * Turns touches into a string of dot digits. A down starts a new string, each move adds any newly
 * touched dot once, and an up hands the string to the listener without clearing it. onDraw reads
 * the same string to join the dots in order and color the chosen ones, and the owner calls clear
 * to start over.
 */
package com.selvivo.browser.privacy.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 3x3 grid of dots. A drag across them draws a pattern, handed to the listener as the dots'
 * numbers (0 to 8, row by row) when the finger lifts.
 */
public class PatternView extends View {
    /**
     * Digits '0' to '8', each at most once, in the order the finger reached them.
     */
    private final StringBuilder pattern = new StringBuilder();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clear() {
        pattern.setLength(0);
        invalidate();
    }

    private float centerX(int dot) {
        // The column is dot % 3. For example, dot 5 sits in column 2, so its center is 2.5 thirds
        // of the width across; centerY does the same with the row dot / 3.
        return (dot % 3 + 0.5f) * getWidth() / 3;
    }

    private float centerY(int dot) {
        return (dot / 3 + 0.5f) * getHeight() / 3;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.setLength(0);
                // fall through: the first touch may hit a dot
            case MotionEvent.ACTION_MOVE:
                // The hit radius is an eighth of the shorter side, e.g. 37.5 px on a 300 px
                // square. That is less than half the gap between dots, so one position hits at
                // most one dot. Only the event's current point is tested, so a dot the finger
                // skips past between two events is not added.
                float radius = Math.min(getWidth(), getHeight()) / 8f;
                for (int dot = 0; dot < 9; dot++) {
                    char c = (char) ('0' + dot);
                    if (pattern.indexOf(String.valueOf(c)) < 0
                            && Math.hypot(event.getX() - centerX(dot), event.getY() - centerY(dot)) < radius) {
                        pattern.append(c);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap that touched no dot reports nothing.
                if (pattern.length() > 0 && listener != null) {
                    listener.onPatternDone(pattern.toString());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn dots use a smaller radius than the hit area, a twentieth of the shorter side.
        float radius = Math.min(getWidth(), getHeight()) / 20f;
        paint.setColor(0xFF2196F3);
        // Lines are drawn first so the dots cover their ends.
        for (int i = 1; i < pattern.length(); i++) {
            int from = pattern.charAt(i - 1) - '0';
            int to = pattern.charAt(i) - '0';
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
        }
        for (int dot = 0; dot < 9; dot++) {
            paint.setColor(pattern.indexOf(String.valueOf((char) ('0' + dot))) >= 0 ? 0xFF2196F3 : 0xFF9E9E9E);
            canvas.drawCircle(centerX(dot), centerY(dot), radius, paint);
        }
    }

    public interface OnPatternListener {
        void onPatternDone(String pattern);
    }
}
