package com.taldario.throne.card.usage.glidemodule;

import java.io.InputStream;

import unnamed.GlideModuleConfig;
import unnamed.AppIconLoaderFactory;
import unnamed.PackageKey;
import unnamed.ImageLoader;

/**
 * 注册 PackageKey -> InputStream 的加载器，用于加载应用图标
 */
public class LsGlideModule implements GlideModuleConfig {
    /**
     * Registers AppIconLoaderFactory.Factory so that PackageKey models are loaded as InputStream
     * data.
     */
    public LsGlideModule() {
    }

    @Override
    public final void applyOptions(ImageLoader imageLoader) {
        imageLoader.register(PackageKey.class, InputStream.class,new AppIconLoaderFactory.Factory());
    }


}
