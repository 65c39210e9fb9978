/*
 * Derives buffer budgets from a sampler's callbacks and relays size requests to it. The
 * constructor takes the sampler from SamplerHub and registers rateListener and sizeListener on it.
 * From then on, onRateChanged rewrites primaryLimit, secondaryLimit and their reserves, and
 * onSizeChanged rewrites baseSize and baseReserve. setSizeHints and estimate push values the other
 * way through the sampler, and estimate copies the latest baseSize into estimatedTime for a
 * waiting listener. All of this state lives in plain fields shared between these calls, with -1
 * meaning not yet known.
 */
package unnamed;

import android.content.Context;

public final class AdaptiveBuffer {

    /**
     * 缓冲区大小变化监听器
     */
    public interface BufferListener {

        /**
         * 缓存大小发生变化时的回调
         *
         * @param currentSize 当前缓存大小
         */
        void onBufferChanged(long currentSize);
    }

    /**
     * These stay -1 until setSizeHints runs. The size callback falls back to
     * MemoryBudget.calculate with them, and it retries with widthHint only when that is not -1.
     */
    int widthHint = -1;
    int heightHint = -1;
    private int retryCount = -1;
    private int lastStamp = -1;
    private int lastNotified = -1;
    /**
     * This is -1 until onSizeChanged delivers a value, and estimate copies it as it is, so before
     * then the listener sees nothing.
     */
    long baseSize = -1L;
    long primaryLimit = -1L;
    double primaryReserve = 0.0D;
    long secondaryLimit = -1L;
    double secondaryReserve = 0.0D;
    double baseReserve = 0.0D;
    float overheadPercent = 0.0F;
    double reservePercent = 2.0D;
    boolean needsRecalc = false;
    boolean needsRetry = false;

    long lastUpdate = 0L;

    BufferListener listener;

    /**
     * The last estimate of the remaining battery time in minutes, -1 while there is none, and
     * when it was made. timeOffset corrects an estimate that is recent.
     */
    long estimatedTime = -1L;
    long lastSampleTime;
    float timeOffset;
    boolean waitingForLevel;
    int lastLevel = -1;

    /**
     * These are passed with widthHint to MemoryBudget.calculate in onRateChanged to get the
     * fallback base.
     */
    int featureOne;
    boolean featureTwo;
    boolean featureThree;
    boolean featureFour;
    boolean featureFive;
    boolean featureSix;
    boolean featureSeven;

    private SettingsStore settings;
    private MemoryBudget calculator;
    BufferSampler sampler;
    private Context appContext;

    public AdaptiveBuffer(Context context) {
        this.appContext = context.getApplicationContext();

        // This gives a reserve from 2.0 up to just under 3.0 percent, fixed for this instance. For
        // example, 2.4 leaves 97.6 percent of a size as its limit when overheadPercent is 0.
        this.reservePercent = 2.0D + Math.random();
        this.settings = SettingsStore.getInstance(this.appContext);
        this.calculator = new MemoryBudget();
        this.sampler = SamplerHub.getInstance(this.appContext).sampler;
        if (this.sampler != null) {
            // The listener fields are initialised before this constructor body runs, even though
            // they are declared below it, so the listeners registered here are not null.
            this.sampler.register(this.rateListener, this.sizeListener);
        }
    }

    /**
     * 通知采样器
     *
     * @param targetSize 目标大小
     */
    final void notifySampler(int targetSize) {
        if (sampler != null) {
            sampler.applySize(targetSize);
        }
    }

    /**
     * 设置尺寸
     *
     * @param width  宽
     * @param height 高
     */
    public final void setSizeHints(int width, int height) {
        this.widthHint = width;
        this.lastLevel = width;
        this.retryCount = 3;
        this.heightHint = height;

        if (calculator != null && sampler != null) {
            // lastNotified starts at -1, so the first width is forwarded and a repeat of the same
            // width is not. It only advances while both calculator and sampler exist.
            if (lastNotified != width) {
                notifySampler(width);
                lastNotified = width;
            }
        }
    }

    /**
     * Estimates the remaining time at the battery level through the sampler, and hands it to a
     * listener that waits for it.
     */
    final void estimate(int level) {
        lastLevel = level;
        if (sampler != null) {
            sampler.requestSize(level);
        }
        // Until the size callback has run, this copies -1, and the positive check below then keeps
        // the listener from being called.
        estimatedTime = baseSize;
        lastSampleTime = System.currentTimeMillis();
        if (waitingForLevel && listener != null && estimatedTime > 0L) {
            // The flag is cleared before the callback, so one wait yields one notification.
            waitingForLevel = false;
            listener.onBufferChanged(estimatedTime);
        }
    }

    /**
     * 速率变化监听器，重新计算缓冲区
     */
    private MemorySampler.RateListener rateListener = new MemorySampler.RateListener() {
        @Override
        public final void onRateChanged(long bufferSize, long speed) {
            long base = MemoryBudget.calculate(
                    widthHint,
                    featureFour,
                    featureFive,
                    featureSix,
                    featureThree,
                    featureTwo,
                    featureOne,
                    featureSeven);

            // Example with base 1000: bufferSize 300 is above 250. Speed 50 is not above 100, so
            // speed becomes 165, while speed 400 would be capped to 255. A bufferSize of 200 falls
            // back to bufferSize 1000 and speed 330.
            if (bufferSize > base / 4L) {
                if (speed > bufferSize / 3L) {

                    if (speed >= bufferSize) {
                        speed = (long) (bufferSize * 0.85F);
                    }
                } else {
                    speed = (long) (bufferSize * 0.55F);
                }
            } else {
                bufferSize = base;
                speed = (long) (base * 0.33F);
            }

            // With bufferSize 1000, overheadPercent 0 and reservePercent 2.5, primaryLimit is 975
            // and primaryReserve is 25.0. secondaryLimit and secondaryReserve apply the same split
            // to speed.
            primaryLimit =
                    (long) (bufferSize * (100.0F - overheadPercent - reservePercent) / 100.0);
            primaryReserve = bufferSize * reservePercent / 100.0;

            secondaryLimit =
                    (long) (speed * (100.0F - overheadPercent - reservePercent) / 100.0);
            secondaryReserve = speed * reservePercent / 100.0;

            if (needsRecalc && listener != null) {
                needsRecalc = false;
            }
        }
    };

    /**
     * 大小变化监听器，当缓存大小变化时重新计算
     */
    private MemorySampler.SizeListener sizeListener = new MemorySampler.SizeListener() {
        @Override
        public final void onSizeChanged(long changedSize) {
            // Zero or negative sizes are replaced by a budget computed from the width and height
            // hints.
            if (changedSize > 0L) {
                baseSize = changedSize;
            } else {
                baseSize = MemoryBudget.calculate(widthHint, heightHint);
            }

            baseReserve = baseSize * reservePercent / 100.0;

            // When a listener is waiting and baseSize is still unknown, needsRetry is set again
            // and the sampler is asked again for widthHint, if a width is known.
            if (needsRetry && listener != null) {
                needsRetry = false;
                if (baseSize != -1L) {
                    if (listener != null) {
                        System.currentTimeMillis();
                    }
                } else {
                    needsRetry = true;
                    if (widthHint != -1) {
                        int targetWidth = widthHint;
                        if (sampler != null) {
                            sampler.requestSize(targetWidth);
                        }
                    }
                }
            }
        }
    };
}
