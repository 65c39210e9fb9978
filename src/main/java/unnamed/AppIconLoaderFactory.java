package unnamed;

import android.content.Context;

import java.io.InputStream;

/**
 * Builds icon fetchers from package keys, reusing cached key instances.
 */
public final class AppIconLoaderFactory implements ModelLoader<PackageKey, InputStream> {

    private Context context;
    private final ModelCache<PackageKey, PackageKey> cache;

    /**
     * Width and height are ignored.
     */
    @Override
    public final DataFetcher buildLoadData(PackageKey model, int width, int height) {
        PackageKey packageKey = model;
        // A miss stores the key as its own value, so later lookups return that first instance.
        if (cache != null) {
            packageKey = cache.get(model);
            if (packageKey == null) {
                cache.put(model, model);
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

        /**
         * One cache per factory, shared by every loader it builds.
         */
        private final ModelCache<PackageKey, PackageKey> cache = new ModelCache<>(500);

        @Override
        public final ModelLoader<PackageKey, InputStream> build(Context context,
                                                                LoaderOptions options) {
            return new AppIconLoaderFactory(context, cache);
        }

    }
}
