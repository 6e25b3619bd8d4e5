/*
 * Builds service URLs. getApiBaseUrl, getImageBaseUrl, getPrivacyUrl and getGuideUrl go through
 * fromSetting, which reads the system property on every call, so setting the property at run time
 * affects every later call. The banner, icon, logo, topics, avatar and QR code getters append
 * fixed paths to getImageBaseUrl, so they follow the property as well. getProductDetailUrl,
 * getSupportUrl and getSignSalt never consult the property.
 */
package com.bj.lexueying.alliance.config;

/**
 * API配置类
 */
public class UrlConfig {

    /**
     * Declared separately from AppConfig.debugEnabled; both happen to be true.
     */
    public static final boolean debugEnabled = true;

    public static final int envCodeOne = 1;
    public static final int envCodeTwo = 2;
    public static final int envCodeThree = 3;

    public static final String testBaseUrl = "https://test-api.partner.example/";
    public static final String legacyBaseUrl = "http://le.union-app.example/";

    /** Web基础URL */
    public static final String webBaseUrl = "https://m.union-app.example/";

    /** 图片基础URL */
    public static final String imageBaseUrl = "https://img.union-app.example/images/";

    /** 产品详情页URL */
    public static final String productDetailBaseUrl = webBaseUrl + "detail/index.html";

    /** 微信支付URL */
    public static final String wechatUnifiedOrderUrl = "https://api.mch.weixin.qq.com/pay/unifiedorder";

    /**
     * 服务器设置: a run sets this system property to another server's base (ending in '/', e.g.
     * http://127.0.0.1:8080/); the API, images and web pages then come from it. Unset, the URLs
     * above apply.
     */
    public static final String apiBaseProperty = "alliance.api.base";

    // ── 方法 ─────────────────────────────────────────────────────────────────

    /**
     * 获取主API基础URL
     */
    public static String getApiBaseUrl() {
        // The path is empty, so a set property value is returned exactly as given.
        return fromSetting("https://api.union-app.example/", "");
    }

    /**
     * The setting's base followed by path, or defaultUrl when no base is set.
     */
    private static String fromSetting(String defaultUrl, String path) {
        // The property is read on each call and never cached; an empty value counts as unset.
        String base = System.getProperty(apiBaseProperty);
        // With the property set to B, getImageBaseUrl returns B + "images/" and getBannerUrl
        // returns B + "images/group_lottery/common/banner.png"; unset, both start from
        // imageBaseUrl.
        return base == null || base.isEmpty() ? defaultUrl : base + path;
    }

    /**
     * 获取产品详情页URL
     */
    public static String getProductDetailUrl(String productId) {
        // productDetailBaseUrl is fixed when the class is initialized, so this ignores the
        // property; productId is appended unencoded, and a null id yields "productId=null".
        return productDetailBaseUrl + "?productId=" + productId;
    }

    /**
     * 获取图片基础URL
     */
    public static String getImageBaseUrl() {
        return fromSetting(imageBaseUrl, "images/");
    }

    /**
     * 获取Banner URL
     */
    public static String getBannerUrl() {
        return getImageBaseUrl() + "group_lottery/common/banner.png";
    }

    /**
     * 获取浮动图标URL
     */
    public static String getFloatIconUrl() {
        return getImageBaseUrl() + "gift_packs/common/float_mine.gif";
    }

    /**
     * 获取签名盐值
     */
    public static String getSignSalt() {
        return "YOUR_SIGN_SALT";
    }

    /**
     * 获取Post Logo URL
     */
    public static String getPostLogoUrl() {
        return getImageBaseUrl() + "union/post_logo.png";
    }

    /**
     * 获取隐私政策URL
     */
    public static String getPrivacyUrl() {
        // With the property set to B, the result is B + "web/union/private.html"; unset, it is
        // webBaseUrl + "union/private.html", with no web/ segment.
        return fromSetting(webBaseUrl, "web/") + "union/private.html";
    }

    /**
     * 获取攻略URL
     */
    public static String getGuideUrl() {
        return fromSetting(webBaseUrl, "web/") + "union/guide.html";
    }

    /**
     * 获取专题图片基础URL
     */
    public static String getTopicsImageBaseUrl() {
        return getImageBaseUrl() + "topics/2019sf/";
    }

    /**
     * 获取支持中心URL
     */
    public static String getSupportUrl() {
        return "https://support.qq.com/products/YOUR_PRODUCT_ID";
    }

    /**
     * 获取默认头像URL
     */
    public static String getDefaultAvatarUrl() {
        return getImageBaseUrl() + "common/default_avatar.png";
    }

    /**
     * 获取OA二维码URL
     */
    public static String getOaQrcodeUrl() {
        return getImageBaseUrl() + "union/oa_qrcode.png";
    }

    public static int getZeroValue() {
        return 0;
    }

    public static String getEmptyString() {
        return "";
    }
}
