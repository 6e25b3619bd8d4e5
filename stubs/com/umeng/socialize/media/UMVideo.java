package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's video item (com.umeng.umsdk:share-core), which no registry here
 * serves.
 */
public class UMVideo extends BaseMediaObject {

    private final String url;

    public UMVideo(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url + " " + super.toString();
    }
}
