/*
 * Hooks into Glide's module setup so that a PackageKey model can be loaded as an InputStream of
 * image data; applyOptions leaves the builder unchanged and registerComponents adds the loader.
 */
package com.taldario.throne.card.usage.glidemodule;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

import unnamed.AppIconLoaderFactory;
import unnamed.PackageKey;

/**
 * 注册 PackageKey -> InputStream 的加载器，用于加载应用图标
 */
public class LsGlideModule implements GlideModule {
    public LsGlideModule() {
    }

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public final void registerComponents(Context context, Glide imageLoader) {
        // Glide uses this factory whenever a load starts from a PackageKey model and needs an
        // InputStream.
        imageLoader.register(PackageKey.class, InputStream.class,new AppIconLoaderFactory.Factory());
    }


}
