/*
 * Builds request signatures and query strings from parameter maps. buildSignedParams merges the
 * caller's maps with a timestamp and fixed app fields, then calls generateSign, which sorts pairs
 * by key, joins them, prepends the salt from UrlConfig and returns the upper-cased MD5.
 * buildQueryString uses the same key ordering to produce a query string with optional encoding.
 * Both return null if anything throws while building.
 */
package com.bj.lexueying.alliance.utils;

import android.text.TextUtils;

import com.bj.lexueying.alliance.config.UrlConfig;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import digest.Md5Utils;
import logging.Logger;

public class SignUtils {

    private static final String TAG = SignUtils.class.getSimpleName();

    public static String generateSign(Map<String, Object> urlMap, String salt) {
        try {
            List<Map.Entry<String, Object>> list = new ArrayList<>(urlMap.entrySet());
            // Keys sort by String.compareTo, so ordering is case-sensitive and upper-case letters
            // come before lower-case; the server side must use the same order.
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                   return compareEntries((Map.Entry<String, Object>) o1, (Map.Entry<String, Object>) o2);
                }
                public int compareEntries(Map.Entry<String, Object> obj1, Map.Entry<String, Object> obj2) {
                    return obj1.getKey().toString().compareTo(obj2.getKey());
                }
            });
            StringBuilder formatStr = new StringBuilder();
            for (Map.Entry<String, Object> aList : list) {
                if (TextUtils.isEmpty(aList.getKey()))
                    continue;
                String key = aList.getKey();
                // Concatenation turns a null value into the text "null" and numbers into their
                // decimal form.
                String value = "" + aList.getValue();
                formatStr.append(key).append("=").append(value).append("&");
            }
            String str = "";
            if (formatStr.length() > 0) {
                // Drops the trailing '&'; an empty map gives "", so the hash covers the salt
                // alone.
                str = formatStr.substring(0, formatStr.length() - 1);
            }
            Logger.d(TAG, "formatUrlMap: key 2 str :" + str);
            // The salt is prepended with no separator: salt "S" with {b:2, a:1} hashes "Sa=1&b=2".
            String md5before = salt + str;
            String md5 = Md5Utils.md5(md5before);
            Logger.d(TAG, "formatUrlMap: md5 :" + md5);
            return md5.toUpperCase();
        } catch (Exception e) {
            Logger.d(TAG, "generateSign: " + e);
        }
        return null;
    }

    /**
     *
     * @param urlMap 需要参与签名的URL参数Map
     * @param isEncode 值是否Encode
     * @param isLowerKey 键值是否转换为小写
     * @return
     */
    public static String buildQueryString(Map<String, String> urlMap, boolean isEncode, boolean isLowerKey) {
        try {
            List<Map.Entry<String, String>> list = new ArrayList<>(urlMap.entrySet());
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                   return compareEntries((Map.Entry<String, String>) o1, (Map.Entry<String, String>) o2);
                }
                public int compareEntries(Map.Entry<String, String> obj1, Map.Entry<String, String> obj2) {
                    return obj1.getKey().toString().compareTo(obj2.getKey());
                }
            });
            StringBuilder formatStr = new StringBuilder();
            for (Map.Entry<String, String> aList : list) {
                if (TextUtils.isEmpty(aList.getKey()))
                    continue;
                String key = aList.getKey();
                String value = aList.getValue();
                if (isEncode && value != null)
                    value = URLEncoder.encode(value, "utf-8");
                // Lower-casing happens after sorting, so order follows the original keys: {B:"x
                // y", a:"1"} with both flags gives "b=x+y&a=1".
                if (isLowerKey)
                    formatStr.append(key.toLowerCase() + "=" + value);
                else
                    formatStr.append(key + "=" + value);
                formatStr.append("&");
            }
            String str = formatStr.toString();
            if (!str.isEmpty()) {
                str = str.substring(0, str.length() - 1);
            }
            return str;
        } catch (Exception e) {
            Logger.d(TAG, "buildQueryString: " + e);
        }
        return null;

    }
    public static  boolean containsChinese(String str){

        // True when any character falls in U+4E00..U+9FA5; find() searches anywhere in the string.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * 构造签名参数
     * @param extraUrlParams 额外URL参数
     * @param topicParams 话题URL参数
     * @return
     */
    public static Map<String, Object> buildSignedParams(Map<String, Object> extraUrlParams, Map<String, Object> topicParams) {
        // Null maps are replaced with new empty ones; non-null maps passed in are modified in
        // place.
        if (extraUrlParams == null) {
            extraUrlParams = new HashMap<>();
        }
        if (topicParams == null) {
            topicParams = new HashMap<>();
        }
        // The timestamp goes into topicParams before merging, so it is both signed and returned.
        topicParams.put("timestamp", DateUtils.currentTimestamp());
        if (topicParams != null && topicParams.size() > 0) {
            // Merged topic entries overwrite extra parameters with the same key.
            extraUrlParams.putAll(topicParams);
        }
        // The fixed app fields take part in the signature but are written only to extraUrlParams,
        // not to the returned map.
        extraUrlParams.put("appid", "1003");
        extraUrlParams.put("platform", "10");
        extraUrlParams.put("version", "1.3.5");
        String key = SignUtils.generateSign(extraUrlParams, UrlConfig.getSignSalt());

        // If signing threw and returned null, no sign entry is added.
        if (!TextUtils.isEmpty(key))
            topicParams.put("sign", CommonUtils.nullToEmpty(key));
        return topicParams;
    }
}
