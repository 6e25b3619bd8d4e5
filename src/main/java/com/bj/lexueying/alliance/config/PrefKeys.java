/*
 * Names for stored preference entries, with requestDataFile naming their file. Lookups match the
 * exact string, so renaming a key leaves values stored under the old name unreachable. cityIdKey
 * has the same text as ExtraKeys.CityKeys.cityIdKey, but the two live in different stores and do
 * not interact.
 */
package com.bj.lexueying.alliance.config;

public interface PrefKeys {

    String keyGuideFirst = "key_guide_first";

    String requestDataFile = "request_data.sp";

    String appIdKey = "app_id";
    String secretKey = "secret";
    String cityIdKey = "city_id";
    String locCityKey = "loc_city";
    String tokenKey = "token";
    String isLoginKey = "is_login";
    String downloadIdKey = "download_id";
    String downloadFlagKey = "download_flag";
    String phoneKey = "phone";
    String userBeanKey = "user_bean";
    String lotteryHintKey = "key_lottery_hint";
    String newStatusKey = "key_new_status";
    String newRedTimeKey = "key_new_red_time";
    String userRecommendGoodKey = "key_user_recommend_good";
    String userInfoKey = "key_user_info";
    String appConfigKey = "app_config";
    String appUuidKey = "app_uuid";
    String splashStatusKey = "splash_status";
    String fromIdPrefKey = "from_id";
    String fromTimeKey = "from_time";
    String hintFirstKey = "key_hint_first";
}
