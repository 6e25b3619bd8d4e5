/*
 * Runs the user-profile tab. initViews wires the click handlers and a title bar that fades in on
 * scroll, and subscribes to the RxBus login and logout events. Each time the tab resumes while
 * visible, or becomes visible, it asks the server for login status using the stored token. From
 * the response it fills the avatar, name, invite code, commission, balance, fan count, order count
 * and level icon. The returned UserBean is kept for the invite-code click. onClick routes taps to
 * settings, service, fans, income, the orders tab, a rule dialog, the guide and the distributor
 * page. The feedback row posts a URL-encoded form to the support page, and onDestroy removes both
 * RxBus subscriptions.
 */
package com.bj.lexueying.alliance.ui.model.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import logging.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.MainActivity;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.UserBean;
import com.bj.lexueying.alliance.bean.response.V1Login;
import com.bj.lexueying.alliance.config.UrlConfig;
import com.bj.lexueying.alliance.ui.base.app.AppBaseFragment;
import com.bj.lexueying.alliance.ui.model.set.SetActivity;
import com.bj.lexueying.alliance.ui.utils.DialogDiskRuleFragment;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.AppInstallChecker;
import com.bj.lexueying.alliance.utils.ClickThrottle;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.ScrollTitleUtils;
import com.bj.lexueying.alliance.utils.StringUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.UiTools;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.facebook.drawee.view.SimpleDraweeView;

import app.event.RxBus;

import rx.functions.Action1;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import rx.Observable;

public class TabUserFragment extends AppBaseFragment implements View.OnClickListener {
    private static final String TAG = TabUserFragment.class.getSimpleName();

    private static final int REQUEST_CODE = 0x0065;

    @BindView(R.id.sdvUseHeader)
    SimpleDraweeView sdvUseHeader;// 用户头像
    @BindView(R.id.tvUserName)
    TextView tvUserName;// 用户昵称
    @BindView(R.id.tv_user_invitecode)
    TextView tv_user_invitecode;// 邀请码
    @BindView(R.id.tv_user_invitecode2)
    TextView tv_user_invitecode2;// 邀请码2
    @BindView(R.id.ll_user_balance)
    LinearLayout ll_user_balance;// 余额
    @BindView(R.id.tv_user_total_commission)
    TextView tv_user_total_commission;// 佣金
    @BindView(R.id.tv_user_order)
    TextView tv_user_order;// 订单
    @BindView(R.id.tv_user_fans)
    TextView tv_user_fans;// 粉丝
    @BindView(R.id.tv_user_balance)
    TextView tv_user_balance;// 余额

    @BindView(R.id.rlTopCommonTitle)
    RelativeLayout rlTopCommonTitle; //头部根布局

    @BindView(R.id.ivCommonTitleBack) // 返回
            RelativeLayout ivCommonTitleBack;
    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.sc_user_item)
    NestedScrollView sc_user_item;// 可滑动区域
    @BindView(R.id.rl_user_head)
    LinearLayout rl_user_head;// 头像head
    @BindView(R.id.rl_user_dist)
    RelativeLayout rl_user_dist;// 分销商
    @BindView(R.id.iv_user_dist)
    View iv_user_dist;
    @BindView(R.id.v_common_line)
    View v_common_line;
    /**
     * Both observables are kept so onDestroy can remove them from RxBus under the same event names
     * they were observed with.
     */
    private Observable<String> logoutSubscription, loginSubscription;
    /**
     * Set only when a server response carries data. It stays null until then, and while null the
     * invite-code click does nothing.
     */
    private UserBean userBean;
    // 上一次刷新时间
    private long lastRefreshTime;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_user;
    }

    @Override
    protected void initViews() {
        // Click wiring and title setup come before the event subscriptions. Both must follow view
        // binding, since they touch bound fields.
        bindClickListeners();
        v_common_line.setVisibility(View.GONE);
        registerEvents();
    }

    @Override
    protected void onVisibleResume() {
        refreshData();
    }

    @Override
    protected void onBecomeVisible() {
        super.onBecomeVisible();
        refreshData();
        Logger.debug(TAG, "界面可见onVisible");
    }

    private void refreshData() {
        loadUserInfo();
    }

    /**
     * 注册事件
     */
    private void registerEvents() {
        // 退出登录与登录事件
        logoutSubscription = RxBus.getInstance().observe("user_logout");
        // On logout only the avatar and name are reset, to the large default image and the login
        // prompt. Invite code, balance and counts keep their last values until the next refresh.
        RxBus.getInstance().subscribe(logoutSubscription, new Action1<Object>() {
            @Override
            public void call(Object o) {
                Logger.info(TAG, "退出登录");
                sdvUseHeader.setActualImageResource(R.mipmap.img_userphoto_default_big);
                tvUserName.setText(getString(R.string.login_register));
            }
        });
        loginSubscription = RxBus.getInstance().observe("user_login");
        RxBus.getInstance().subscribe(loginSubscription, new Action1<Object>() {
            @Override
            public void call(Object o) {
                Logger.info(TAG, "登录" + o);
                // On login the header is filled from the locally stored UserBean, with no server
                // call. The other fields wait for the next refreshData.
                updateUserInfo();
            }
        });
    }


    private void bindClickListeners() {
        tvUserName.setOnClickListener(this);
        sdvUseHeader.setOnClickListener(this);
        ((RelativeLayout) rootView.findViewById(R.id.rlKefu)).setOnClickListener(this);
        ((RelativeLayout) rootView.findViewById(R.id.rlSet)).setOnClickListener(this);
        ((RelativeLayout) rootView.findViewById(R.id.rl_user_fingerpost)).setOnClickListener(this);
        rl_user_dist.setOnClickListener(this);
        rootView.findViewById(R.id.iv_user_kefu).setOnClickListener(this);
        tv_user_invitecode2.setOnClickListener(this);
        // The title text is set but hidden, and the title bar background starts at alpha 0, which
        // is fully transparent. The scroll listener then updates them as the page moves.
        ivCommonTitleBack.setVisibility(View.GONE);
        tvCommonTitle.setVisibility(View.GONE);
        tvCommonTitle.setText(getString(R.string.tv_user_title));
        // mutate() gives this view its own copy of the drawable's state, so setting alpha to 0
        // does not also change other views that share the same background resource.
        rlTopCommonTitle.getBackground().mutate().setAlpha(0);

        // scrollListener is a field initializer, so it already exists when initViews runs, even
        // though it is declared below.
        sc_user_item.setOnScrollChangeListener(scrollListener);

        ((LinearLayout) rootView.findViewById(R.id.ll_user_fans)).setOnClickListener(this);// 粉丝
        ((LinearLayout) rootView.findViewById(R.id.ll_user_order)).setOnClickListener(this);// 订单
        ((LinearLayout) rootView.findViewById(R.id.ll_user_balance)).setOnClickListener(this);// 余额
        ((TextView) rootView.findViewById(R.id.tv_user_total_commission2)).setOnClickListener(this);

    }

    private NestedScrollView.OnScrollChangeListener scrollListener =
            new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX,
                                           int scrollY, int oldScrollX, int oldScrollY) {
                    // Y轴滑动事件
                    Logger.debug("scrollOritention", "水平滑动=" + scrollY);
                    // The current vertical offset, the head layout, the title bar and the title
                    // text are handed to ScrollTitleUtils, which sets the title bar's alpha.
                    ScrollTitleUtils.updateTitleAlpha(scrollY, rl_user_head, rlTopCommonTitle, tvCommonTitle);
                }
            };

    private void updateUserInfo() {
        UserBean bean = AppDataStore.getInstance(getActivity()).getUserBean();
        // A null stored bean leaves the header as it was. An empty avatar falls back to the small
        // default image, which is not the large one used on logout.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.avatar)) {
                sdvUseHeader.setImageURI(bean.avatar);
            } else {
                sdvUseHeader.setActualImageResource(R.mipmap.img_userphoto_default2g);
            }
            tvUserName.setText(bean.nickname);
        }
    }

    @OnClick({R.id.rlFeedback})
    public void btnRlFeedback(View v) {
        // The device id is sent as openid. A missing avatar falls back to the default avatar URL,
        // and a missing nickname falls back to a placeholder string.
        String openId = AppInstallChecker.getDeviceId(AppApplication.getAppContext());// 设备唯一ID
        String nickname = "";
        String avatar = null;
        UserBean bean = AppDataStore.getInstance(getActivity()).getUserBean();
        if (bean != null) {
            nickname = bean.nickname;
            avatar = CommonUtils.defaultIfEmpty(bean.avatar);
        }
        if (TextUtils.isEmpty(avatar)) {
            avatar = UrlConfig.getDefaultAvatarUrl();// 默认头像
        }
        if (TextUtils.isEmpty(nickname)) {
            nickname = getString(R.string.tv_feedback10);
        }

        // The values are URL-encoded and joined as a form body. For example, a nickname of "Li
        // Ming" goes out as "nickname=Li+Ming". The os and clientVersion values are constants
        // appended unencoded.
        StringBuffer sb = new StringBuffer()
                .append("nickname=").append(encodeParam(nickname))
                .append("&avatar=").append(encodeParam(avatar))
                .append("&openid=").append(encodeParam(openId))
                .append("&os=").append("Android")// 客户端
                .append("&clientVersion=").append("1.3.5")// 版本号
                .append("&osVersion=").append(encodeParam(Build.VERSION.RELEASE))// 系统版本
                .append("&clientInfo=").append(encodeParam(Build.BRAND));// 客户端型号
        // The form string is sent as the POST body of the support page opened in the web view.
        NavigationHelper.startWebDetailWithPost(activity, UrlConfig.getSupportUrl(),
                getString(R.string.tv_feedback), true, sb.toString());
    }

    /**
     * A null value is returned as null. UTF-8 support is required on every Java platform, so the
     * catch, which returns the raw value, does not run in practice. For example, "a&b=c" becomes
     * "a%26b%3Dc".
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The login-status request carries the token from AppDataStore and the "v1" argument. The
     * subscriber's onNext casts the result to V1Login and fills the views.
     */
    private void loadUserInfo() {
        // 这里是头像 昵称 余额
        com.bj.lexueying.alliance.utils.api.ApiClient2.getLoginStatus(
                AppDataStore.getInstance(getActivity()).getToken(), "v1")
                .subscribe(new BaseHttpResultSubscriber(activity) {
                               @Override
                               public void onNext(Object obj) {
                                   showUserInfo((V1Login) obj);
                               }

                               public void showUserInfo(V1Login ele) {
                                   // A response with null data leaves both the views and userBean
                                   // unchanged.
                                   if (ele.data != null) {
                                       userBean = ele.data;
                                       if (!TextUtils.isEmpty(userBean.avatar)) {
                                           sdvUseHeader.setImageURI(userBean.avatar);
                                       } else {
                                           sdvUseHeader.setActualImageResource(
                                                   R.mipmap.img_userphoto_default2g);
                                       }
                                       tvUserName.setText(CommonUtils.nullToEmpty(userBean.nickname));
                                       tv_user_invitecode.setText(activity.getString(
                                               R.string.tv_poster7,
                                               CommonUtils.nullToEmpty(userBean.inviteCode)));
                                       tv_user_total_commission.setText(
                                               StringUtils.trimTrailingZeros(userBean.totalCommission));
                                       tv_user_balance.setText(activity.getString(
                                               R.string.tv_poster8,
                                               StringUtils.trimTrailingZeros(userBean.balance)));
                                       tv_user_fans.setText(String.valueOf(userBean.inviteNum));// 邀请人数
                                       // Whether appCode is present sets this label and also what
                                       // a tap on the same view does in onClick.
                                       if (!TextUtils.isEmpty(userBean.appCode)) {
                                           tv_user_invitecode2.setText(getString(R.string.tv_user_code));
                                       } else {
                                           tv_user_invitecode2.setText(getString(R.string.tv_user_code_c));
                                       }
                                       tv_user_order.setText(CommonUtils.nullToEmpty(userBean.orderNum));// 订单数量
                                       int icon = 0;
                                       // Levels 1 to 3 each pick an icon. Any other level leaves
                                       // icon at 0, which sets a null drawable and clears any
                                       // earlier icon. The drawable is placed in the right-hand
                                       // slot, to the right of the name.
                                       switch (userBean.level) {
                                           case 3:
                                               icon = R.mipmap.ic_user_v3;
                                               break;
                                           case 2:
                                               icon = R.mipmap.ic_user_v2;
                                               break;
                                           case 1:
                                               icon = R.mipmap.ic_user_v1;
                                               break;
                                       }
                                       Drawable drawableLeft = icon != 0 ? getResources().getDrawable(icon) : null;
                                       tvUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableLeft, null);
                                   }
                               }
                           }
                );
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tvUserName:
            case R.id.sdvUseHeader:
                intent = new Intent(getActivity(), SetActivity.class);
                startActivity(intent);
                break;
            case R.id.rlKefu:
            case R.id.iv_user_kefu:
                NavigationHelper.startUserInfoJumpWithTitle(activity, 6, getString(R.string.tv_server));
                break;
            case R.id.rlSet: // 设置
                intent = new Intent(getActivity(), SetActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_user_invitecode2:// 邀请码2
                // A tap that comes too soon after the previous one returns here with no effect.
                if (!ClickThrottle.isIntervalElapsed()) {
                    return;
                }
                if (userBean != null) {
                    // With an appCode, the poster page opens with the poster, invite code and
                    // appCode passed as imageUrl, inviteCode and inviteUrl. Without one, the
                    // invite code is copied and a toast confirms it.
                    if (!TextUtils.isEmpty(userBean.appCode)) {
                        intent = new Intent();
                        intent.putExtra("imageUrl", userBean.poster);
                        intent.putExtra("inviteCode", userBean.inviteCode);
                        intent.putExtra("inviteUrl", userBean.appCode);
                        NavigationHelper.startUserInfoJumpWithIntent(activity,
                                7, getString(R.string.tv_poster28), intent);
                        break;
                    } else {
                        UiTools.copyToClipboard(activity, userBean.inviteCode);
                        ToastUtils.showShortToast(getString(R.string.tv_copy_success));
                    }
                }
                break;
            case R.id.ll_user_fans: // 粉丝
                NavigationHelper.startUserInfoJumpWithTitle(activity, 2, getString(R.string.tv_poster12));
                break;
            case R.id.ll_user_order: // 订单
                // The host activity must be a MainActivity, since getMainActivity casts to it. A
                // null activity is skipped.
                MainActivity mainActivity = getMainActivity();
                if (mainActivity != null) {
                    mainActivity.switchToOrders();
                }
                break;
            case R.id.ll_user_balance: // 收益
                NavigationHelper.startUserInfoJumpWithTitle(activity, 3, getString(R.string.tv_poster11));
                break;
            case R.id.tv_user_total_commission2: // 奖励说明
                showRuleDialog(getString(R.string.tv_dist_hint6));
                break;
            case R.id.rl_user_fingerpost: // 新手指南
                NavigationHelper.startWebDetail(activity, UrlConfig.getGuideUrl(), getString(R.string.tv_login2), true);
                break;
            case R.id.rl_user_dist: // 分销商
                NavigationHelper.startDistOrder(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * The single text is wrapped in a list for the dialog, which is shown through the platform
     * fragment manager of the host activity.
     */
    private void showRuleDialog(String content) {
        ArrayList<String> hintList = new ArrayList<>();
        hintList.add(content);
        DialogDiskRuleFragment.newInstance(hintList, false)
                .show(activity.getFragmentManager(), "dialogDiskRuleFragment");
    }


    private MainActivity getMainActivity() {
        if (activity != null) {
            return (MainActivity) activity;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // Removal uses the same event keys as the observe calls in registerEvents.
        RxBus.getInstance().removeSubscription("user_logout", logoutSubscription);
        RxBus.getInstance().removeSubscription("user_login", loginSubscription);
        super.onDestroy();
    }
}
