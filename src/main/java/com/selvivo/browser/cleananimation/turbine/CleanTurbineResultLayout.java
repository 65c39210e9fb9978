/*
 * Hosts the clean-result screen and sequences its closing animations. When onStart is called back,
 * the turbine track and icon animation views are removed. cardAnimator (800 ms) then grows the
 * success image and slides the result text up by 120 dp. When it ends, it starts trackAnimator
 * (400 ms), which inflates the card from a ViewStub, slides it up from below and fades in the back
 * and close buttons. The end of trackAnimator and taps on those buttons are forwarded to the
 * CleanTurbineResultCallback.
 */
package com.selvivo.browser.cleananimation.turbine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.cleananimation.clean.CleanIconAnimationLayout;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.SystemBarConfig;

public class CleanTurbineResultLayout extends FrameLayout implements View.OnClickListener, CleanIconAnimationLayout.StartCallback,CleanTurbineTrackLayout.AnimationCallback {

    View backView,closeView;
    CleanTurbineTrackLayout trackLayout;
    CleanIconAnimationLayout iconAnimationLayout;
    View textContainer;

    ImageView succeedImage;
    private TextView memoryTitleText;
    private TextView memorySummaryText;

    /**
     * Pixel sizes are fixed in initView from dp values. The exceptions are textBaseMargin, the
     * text's layout top margin, and cardMarginTop, a dimension resource; the two offsets are
     * computed when the card is inflated.
     */
    int turbineSize;
    int trackSize;
    int iconOffsetY,textOffsetY,textBaseMargin;
    int textTopOffset;
    int padding,cardMarginTop;
    private int screenHeight;
    private Context appContext;

    private String fromSource;
    private final boolean skipAnimation = false;
    FrameLayout.LayoutParams textLayoutParams;
    ViewGroup cardRootView;
    /**
     * Both are built before they run: trackAnimator in initView, cardAnimator in onStart. The
     * activity's onDestroy cancels and nulls whichever one is running.
     */
    ValueAnimator trackAnimator;
    ValueAnimator cardAnimator;

    /**
     * Set by the activity's onDestroy and read by the track listener before it inflates the card.
     */
    Boolean destroyed = false;

    CleanTurbineResultCallback callback;

    public CleanTurbineResultLayout(Context context) {
        super(context);
        initView(context);
    }

    public CleanTurbineResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        appContext = context;
        turbineSize =DensityUtils.dpToPx(appContext,80.0F);
        trackSize = DensityUtils.dpToPx(appContext,48.0F);
        cardMarginTop = getResources().getDimensionPixelSize(R.dimen.clean_result_card_margin_top);
        // Screen height is combined with cardMarginTop and the status bar height to give the
        // card's starting offset.
        screenHeight = DensityUtils.getScreenSize(appContext).y;
        textTopOffset = DensityUtils.dpToPx(appContext,120.0F);
        padding = DensityUtils.dpToPx(appContext,16.0F);

        LayoutInflater.from(context).inflate(R.layout.clean_result_layout, this);
        trackLayout = (CleanTurbineTrackLayout) findViewById(R.id.clean_turbine_layout);
        trackLayout.setCleanTurbineAnimationCallback(this);
        iconAnimationLayout = (CleanIconAnimationLayout) findViewById(R.id.clean_icon_animation_layout);
        iconAnimationLayout.setCallBack(this);
        succeedImage = (ImageView) findViewById(R.id.clean_result_succeed_image_view);
        textContainer = findViewById(R.id.clean_result_text_container);
        memoryTitleText = (TextView) findViewById(R.id.clean_result_memory_title_text);

        memorySummaryText = (TextView) findViewById(R.id.clean_result_memory_summary_text);
        backView = findViewById(R.id.back_view);
        // Back and close start invisible. trackAnimator fades them in, and onClick ignores them
        // until their alpha reaches 0.8.
        backView.setAlpha(0);
        backView.setOnClickListener(this);
        closeView = findViewById(R.id.close_view);
        closeView.setAlpha(0);
        closeView.setOnClickListener(this);

        textLayoutParams = (FrameLayout.LayoutParams) textContainer.getLayoutParams();
        textBaseMargin = textLayoutParams.topMargin;
        // The text starts textTopOffset (120 dp) below its layout position. The card animation
        // slides it back to textBaseMargin.
        textLayoutParams.topMargin += textTopOffset;

        final ViewStub stub = (ViewStub) findViewById(R.id.view_stub);
        // Distance the card starts below its laid-out place, e.g. 1920 − 600 − 72 = 1248 px,
        // shrinking to 0 as trackAnimator completes.
        final int translation = screenHeight - cardMarginTop - SystemBarConfig.getInstance(appContext).statusBarHeight;

        // Built here but only started when cardAnimator ends.
        trackAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        trackAnimator.setDuration(400);
        trackAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Inflates and places the card on start and reports completion on end.
        trackAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationStart(Animator animator) {
                // No inflation after destroy. The card root stays null, which the update listener
                // checks.
                if(!destroyed) {
                    stub.setVisibility(View.VISIBLE);
                    cardRootView = (ViewGroup)findViewById(R.id.card_root_view);
                    cardRootView.setTranslationY(translation);
                    // center the success icon and text inside the space above the card
                    int leftHeight = padding + trackSize + textContainer.getHeight();
                    int maxHeight = cardMarginTop;
                    // Example: padding 48, trackSize 144 and a text height of 200 give leftHeight
                    // 392. With cardMarginTop 600, centerTop = 104 and textTop = 296.
                    int centerTop = (maxHeight - leftHeight) / 2;
                    int textTop = centerTop + trackSize + padding;
                    // Both offsets are distances from the current positions to the centred ones.
                    // The image offset also adds a third of the turbine–track size difference,
                    // e.g. (240 − 144) / 3 = 32.
                    iconOffsetY = succeedImage.getTop() - centerTop + (turbineSize - trackSize) / 3;
                    textOffsetY = textContainer.getTop() - textTop;
                }
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                if(callback != null) {
                    callback.onAnimationFinish();
                }
            }
        });
        trackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animator) {
                // The interpolated fraction drives both the fades and the slide. At 0.5 the
                // buttons are half opaque and the card sits at half of translation.
                float progress = animator.getAnimatedFraction();
                if(backView != null) {
                    backView.setAlpha(progress);
                }
                if(closeView != null) {
                    closeView.setAlpha(progress);
                }
                // Null until the stub is inflated, and stays null after destroy.
                if(cardRootView != null) {
                    cardRootView.setTranslationY((1.0F - progress) * (float)translation);
                }
            }
        });
    }

    public void setFromSource(String source) {
        this.fromSource = source;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }



    @Override
    public final void onStart() {
        // The turbine and icon views are removed outright rather than hidden, so this layout never
        // draws them again.
        removeView(trackLayout);
        removeView((View)iconAnimationLayout);
        succeedImage.setVisibility(View.VISIBLE);
        textContainer.setVisibility(View.VISIBLE);
        cardAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        cardAnimator.setDuration(800);
        cardAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animator) {
                float value = animator.getAnimatedFraction();
                succeedImage.setScaleX(value);
                succeedImage.setScaleY(value);
                textContainer.setAlpha(value);
                // Example: with textTopOffset 360 px, a value of 0.5 gives max(360 − 180, 0) =
                // 180, so topMargin is textBaseMargin + 180. At 1 it is back to textBaseMargin.
                int translationY = (int)Math.max((float)textTopOffset - value * (float)textTopOffset, 0.0F);
                textLayoutParams.topMargin = textBaseMargin + translationY;
                // Re-applying the params requests a new layout on every frame, because a margin,
                // unlike a translation, changes layout.
                textContainer.setLayoutParams(textLayoutParams);
                postInvalidate();
            }
        });
        cardAnimator.setInterpolator(new DecelerateInterpolator(1.5F));
        cardAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                // Starts only if trackAnimator is not already running. A trackAnimator nulled by
                // the activity's onDestroy is skipped.
                if(trackAnimator != null && !trackAnimator.isStarted()) {
                    trackAnimator.start();
                }
            }
        });
        cardAnimator.start();
    }

    public void setCleanMemoryTitleText(String memoryTitleStr) {
        memoryTitleText.setText(memoryTitleStr);
    }

    public void setCleanMemorySummaryText(String memorySummaryStr) {
        memorySummaryText.setText(memorySummaryStr);
    }

    public void setCleanMemoryIconList(List<Drawable> iconList) {
        if (trackLayout != null) {
            trackLayout.setAppIconList(iconList);
        }
    }

    public void setCleanTurbineResultCallback(CleanTurbineResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.back_view || id == R.id.close_view) {
            // Because alpha equals the interpolated fraction of trackAnimator, taps only work near
            // the end of its fade-in.
            if(v.getAlpha() < 0.8F) {
                return;
            }

            if(callback != null) {
                callback.onCloseClick();
            }
        }
    }

    /**
     * Implemented by the activity. onCloseClick closes the screen, and onAnimationFinish is called
     * when trackAnimator ends, including after a cancel.
     */
    public interface CleanTurbineResultCallback {
        void onCloseClick();
        void onAnimationFinish();
    }
}
