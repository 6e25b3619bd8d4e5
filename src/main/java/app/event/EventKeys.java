/*
 * Holds the string keys and int codes for app events as constants. The string keys can be passed
 * to RxBus.observe and RxBus.dispatch. Those methods look keys up in a map by equals, so two keys
 * with the same text would reach the same subscribers. Lookup is case-sensitive, so each key must
 * be used exactly as spelled.
 */
package app.event;

/**
 * 事件名称 定义 类
 */
public class EventKeys {

    //微信 code 登录结果返回
    public static final String WX_CODE_LOGIN_C = "wx_code_login_c";

    //微信支付回调结果
    public static final String WX_PAY_NOTIFICATION = "wx_pay_notification";

    //微信授权登录 回调结果
    public static final String WX_CODE_NOTIFICATION = "wx_code_notification";

    //用户登录成功 事件
    public static final String USER_LOGIN = "user_login";

    //用户登出
    public static final String USER_LOGOUT = "user_logout";

    public static final String USER_BIND = "user_bind";

    public static final String F_ORDER = "f_order";

    //刷新订单
    public static final String REFRESH_ORDER = "refresh_order";

    /**
     * Its text differs from USER_LOGIN, so observers of one key never receive events posted under
     * the other.
     */
    public static final String USER_LOGIN_MY = "user_login_my";

    //订房 选择日期 返回
    public static final String HOTEL_SELECT_DATE = "hotel_select_date";

    //返回首页
    public static final String GO_HOME = "go_home";

    /**
     * A plain int, not a string key; passed to the bus as an action it would be boxed to Integer,
     * which never equals any string key.
     */
    public static final int EVENT_CODE_10010 = 10010;

    // 返回键
    public static final String APP_BACK = "app_back";

    // app 安装权限 允许安装位置来源
    public static final String APP_INSTALL_PERMISSION = "APP_INSTALL_PERMISSION";

    /**
     * Its text differs from REFRESH_ORDER, so each of the two keys has its own subscriber list.
     */
    public static final String REFRESH_ORDER_LIST = "refresh_order_list";

    //刷新抽奖订单
    public static final String REFRESH_LOTTERY_ORDER = "refresh_lottery_order";

    /**
     * A separate key from REFRESH_LOTTERY_ORDER; dispatching one does not notify observers of the
     * other.
     */
    public static final String REFRESH_LOTTERY_ORDER_LIST = "refresh_lottery_order_list";

    //　刷新用户配置
    public static final String USER_CONFIG = "user_config";

    //　用户获取赠送资格
    public static final String USER_GIFT = "user_gift";

    //    刷新用户赠送资格
    public static final String REFRESH_USER_GIFT = "refresh_user_gift";

    //用户登录页 关闭
    public static final String USER_LOGIN_CLOSE = "user_login_close";

    /**
     * RxBus.postCommentEvent dispatches an EventMessage under this key, so observers of it get the
     * Intent and result code together.
     */
    public static final String EVENT_COMMENT = "event_comment";

    public static final int EVENT_CODE_10011 = 10011;

    public static final int EVENT_CODE_10012 = 10012;

    public static final int EVENT_CODE_10013 = 10013;

    public static final int EVENT_CODE_10014 = 10014;

    public static final int EVENT_CODE_10015 = 10015;
}
