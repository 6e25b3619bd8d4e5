/*
 * Application-wide constants, with nested interfaces grouping HTML templates, mini-program
 * parameters, defaults, timeouts and numeric error, event, notify and tab codes. Every field is
 * implicitly public static final. Except nullValue, all are compile-time constants, which are
 * copied into calling classes at compile time, so editing a value takes effect only after those
 * callers are rebuilt. Several values repeat across groups (RequestCodes, TabCodes and code101 to
 * code105 reuse 101 to 105), so a bare int cannot tell which group it came from.
 */
package com.bj.lexueying.alliance.config;

public interface AppConfig {
    int codeA = 106;
    int codeB = 0;
    int codeC = 11;
    int codeD = 1;
    int codeE = 12;
    int codeF = 13;
    String invalidId = "-1";
    int codeH = 1;
    int codeI = 1;
    int codeJ = 5;
    String supportFragmentsKey = "android:support:fragments"; // fragment 内存空回时，序列化数据的key
    String updateApkName = "update.apk";
    int codeM = 500;
    int codeN = 4;
    int codeO = 3;
    String imageListenerTag = "imagelistener";// 图片加载监听器tag
    String serviceHotline = "4000000000";// 客服热线
    int pollInterval = 60;
    /**
     * The three widths grow from 250 to 750 to 1050, so a caller picking the smallest width that
     * covers a request checks them in that order.
     */
    int thumbnailWidth = 250;
    int largeWidth = 750;
    int maxWidth = 1050;
    int codeV = 1;
    int codeW = 2;
    int codeX = 3;
    /**
     * As a constant true, any if (debugEnabled) branch in callers is always compiled in and always
     * taken.
     */
    boolean debugEnabled = true;
    String tempPhotoName = "temp_photo.jpg";
    String emptyC = "";
    String emptyD = "";
    String emptyE = "";
    /**
     * A FileProvider authority must equal the android:authorities value declared for the provider,
     * or FileProvider.getUriForFile throws IllegalArgumentException; two authorities exist here,
     * so each caller must use the one its provider declares.
     */
    String fileProviderAuthority = "com.bj.developer.lexueying.fileProvider";
    String galleryPicturesPath = "/Gallery/Pictures";
    String fileProviderAuthorityLegacy = "com.bj.lexueying.alliance.fileProvider";
    String folderName = "lexuelianmeng";
    String bigImageTag = "lxlmBigImg";
    String appSecretCode = "YOUR_APP_ID";
    String emptyM = "";
    String platformName = "android_app";
    /**
     * the default number of each data page request
     */
    int pageSize = 20;
    int retryCount = 10;
    int stateOne = 1;
    int stateTwo = 2;
    int stateThree = 3;
    int stateFour = 4;
    int code100100 = 100100;
    int code101 = 101;
    int code102 = 102;
    int code103 = 103;
    int code104 = 104;
    int code105 = 105;
    /**
     * nullValue is not a constant expression, so it is read at run time; concatenating it yields
     * the text "null".
     */
    String nullValue = null;

    /**
     * headHtml is a complete head element, while bodyOpenTag only opens a body, so whoever builds
     * a page supplies the content and the closing body and html tags; the CSS caps images at the
     * container width and the viewport disables zooming.
     */
    interface HtmlTemplate {
        String sdkCode = "1003";
        String sdkSubCode = "10";
        String headHtml = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}" +
                " body{font-size:13px; color:#353535; line-height:20px;} img{max-width: 100%; width:auto; height:auto;}  p{margin:2px 0;}</style></head>";
        String bodyOpenTag = "<body style='margin:0;padding:10px'>";
        String versionName = "1.3.5";
    }

    interface MiniProgram {
        String appId = "YOUR_WECHAT_APP_ID";
        String authScope = "snsapi_userinfo";
        String emptyPath = "";
        /**
         * informationPath has no leading slash but hongbaoPath and searchPath do, so these paths
         * are not interchangeable.
         */
        String originalId = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; //小程序原始ID
        String informationPath = "pages/information/index?id="; //资讯详情参数 id
        String hongbaoPath = "/pages/widget/hongbao/index?userShareBonusSn="; //红包参数
        String searchPath = "/pages/other/search/index?keyword="; // 搜索参数
    }

    interface DefaultValues {

        String emptyValue = "";
        String defaultTwo = "2";
    }

    interface RequestCodes {

        /**
         * 5000 milliseconds is five seconds.
         */
        int timeoutMs = 5000;
    }

    interface ErrorCodes {

        int errorCodeOne = 4001;
        int errorCodeTwo = 4002;
        int errorCodeThree = 4003;
    }

    interface EventCodes {

        int eventCodeOne = 3001;
        int eventCodeTwo = 3002;
    }

    interface NotifyCodes {

        int notify201 = 201;
        int notify202 = 202;
        int notify2001 = 2001;
        int notify2002 = 2002;
        int notify2003 = 2003;
        int notify2004 = 2004;
        int notify2005 = 2005;
        int notify2006 = 2006;
    }

    interface TabCodes {

        int tabOne = 101;
        int tabTwo = 102;
        int tabThree = 103;
    }

}
