/*
 * Keeps app-wide settings and the signed-in user in one SharedPrefStore file named
 * request_data.sp, behind a lazily created singleton. Plain values such as app id, secret, city
 * and the download id and flag go straight to and from the store on each call. The user, the
 * config and the uuid are read from the store once and then served from fields. Their setters
 * write both the field and the store so the two stay in step. The user accessors fall back to an
 * empty string or 0 when no user is stored.
 */
package com.bj.lexueying.alliance.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bj.lexueying.alliance.bean.response.UserBean;
import com.bj.lexueying.alliance.bean.response.V1Config;

import common.SharedPrefStore;

/**
 * description:app全局共享数据持久化存储
 */
public class AppDataStore {

    /**
     * Volatile so that double-checked locking in getInstance never hands out a reference to a
     * half-built object.
     */
    private static volatile AppDataStore instance;
    /**
     * Static, but assigned only in the private constructor, which getInstance runs at most once.
     */
    private static SharedPrefStore store;

    private final String requestTag = "REQUEST_APP";

    //可以为空，但内部需要再次判空
    private UserBean user;
    private V1Config config;
    private String uuid;




    private AppDataStore(Context context) {
        store = SharedPrefStore.getInstance(context, "request_data.sp");
    }

    public static AppDataStore getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDataStore.class) {
                if (instance == null) {
                    // Only the application context is passed on, so the singleton never holds an
                    // Activity passed in by a caller.
                    instance = new AppDataStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /****************************************************
     * 存储 Request 请求相关的信息
     ****************************************************/
    public String getAppId() {
        return store.getString("app_id");
    }

    public void setAppId(String appId) {
        store.putString("app_id", appId);
    }

    public String getSecret() {
        return store.getString("secret");
    }

    public void setSecret(String secret) {
        store.putString("secret", secret);
    }


    public String getCityId() {
        return store.getString("city_id");
    }

    public void setCityId(String cityId) {
        store.putString("city_id", cityId);
    }

    /**
     * An empty key or an empty value is dropped without a write, so an existing entry cannot be
     * cleared through this method.
     */
    public void putValue(String appTag, String appString) {
        if(TextUtils.isEmpty(appTag) || TextUtils.isEmpty(appString)){
            return;
        }
        store.putString(appTag, appString);
    }

    public String getValue(String appTag){
        if(TextUtils.isEmpty(appTag)){
            return null;
        }
        return store.getString(appTag);
    }

    /**
     * 自己的定位城市
     */
    public String getLocCity() {
        return store.getString("loc_city");
    }

    public void setLocCity(String locCity) {
        store.putString("loc_city", locCity);
    }


    public boolean isLoggedIn() {
        // A stored user whose token is empty still counts as logged out.
        return getUserBean() != null && !TextUtils.isEmpty(getToken());
    }

    public void setDownloadId(long downloadId) {
        store.putLong("download_id", downloadId);
    }
    public long getDownloadId() {
        return store.getLong("download_id");

    }

    public String getAppUuid() {
        // The store is read only while the field is null, so after setAppUuid the field wins; if
        // the store returns null, each call reads it again.
        if (uuid == null) {
            uuid = store.getString("app_uuid");
        }
        return uuid;
    }

    public boolean setAppUuid(String uuid) {
        this.uuid = uuid;
        return store.putString("app_uuid", uuid);
    }

    public V1Config getAppConfig() {
        if (config == null) {
            // Same lazy pattern as the uuid: after the first non-null read or a setAppConfig call,
            // later calls do not touch the store.
            config = store.getObject("app_config", V1Config.class);
        }
        return config;
    }

    public void setAppConfig(V1Config config) {
        this.config = config;
        store.putObject("app_config", config);
    }


    public UserBean getUserBean() {
        if (user == null) {
            user = store.getObject("user_bean", UserBean.class);
        }
        return user;
    }

    public void setUserBean(UserBean user) {
        this.user = user;
        store.putObject("user_bean", user);
    }

    public void clearUser() {
        this.user = null;
        // Nulling the field makes the next getUserBean read the store again, where the user entry
        // now holds an empty string instead of the object.
        store.putString("user_bean", "");
    }

    //获取真名 昵称
    public String getTrueName() {
        if(getUserBean() != null && !TextUtils.isEmpty(getUserBean().truename)){
            return getUserBean().truename;
        }
        return "";
    }

    public String getToken() {
        if(getUserBean() != null && !TextUtils.isEmpty(getUserBean().token)){
            return getUserBean().token;
        }
        return "";
    }

    public String getPhone() {
        if(getUserBean() != null && !TextUtils.isEmpty(getUserBean().phone)){
            return getUserBean().phone;
        }
        return "";
    }

    public int getLoginType() {
        // 0 comes back both when no user is stored and when the stored user's loginType is 0.
        if(getUserBean() != null){
            return getUserBean().loginType;
        }
        return 0;
    }

    public String getLotteryImage() {
        // Each link from config to data to lottery is checked, so a gap anywhere in the chain
        // yields an empty string.
        if(null != getAppConfig() && null != getAppConfig().data && null != getAppConfig().data.lottery){
            return getAppConfig().data.lottery.image;
        }
        return "";
    }

    public void setDownloadFlag(boolean isDownloaded) {
        store.putBoolean("download_flag", isDownloaded);
    }
    public boolean isDownloadFlag() {
        // Returns false when the flag was never written.
        return store.getBoolean("download_flag", false);
    }
}
