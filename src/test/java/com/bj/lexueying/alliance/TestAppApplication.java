package com.bj.lexueying.alliance;

import com.bj.lexueying.alliance.utils.ImagePipelineHelper;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;

/**
 * Robolectric runs this instead of AppApplication (robolectric.properties). Fresco.initialize calls
 * SoLoader.init, which needs the native library dir a device has and Robolectric lacks;
 * setInTestMode() installs a no-op so-source first.
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        // The app's pipeline keeps downloaded images in native memory chunks, whose library the
        // JVM lacks (the fetch thread dies and the crash reporter ends the process): its config,
        // built once and kept, is given Java heap chunks before super.onCreate hands it to Fresco.
        try {
            Field chunkType = ImagePipelineConfig.class.getDeclaredField("mMemoryChunkType");
            chunkType.setAccessible(true);
            chunkType.setInt(ImagePipelineHelper.getOkHttpImagePipeline(this), MemoryChunkType.BUFFER_MEMORY);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
