/*
 * Reads the user stored in AppDataStore. refreshUserInfo calls readUserInfo with every optional
 * value null.
 */
package com.bj.lexueying.alliance.ui.model.common;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.bj.lexueying.alliance.bean.response.UserBean;
import com.bj.lexueying.alliance.utils.AppDataStore;

public class UserStateHelper {

    public static void refreshUserInfo(Context context) {
        readUserInfo(context, null, null, null, null, null);
    }

    public static void readUserInfo(Context context, String refresh, String accessToken,
                                    String nickName, String mobile, String avatar) {
        // A null context returns at once, before AppDataStore.getInstance is reached.
        if (context == null) {
            return;
        }

        // When getUserBean yields null, the parameters keep the caller's values. Otherwise the
        // stored token, nickname, phone and avatar replace them.
        UserBean userBean = AppDataStore.getInstance(context).getUserBean();

        if (userBean != null) {
            accessToken = userBean.token;
            nickName = userBean.nickname;
            mobile = userBean.phone;
            avatar = userBean.avatar;
        }
    }


    public static void registerLoginReceiver(Context context, BroadcastReceiver receiver) {
    }
}
