/*
 * Builds and caches two Fresco ImagePipelineConfig objects: a default one and one that uses OkHttp
 * for network fetches. Both share one memory/disk cache setup and a logging request listener. Only
 * the default config adds progressive JPEG scan control, ARGB_4444 bitmaps and downsampling. Each
 * config is built on first request and reused afterwards, so later calls ignore their context
 * argument.
 */
package com.bj.lexueying.alliance.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;

import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * Fresco Image Pipeline 辅助类
 */
public class ImagePipelineHelper {

    /**
     * Heap limit of the VM, read once when the class loads.
     */
    private static final int maxMemoryBytes = (int) Runtime.getRuntime().maxMemory();

    /**缓存内存 = 1/4 最大内存*/
    public static final int MEMORY_CACHE_SIZE = maxMemoryBytes / 4;

    /**磁盘缓存大小*/
    public static final int MAX_DISK_CACHE_SIZE = 41943040;

    private static final String DISK_CACHE_NAME = "imagepipeline_cache";
    /**
     * Built lazily by getImagePipeline without locking, so the first calls should come from one
     * thread.
     */
    private static ImagePipelineConfig imagePipeline;

    private static ImagePipelineConfig okHttpImagePipeline;

    static ProgressiveJpegConfig animatedDecoderConfig = new ProgressiveJpegConfig() {
        @Override
        public int getNextScanNumberToDecode(int sampleSize) {
            sampleSize += 2;
            return sampleSize;
        }

        @Override
        public QualityInfo getQualityInfo(int index) {
            // Scans from the fifth onward are marked good enough to show, but never as full
            // quality.
            boolean decode = index >= 5;
            return ImmutableQualityInfo.of(index, decode, false);
        }
    };

    public static ImagePipelineConfig getImagePipeline(Context context) {
        if (imagePipeline == null) {
            ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
            builder.setProgressiveJpegConfig(animatedDecoderConfig);
            // ARGB_4444 uses 2 bytes per pixel instead of 4, halving decoded bitmap memory at the
            // cost of colour depth.
            builder.setBitmapsConfig(Bitmap.Config.ARGB_4444);

            configureCacheAndTrim(builder, context);
            setDefaultRequestListeners(builder);
            enableDownsampling(builder);

            imagePipeline = builder.build();
        }
        return imagePipeline;
    }

    public static ImagePipelineConfig getOkHttpImagePipeline(Context context) {
        if (okHttpImagePipeline == null) {
            // The OkHttp variant keeps Fresco's default decoding, with no progressive config,
            // bitmap format or downsampling setting.
            ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(context, new OkHttpClient());

            configureCacheAndTrim(builder, context);
            setDefaultRequestListeners(builder);

            okHttpImagePipeline = builder.build();
        }
        return okHttpImagePipeline;
    }

    /**
     * 配置不同的缓存大小和缓存配置
     * @param builder
     */
    private static void configureCacheAndTrim(ImagePipelineConfig.Builder builder, Context context) {

        MemoryTrimmableRegistry memoryTrimRegistry = NoOpMemoryTrimmableRegistry.getInstance();
        memoryTrimRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                // Memory caches are cleared only when the trim ratio equals one of the three
                // low-memory trim types; any other trim type does nothing.
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio ||
                        MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio ||
                        MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
                    // 清除内存缓存
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                }
            }
        });
        // Arguments in order: cache bytes, cache entries, eviction-queue bytes, eviction-queue
        // entries, max entry size. Only the byte totals are capped, at a quarter of the heap each.
        final MemoryCacheParams poolParams = new MemoryCacheParams(MEMORY_CACHE_SIZE,
                Integer.MAX_VALUE, MEMORY_CACHE_SIZE, Integer.MAX_VALUE, Integer.MAX_VALUE);

        builder.setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                // The same params object is returned every time, so the cache limits never change
                // at runtime.
                return poolParams;
            }
        })
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context)
                        .setBaseDirectoryPath(context.getApplicationContext().getCacheDir()) // 缓存的路径
                        .setBaseDirectoryName(DISK_CACHE_NAME) // 指定缓存的名称
                        .setMaxCacheSize((long) MAX_DISK_CACHE_SIZE)
                        .build());
        // The registry holding the trim callback above is handed to the pipeline config.
        builder.setMemoryTrimmableRegistry(memoryTrimRegistry);
    }

    /**
     * Fresco中图片加载的回调类
     * @param builder
     */
    private static void setDefaultRequestListeners(ImagePipelineConfig.Builder builder) {
        // Replaces the builder's listener set, so request logging is the only default listener.
        Set<RequestListener> listenerSet = new HashSet<>();
        listenerSet.add(new RequestLoggingListener());
        builder.setRequestListeners(listenerSet);
    }

    /**
     * 启用图片的降采样
     *
     * @param builder
     */
    private static void enableDownsampling(ImagePipelineConfig.Builder builder) {
        // 启用降采样
        boolean enableDownsampling = true;

        // Downsampling lets the decoder use power-of-two sample sizes when an image is larger than
        // its resize target.
        builder.setDownsampleEnabled(enableDownsampling);
    }
}
