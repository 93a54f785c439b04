/*
 * Glide module that sets the decode format and disk cache before images load. registerComponents
 * adds nothing.
 */
package com.torbeto.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.torbeto.config.AppConfig;

/**
 * function: 自定义加载图片类
 */
public class BaseGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 10 * 1024 * 1024 = 10,485,760 bytes, a 10 MiB upper bound for the disk cache.
        final int DEFAULT_DISK_CACHE_SIZE = 10 * 1024 * 1024;
        //设置较高质量的ARGB_8888解析格式
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888)
                // 设置磁盘缓存的位置和名称
                .setDiskCache(new DiskLruCacheFactory(AppConfig.BASE_IMAGE_CACHE_URI, DEFAULT_DISK_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
