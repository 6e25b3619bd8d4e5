/*
 * Package and device queries. isInstalled and getVersionName ask PackageManager and turn
 * NameNotFoundException into false or an empty string. getDeviceId creates a random UUID on first
 * use and keeps it in AppDataStore. isAppRunning scans running tasks for a base activity from the
 * package.
 */
package com.bj.lexueying.alliance.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;
import java.util.UUID;

/**
 * 应用信息：是否安装、是否在运行、版本名、设备唯一ID
 */
public class AppInstallChecker {

    /**
     * 手机上是否安装了指定包名的应用
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 本应用的版本名，取不到时为空串
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 设备唯一ID：第一次取时生成 UUID 并保存，以后一直用同一个
     */
    public static String getDeviceId(Context context) {
        AppDataStore store = AppDataStore.getInstance(context);
        String uuid = store.getAppUuid();
        // An empty or missing stored value counts as unset; the new UUID is saved before
        // returning, so later calls get the same id while the store keeps it.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            store.setAppUuid(uuid);
        }
        return uuid;
    }

    /**
     * 指定包名的应用是否已有任务在运行（界面栈还在）
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 tasks are read; since Android 5.0 this call returns mostly the caller's own
        // tasks, so other packages often read as not running.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : tasks) {
            if (info.baseActivity != null && packageName.equals(info.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
