/*
 * Maps a numeric selector to a base URL: 1 reads UrlConfig, 2 returns a fixed test address, and
 * any other value returns null.
 */
package com.bj.lexueying.alliance.utils.api;

import com.bj.lexueying.alliance.config.UrlConfig;

// Build URL.
public class ApiUrls {

    public static String getBaseUrl(int baseUrl) {
        switch (baseUrl) {
            case 1:
                return UrlConfig.getApiBaseUrl();
            case 2:
                return "https://test.api.example/";
            default:
                return null;
        }
    }
}
