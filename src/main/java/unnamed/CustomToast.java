/*
 * Shows a message in a toast-type window near the bottom of the screen and removes it after a
 * delay. Creating an instance only inflates the view and prepares both animators. The window is
 * added when fadeInAnimator starts, and that start callback also launches HideTask. HideTask posts
 * a hide message to the main-thread handler after hideDelay. The handler then either fades the
 * view out and removes it when the fade ends, or removes it at once.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.lorvovia.launchercardbase.R;

public final class CustomToast {
    public TextView textView;
    public View view;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public ObjectAnimator fadeInAnimator;
    /**
     * Chooses between the fade-out animation and immediate removal when the hide message arrives.
     */
    public boolean fadeOutOnHide = false;
    private ObjectAnimator fadeOutAnimator;
    public boolean hiding;
    /**
     * Milliseconds before the hide message runs; left at 0, the view is removed as soon as the
     * message is handled.
     */
    public long hideDelay;
    public static int counter = 0;

    private CustomToast(Context context) {
        this.view = LayoutInflater.from(context).inflate(R.layout.smart_screen_toast_layout, null);
        this.textView = (TextView) this.view.findViewById(R.id.toast_text);
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // y is measured upward from the bottom edge.
        this.layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        this.layoutParams.format = PixelFormat.TRANSLUCENT;
        // Touches pass through to what lies underneath.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Places the toast an eighth of the screen height above the bottom: on a 1920-pixel-high
        // display, y is 240.
        this.layoutParams.y = Resources.getSystem().getDisplayMetrics().heightPixels / 8;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.fadeInAnimator = ObjectAnimator.ofFloat(this.view, View.ALPHA, new float[]{0.0f, 1.0f});
        this.fadeInAnimator.setInterpolator(new AccelerateInterpolator());
        this.fadeInAnimator.setDuration(500);
        this.fadeOutAnimator = ObjectAnimator.ofFloat(this.view, View.ALPHA, new float[]{1.0f, 0.0f});
        this.fadeOutAnimator.setInterpolator(new AccelerateInterpolator());
        this.fadeOutAnimator.setDuration(500);
        this.fadeInAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public final void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                CustomToast.this.windowManager.addView(CustomToast.this.view, CustomToast.this.layoutParams);
                // The worker thread only posts the delayed message; the handler is on the main
                // looper, so hiding runs on the main thread.
                new Thread(new HideTask()).start();
            }
        });
        this.fadeOutAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (CustomToast.this.windowManager != null) {
                    CustomToast.this.windowManager.removeView(CustomToast.this.view);
                }
            }
        });
    }

    // Schedules the hide message after hideDelay.
    public final class HideTask implements Runnable {

        @Override
        public final void run() {
            try {
                // Dropping any earlier hide message first leaves at most one pending hide.
                handler.removeMessages(0);
                Message localMessage = new Message();
                localMessage.what = 0;
                handler.sendMessageDelayed(localMessage, CustomToast.this.hideDelay);
            } catch (Exception ex) {

            }

        }
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                default:
                    return;
                case 0:
                    // Clears the hiding flag before removal starts.
                    CustomToast.this.hiding = false;
                    if (CustomToast.this.fadeOutOnHide) {
                        CustomToast.this.fadeOutAnimator.start();
                        return;
                    } else if (CustomToast.this.windowManager != null) {
                        // removeViewImmediate takes the view down synchronously, unlike the fade
                        // path, which waits for the animation to end.
                        CustomToast.this.windowManager.removeViewImmediate(CustomToast.this.view);
                        return;
                    }
                    break;
            }
        }
    };

    public static String text;

    /**
     * Stores the text in a static field and resets the static counter, then returns the prepared
     * toast; the caller shows it by starting fadeInAnimator.
     */
    public static CustomToast show(Context context, String text) {
        CustomToast.text = text;
        counter = 0;
        return new CustomToast(context);
    }
}
