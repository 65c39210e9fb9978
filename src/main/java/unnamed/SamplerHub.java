/*
 * Keeps a single BufferSampler for the process, created on the first getInstance call from the
 * application context.
 */
package unnamed;

import android.content.Context;

/**
 * The app's one battery sampler.
 */
public final class SamplerHub {
    private static SamplerHub instance;

    public final BufferSampler sampler;

    private SamplerHub(Context context) {
        sampler = new BufferSampler(context);
    }

    public static synchronized SamplerHub getInstance(Context context) {
        if (instance == null) {
            instance = new SamplerHub(context.getApplicationContext());
        }
        return instance;
    }
}
