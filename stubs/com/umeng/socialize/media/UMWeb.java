package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's web page item (com.umeng.umsdk:share-core), which no registry here
 * serves.
 */
public class UMWeb extends BaseMediaObject {

    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url + " " + super.toString();
    }
}
