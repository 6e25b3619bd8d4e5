/*
 * Routes push-notification opens into the app. openPushRedirect records any from id with a
 * timestamp, then either cold-starts SplashActivity or, if the app is already running, opens
 * PushJumpActivity, in both cases carrying redirectType, redirect, from and push under the shared
 * key constants. dispatchRedirect maps an integer redirect type to a NavigationHelper call.
 * startSplashWithRedirect launches the splash with the same extras, and the caller chooses the
 * push flag.
 */
package com.bj.lexueying.alliance.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.SplashActivity;
import com.bj.lexueying.alliance.ui.model.push.PushJumpActivity;

import app.event.RxBus;
import logging.Logger;
import common.SharedPrefStore;

/**
 * Push打开事件分发管理者
 */
public class PushRedirectHelper {

    /**
     * These keys are shared by every Intent this class builds, so the receiving activities must
     * read the same names.
     */
    public static final String KEY_REDIRECT_TYPE = "redirectType";
    public static final String KEY_REDIRECT = "redirect";
    public static final String KEY_FROM = "from";
    public static final String KEY_PUSH = "push";

    /**
     * 跳转到某个Activity
     *
     * @param _ctx 上下文
     * @param redirectType 目标类型
     * @param redirect 目标类型参数
     * @param from from类型如果有的话
     */
    public static void openPushRedirect(Context _ctx, String redirectType, String redirect, String from) {
        if (_ctx == null) return;

        // 判断 from 是否存在存在就存储
        if (!TextUtils.isEmpty(from)) {
            AppDataStore.getInstance(AppApplication.getAppContext()).putValue("from_id", from);
            SharedPrefStore.getInstance(AppApplication.getAppContext()).putString("from_time", String.valueOf(System.currentTimeMillis()));
        }

        Intent it = new Intent();
        it.putExtra(KEY_REDIRECT_TYPE, redirectType);
        it.putExtra(KEY_REDIRECT, redirect);
        it.putExtra(KEY_FROM, from);
        it.putExtra(KEY_PUSH, true);

        // 判断 当前项目是否已经启动
        boolean isLaunched = AppInstallChecker.isAppRunning(_ctx, _ctx.getPackageName());
        if (!isLaunched) {
            Logger.log("jumpToUrlType", "没有启动-启动跳转");
            it.setClass(_ctx, SplashActivity.class);
            it.addCategory(Intent.CATEGORY_LAUNCHER);
            it.setAction(Intent.ACTION_MAIN);
            it.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            _ctx.startActivity(it);
            return;
        }

        // When the app is already running, the splash is skipped and PushJumpActivity receives the
        // same extras.
        it.setClass(_ctx, PushJumpActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _ctx.startActivity(it);
    }

    /**
     * 启动完成之后跳转步骤
     *
     * @param _ctx 上下文
     * @param _type 类型
     * @param _redirect 跳转类型参数
     * @param _from from类型如果有的话
     */
    public static void dispatchRedirect(Context _ctx, int _type, String _redirect, String _from) {
        // 1 opens a goods list with _redirect as its data, 2 opens goods detail with _redirect as
        // the id, 3 opens a web page at the _redirect URL, and 12 opens search. 4 to 11
        // deliberately do nothing. Any other value, such as 0 or a negative, posts event 10014 on
        // RxBus with a null payload.
        switch(_type) {
            case 1:
                NavigationHelper.startGoodsList(_ctx, _redirect);
                break;
            case 2:
                NavigationHelper.startGoodDetail(_ctx, _redirect, _from);
                break;
            case 3:
                NavigationHelper.startWebDetail(_ctx, _redirect, "", true);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                break;
            case 12: // 搜索
                NavigationHelper.startSearchWithUrl(_ctx, _redirect);
                break;
            default:
                RxBus.getInstance().postCommentEvent(null, 10014);
                break;
        }
    }

    /**
     * @param context 上下文
     * @param redirectType 目标类型
     * @param redirect 目标参数
     * @param from 用户分发ID如果有的话
     */
    public static void startSplashRedirect(Context context, String redirectType, String redirect, String from) {
        // Always marks the launch as coming from a push.
        startSplashWithRedirect(context,  redirectType,  redirect, true, from);
    }

    public static void startSplashWithRedirect(Context context, String redirectType, String redirect, boolean push, String from) {
        Intent it = new Intent();
        it.putExtra(KEY_REDIRECT_TYPE, redirectType);
        it.putExtra(KEY_REDIRECT, redirect);
        it.putExtra(KEY_PUSH, push);
        it.putExtra(KEY_FROM, from);
        it.setClass(context, SplashActivity.class);
        it.addCategory(Intent.CATEGORY_LAUNCHER);
        it.setAction(Intent.ACTION_MAIN);
        // Only NEW_TASK is set here, unlike the cold-start path in openPushRedirect, which also
        // resets the task.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

}
