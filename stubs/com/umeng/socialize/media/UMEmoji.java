package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng share's emoji (animated image) item (com.umeng.umsdk:share-core), which no
 * registry here serves.
 */
public class UMEmoji extends BaseMediaObject {

    private final String url;

    public UMEmoji(Context context, String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url + " " + super.toString();
    }
}
