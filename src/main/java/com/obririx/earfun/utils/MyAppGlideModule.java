/*
 * Configures Glide app-wide through the annotation-processed module and gives it an internal-cache
 * disk cache of at most 1024*1024*100 bytes.
 */
package com.obririx.earfun.utils;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context,1024*1024*100)); // 100 MB
    }
}
