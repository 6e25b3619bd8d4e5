package com.bj.lexueying.alliance.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;

import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * Fresco Image Pipeline 辅助类
 */
public class ImagePipelineHelper {

    /**
     * maxMemory is a long cast to int, so above Integer.MAX_VALUE bytes the value wraps. A 256 MB
     * heap gives 268,435,456 bytes and a memory cache of 67,108,864.
     */
    private static final int maxMemoryBytes = (int) Runtime.getRuntime().maxMemory();

    /**缓存内存 = 1/4 最大内存*/
    public static final int MEMORY_CACHE_SIZE = maxMemoryBytes / 4;

    /**磁盘缓存大小*/
    public static final int MAX_DISK_CACHE_SIZE = 41943040;

    /**
     * The disk cache lives in getCacheDir()/imagepipeline_cache and is capped at
     * MAX_DISK_CACHE_SIZE, which is 40 × 1024 × 1024 bytes.
     */
    private static final String DISK_CACHE_NAME = "imagepipeline_cache";
    private static er.h_2 imagePipeline;

    private static er.h_2 okHttpImagePipeline;

    static ProgressiveJpegConfig animatedDecoderConfig = new ProgressiveJpegConfig() {
        @Override
        public int a(int sampleSize) {
            // Returns the given sampleSize plus 2, so 1 gives 3.
            sampleSize += 2;
            return sampleSize;
        }

        @Override
        public ev.h_2 b(int index) {
            // decode is true only from index 5 on.
            boolean decode = index >= 5;
            return ev.g_2.a(index, decode, false);
        }
    };

    /**
     * Built once on the first call. Later calls reuse it and ignore their context.
     */
    public static er.h_2 getImagePipeline(Context context) {
        if (imagePipeline == null) {
            er.h_2.a_2 builder = er.h_2.a(context);
            builder.a(animatedDecoderConfig);
            // ARGB_4444 uses 2 bytes per pixel, half of ARGB_8888, so a 100×100 image takes 20,000
            // bytes.
            builder.a(Bitmap.Config.ARGB_4444);

            configureCacheAndTrim(builder, context);
            setDefaultRequestListeners(builder);
            enableDownsampling(builder);

            imagePipeline = builder.f();
        }
        return imagePipeline;
    }

    /**
     * Unlike getImagePipeline, this skips animatedDecoderConfig, ARGB_4444 and downsampling. Both
     * pipelines use the same disk cache directory and name.
     */
    public static er.h_2 getOkHttpImagePipeline(Context context) {
        if (okHttpImagePipeline == null) {
            er.h_2.a_2 builder = eo.b_2.a(context, new OkHttpClient());

            configureCacheAndTrim(builder, context);
            setDefaultRequestListeners(builder);

            okHttpImagePipeline = builder.f();
        }
        return okHttpImagePipeline;
    }

    /**
     * 配置不同的缓存大小和缓存配置
     * @param builder
     */
    private static void configureCacheAndTrim(er.h_2.a_2 builder, Context context) {

        MemoryTrimmableRegistry memoryTrimRegistry = NoOpMemoryTrimmableRegistry.a();
        memoryTrimRegistry.a(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                // Types are matched by their suggested ratio, so any other trim type with an equal
                // ratio also clears the memory cache.
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio ||
                        MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio ||
                        MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
                    // 清除内存缓存
                    er.j_2.a().j().b();
                }
            }
        });
        final eq.q_2 poolParams = new eq.q_2(MEMORY_CACHE_SIZE,
                Integer.MAX_VALUE, MEMORY_CACHE_SIZE, Integer.MAX_VALUE, Integer.MAX_VALUE);

        // get() always returns the same poolParams instance.
        builder.a(new Supplier<eq.q_2>() {
            @Override
            public eq.q_2 get() {
                return poolParams;
            }
        })
                .a(dj.c_2.a(context)
                        .a(context.getApplicationContext().getCacheDir()) // 缓存的路径
                        .a(DISK_CACHE_NAME) // 指定缓存的名称
                        .a((long) MAX_DISK_CACHE_SIZE)
                        .a());
        builder.a(memoryTrimRegistry);
    }

    /**
     * Fresco中图片加载的回调类
     * @param builder
     */
    private static void setDefaultRequestListeners(er.h_2.a_2 builder) {
        Set<ew.c_2> listenerSet = new HashSet<>();
        listenerSet.add(new ew.d_2());
        builder.a(listenerSet);
    }

    /**
     * 启用图片的降采样
     *
     * @param builder
     */
    private static void enableDownsampling(er.h_2.a_2 builder) {
        // 启用降采样
        boolean enableDownsampling = true;

        builder.a(enableDownsampling);
    }
}
