package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's platform list (com.umeng.umsdk:share-core), which no registry here
 * serves: the WeChat targets the app shares to.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE
}
