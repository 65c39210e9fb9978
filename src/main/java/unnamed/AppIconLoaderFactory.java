/*
 * Lets Glide load app icons for package keys. Each Factory owns one model cache of up to 500 keys,
 * and every loader it builds shares that cache. A loader passes each key through the cache and
 * wraps the result in an AppIconFetcher.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

public final class AppIconLoaderFactory implements ModelLoader<PackageKey, InputStream> {

    private Context context;
    private final ModelCache<PackageKey, PackageKey> cache;

    @Override
    public final DataFetcher<InputStream> getResourceFetcher(PackageKey model, int width, int height) {
        PackageKey packageKey = model;
        // Without a cache the model goes straight to the fetcher.
        if (cache != null) {
            // Width and height are fixed at 0 so a key is cached once, whatever size is requested.
            // On a miss the model is stored as its own value and then used as it is.
            packageKey = cache.get(model, 0, 0);
            if (packageKey == null) {
                cache.put(model, 0, 0, model);
                packageKey = model;
            }
        }
        return new AppIconFetcher(context, packageKey);
    }


    public AppIconLoaderFactory(Context context,
                                ModelCache<PackageKey, PackageKey> modelCache) {
        this.context = context;
        this.cache = modelCache;
    }

    public static final class Factory implements ModelLoaderFactory<PackageKey, InputStream> {

        private final ModelCache<PackageKey, PackageKey> cache = new ModelCache<>(500);

        @Override
        public final ModelLoader<PackageKey, InputStream> build(Context context,
                                                                GenericLoaderFactory options) {
            return new AppIconLoaderFactory(context, cache);
        }

        @Override
        public final void teardown() {
        }

    }
}
