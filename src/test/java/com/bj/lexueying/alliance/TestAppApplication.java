package com.bj.lexueying.alliance;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this instead of AppApplication (robolectric.properties). Fresco.initialize calls
 * SoLoader.init, which needs the native library dir a device has and Robolectric lacks;
 * setInTestMode() installs a no-op so-source first.
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
