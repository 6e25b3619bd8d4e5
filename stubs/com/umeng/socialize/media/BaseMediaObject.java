package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's media base (com.umeng.umsdk:share-core), which no registry here
 * serves: what a shared item carries besides its own content.
 */
public abstract class BaseMediaObject {

    private String title;
    private String description;
    private UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{title='" + title + "', description='" + description
                + "', thumb=" + thumb + '}';
    }
}
