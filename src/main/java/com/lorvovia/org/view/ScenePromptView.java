/*
 * Prompt block made of an icon, a title and a description, inflated from a layout and first filled
 * from XML attributes. The icon can spin without end as a loading sign. The constructor builds one
 * rotation animator and starts it if the loading attribute is set, and startRotation and
 * stopRotation toggle it later. Setters change the texts, the icon and the description visibility
 * after construction.
 */
package com.lorvovia.org.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovia.launchercardbase.R;

public class ScenePromptView extends FrameLayout {


    private ImageView iconView;
    private TextView titleView;
    private TextView descView;


    //动画
    private ObjectAnimator rotateAnimator;

    private boolean loading;

    /**
     * Maps the description visibility attribute to a View constant by index, so that attribute
     * must be 0, 1 or 2.
     */
    private static final int[] visibilityOptions = new int[]{VISIBLE, INVISIBLE, GONE};

    public ScenePromptView(Context context) {
        this(context, null);
    }

    public ScenePromptView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScenePromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.smart_screen_scene_prompt, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScenePrompt);
        iconView = (ImageView) findViewById(R.id.scene_prompt_icon);
        titleView = (TextView) findViewById(R.id.scene_prompt_title);
        descView = (TextView) findViewById(R.id.scene_prompt_dec);

        try {
            Drawable iconDrawable = a.getDrawable(R.styleable.ScenePrompt_ss_icon);
            if (iconDrawable != null) {
                iconView.setImageDrawable(iconDrawable);
            }

            titleView.setText(a.getString(R.styleable.ScenePrompt_ss_title));
            // The title color falls back to dark gray when the attribute is absent.
            titleView.setTextColor(a.getColor(R.styleable.ScenePrompt_ss_title_color, Color.DKGRAY));

            descView.setText(a.getString(R.styleable.ScenePrompt_ss_title_dec));
            // Defaults to 2, which picks GONE and hides the description when the attribute is
            // absent.
            int des_visible = a.getInt(R.styleable.ScenePrompt_ss_dec_visible, 2);
            descView.setVisibility(visibilityOptions[des_visible]);


            loading = a.getBoolean(R.styleable.ScenePrompt_ss_loading_anim, false);

            // One full turn per second at constant speed, restarting from 0 without end. The
            // view-animation constants passed here have the same values as the ValueAnimator ones.
            rotateAnimator = ObjectAnimator.ofFloat(iconView, ROTATION, 0f, 360f);
            rotateAnimator.setDuration(1000L);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(Animation.INFINITE);
            rotateAnimator.setRepeatMode(Animation.RESTART);
            // Cancelling leaves the icon at whatever angle it reached, so this listener sets it
            // back upright.
            rotateAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    iconView.setRotation(0f);
                }
            });
            if (loading) {
                rotateAnimator.start();
            }
        } finally {
            // Recycled in finally so the array is released even if reading an attribute throws.
            a.recycle();
        }
    }

    public final void startRotation() {
        // Does nothing while the animator is already running.
        if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    public final void stopRotation() {
        // cancel fires the listener set in the constructor, which puts the icon back at rotation
        // 0.
        if (rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }

    }

    public void setIcon(Drawable iconDrawable) {
        if (iconView != null) {
            iconView.setImageDrawable(iconDrawable);
        }
    }

    public void setIcon(int resId) {
        if (iconView != null) {
            iconView.setImageResource(resId);
        }
    }

    public void setPromptTitle(String title) {
        if (titleView != null) titleView.setText(title);
    }

    public void setPromptTitle(int resId) {
        if (titleView != null) titleView.setText(resId);
    }

    public void setPromptTitleColor(int color) {
        if (titleView != null) titleView.setTextColor(color);
    }

    public void setPromptDescription(String desc) {
        if (descView != null) {
            descView.setText(desc);
        }
    }

    public void setPromptDescription(int desdRes) {
        if (descView != null) {
            descView.setText(desdRes);
        }
    }

    /**
     * @param visibility View.VISIBLE、INVISIBLE、GONE
     */
    public void setDesVisibility(int visibility) {
        // Skips the call when the visibility already matches.
        if (descView != null && descView.getVisibility() != visibility) {
            descView.setVisibility(visibility);
        }
    }

}
