package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng share's image item (com.umeng.umsdk:share-core), which no registry here
 * serves: an image by URL or path, or by resource id.
 */
public class UMImage extends BaseMediaObject {

    private final String url;
    private final int resourceId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resourceId = 0;
    }

    public UMImage(Context context, int resourceId) {
        this.url = null;
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {
        return "UMImage{" + (url != null ? url : "resource " + resourceId) + '}';
    }
}
