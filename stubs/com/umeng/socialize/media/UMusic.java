package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's music item (com.umeng.umsdk:share-core), which no registry here
 * serves.
 */
public class UMusic extends BaseMediaObject {

    private final String url;
    private String targetUrl;

    public UMusic(String url) {
        this.url = url;
    }

    /** The page opened when the shared music is tapped. */
    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @Override
    public String toString() {
        return url + " (" + targetUrl + ") " + super.toString();
    }
}
