/*
 * Static helpers that react to login state: storing the user from a login response, clearing it
 * when the server reports the token error code, and posting a comment event. Each path writes
 * through AppDataStore and/or dispatches a string-keyed event on the RxBus singleton, so other
 * screens can react.
 */
package com.bj.lexueying.alliance.ui.model.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.event.EventMessage;
import app.event.RxBus;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.UserBean;
import com.bj.lexueying.alliance.bean.response.V1Login2;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.ToastUtils;

public class LoginHelper {

    /**
     * 保存登录用户
     */

    public static void saveLoginUser(V1Login2 login2, Activity activity) {
        // login2.data is used without a check, so a response with null data throws
        // NullPointerException here. loginType is set to 0 on the same bean before it is stored.
        UserBean userBean = login2.data;
        userBean.loginType = 0;
        AppDataStore.getInstance(activity).setUserBean(userBean);

        // The event goes out only after the store holds the new user, so listeners that read
        // AppDataStore on this event see the saved bean.
        RxBus.getInstance().dispatch("user_login_my", "");
    }

    /**
     * handle token 失效
     *
     * @param errorCode errorCode
     */
    public static boolean handleTokenError(Context context, String errorCode) {
        // Token校验失败
        if ("0210011002".equals(errorCode)) {
            // The steps run in order: toast, clear the stored user, broadcast logout, open login.
            // The method then returns true. A null errorCode returns false because equals is
            // called on the literal.
            ToastUtils.showShortToast(context.getString(R.string.token_error2));
            AppDataStore.getInstance(context).clearUser();

            RxBus.getInstance().dispatch("user_logout", "");
            NavigationHelper.startLogin(context);
            return true;
        }
        return false;
    }


    /**
     * Shows errorMsg as a toast. It then wraps goodsId in an Intent extra under "goods_id", puts
     * that in an EventMessage with code 10010, and posts it on the "event_comment" key.
     */
    public static void showCommentEvent(String errorMsg, String goodsId) {
        ToastUtils.showShortToast(errorMsg);

        Intent intent = new Intent();
        intent.putExtra("goods_id", goodsId);
        EventMessage em = new EventMessage(intent, 10010);
        RxBus.getInstance().dispatch("event_comment", em);
    }
}
