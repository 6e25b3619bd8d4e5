/*
 * Static helpers that build explicit Intents for the app's screens, put each screen's extras under
 * fixed string keys, and start them from the given Context. The receiving activities read these
 * same keys, so a key renamed here must be renamed there too. Several overloads forward to a
 * fuller variant, passing null or false for the parameters they omit. A few helpers cast the
 * Context to Activity and so need an Activity caller. One helper starts no activity at all: it
 * publishes the extras on RxBus instead.
 */
package com.bj.lexueying.alliance.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bj.lexueying.alliance.MainActivity;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.GoodsItem;
import com.bj.lexueying.alliance.bean.response.UserBean;
import com.bj.lexueying.alliance.bean.response.V1ProductHotel;
import com.bj.lexueying.alliance.ui.model.common.GoodsListActivity;
import com.bj.lexueying.alliance.ui.model.common.PayResultActivity;
import com.bj.lexueying.alliance.ui.model.hotel.CommentActivity;
import com.bj.lexueying.alliance.ui.model.hotel.HotelMapActivity;
import com.bj.lexueying.alliance.ui.model.hotel.HotelOrderActivity;
import com.bj.lexueying.alliance.ui.model.search.SearchActivity;
import com.bj.lexueying.alliance.ui.model.sql.GoodDetailActivity;
import com.bj.lexueying.alliance.ui.model.user.LoginActivity;
import com.bj.lexueying.alliance.ui.model.user.MyDistOrderActivity;
import com.bj.lexueying.alliance.ui.model.user.RegisterActivity;
import com.bj.lexueying.alliance.ui.model.user.RegisterResultActivity;
import com.bj.lexueying.alliance.ui.model.user.UserInfoJumpActivity;
import com.bj.lexueying.alliance.ui.model.user.fragment.DiskPosterActivity;
import com.bj.lexueying.alliance.ui.model.web.WebDetailActivity;
import com.bj.lexueying.alliance.ui.utils.DialogDiskRuleFragment;
import com.bj.lexueying.alliance.ui.utils.ImageViewActivity;

import app.event.EventMessage;
import app.event.RxBus;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳转助手
 */
public class NavigationHelper {

    public static void startLogin(Context ctx) {
        ctx.startActivity(new Intent(ctx, LoginActivity.class));
    }

    /**
     * fromId and isPhone are extras on top of the bare LoginActivity start that startLogin does.
     */
    public static void startLoginWithFrom(Context ctx, boolean isPhoneLogin, String from) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        intent.putExtra("fromId", from);
        intent.putExtra("isPhone", isPhoneLogin);
        ctx.startActivity(intent);
    }

    /**
     * Opens the detail screen from only a template id and goods id, with no preloaded item data.
     */
    public static void startGoodDetailByTemplate(Context ctx, int temTyp, String goodId) {
        Intent intent = new Intent(ctx, GoodDetailActivity.class);
        intent.putExtra("template_id", temTyp);
        intent.putExtra("goods_id", goodId);
        ctx.startActivity(intent);
    }


    /**
     * Unlike the template variant, this passes a from tag and no template_id.
     */
    public static void startGoodDetail(Context ctx, String goodId, String from) {
        Intent intent = new Intent(ctx, GoodDetailActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("goods_id", goodId);
        ctx.startActivity(intent);
    }

    /**
     * Same as startGoodDetailItemFrom with a null from tag.
     */
    public static void startGoodDetailItem(Context ctx, GoodsItem item) {
        startGoodDetailItemFrom(ctx, item, null);
    }

    /**
     * A null item is ignored and nothing opens. Otherwise template_id and goods_id are copied from
     * the item, and the whole item is also passed under good_data.
     */
    public static void startGoodDetailItemFrom(Context ctx, GoodsItem item, String from) {
        if (item == null) return;
        Intent intent = new Intent(ctx, GoodDetailActivity.class);
        intent.putExtra("template_id", item.templateId);
        intent.putExtra("goods_id", item.productId);
        intent.putExtra("good_data", item);
        intent.putExtra("from", from);
        ctx.startActivity(intent);
    }
    /**
     * 打开WEB页面
     *
     * @param ctx  context
     * @param url  加载的url
     * @param name 标题
     */
    public static void startWebDetail(Context ctx, String url, String name, boolean showProBar) {
        // Delegates with a null postData.
        startWebDetailWithPost(ctx, url, name, showProBar, null);
    }

    /**
     * 打开WEB页面
     *
     * @param ctx         context
     * @param url         加载的url
     * @param name        标题
     * @param postData    加载Post请求
     * @param showProBar2 是否显示进度
     */
    public static void startWebDetailWithPost(Context ctx, String url, String name, boolean showProBar2, String postData) {
        // postData may be null.
        Intent intent = new Intent(ctx, WebDetailActivity.class);
        intent.putExtra("title", name);
        intent.putExtra("url", url);
        intent.putExtra("show_bar", showProBar2);
        intent.putExtra("postData", postData);
        ctx.startActivity(intent);
    }

    /**
     * Every argument goes into its own extra. Note that fromIM is stored under goods_sub_title and
     * schedulId under scheId.
     */
    public static void startHotelOrder(Context ctx, V1ProductHotel.Data mData, V1ProductHotel.Data.Package model
            , String title, String goodId, String roomID, int schedulId, String date, String sellOutTime, String fromIM) {
        Intent intent = new Intent(ctx, HotelOrderActivity.class);
        intent.putExtra("package_data_m", mData);
        intent.putExtra("package_data", model);
        intent.putExtra("goods_title", title);
        intent.putExtra("goods_sub_title", fromIM);
        intent.putExtra("goods_id", goodId);
        intent.putExtra("room_id", roomID);
        intent.putExtra("scheId", schedulId);
        intent.putExtra("checkin_date", date);
        intent.putExtra("order_close_time", sellOutTime);
        ctx.startActivity(intent);
    }

    /**
     * 拨打电话
     *
     * @param ctx         context
     * @param phoneNumber 电话号码
     */
    public static void dial(Context ctx, String phoneNumber) {
        // A null or empty number opens nothing. FLAG_ACTIVITY_NEW_TASK lets the dialer start even
        // when ctx is not an Activity.
        if (!TextUtils.isEmpty(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }

    /**
     * 打开地图GPS
     */
    public static void startHotelMap(Context mcontext, V1ProductHotel.Data data) {
        Intent intent = new Intent(mcontext, HotelMapActivity.class);
        intent.putExtra("data", data);
        mcontext.startActivity(intent);
    }

    /**
     * Builds a hotel data object holding only address, merchant name and coordinates, then reuses
     * startHotelMap, so the map screen gets the same data shape either way.
     */
    public static void startHotelMapAt(Context mcontext, String _address, String _contact, double _latitude, double _longitude) {
        V1ProductHotel.Data data = new V1ProductHotel.Data();
        data.address = _address;
        data.merchant = _contact;
        data.latitude = _latitude;
        data.longitude = _longitude;
        startHotelMap(mcontext, data);
    }

    /**
     * 广播HOTEL时间更改
     */
    public static void broadcastHotelSelectDate(String _packageID, String _roomID, int _scheId, String _selectDate) {
        Intent it = new Intent();
        it.putExtra("package_id", _packageID);
        it.putExtra("room_id", _roomID);
        it.putExtra("scheId", _scheId);
        it.putExtra("select_date", _selectDate);
        EventMessage message = new EventMessage(it);
        RxBus.getInstance().dispatch("hotel_select_date", message);
    }

    /**
     * 跳转到App主页界面
     */
    public static void startMainHome(Context context) {
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing MainActivity and
        // delivers this intent to that instance, instead of stacking a new one. jumpType 1 is the
        // value that tells this call apart from the tab variants, which send 2.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("jumpType", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void startMainWithIntent(Context context, Intent it) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("jumpType", 1);
        // Copied after jumpType, so any jumpType extra inside it replaces the 1 set above.
        intent.putExtras(it);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 跳转到App主页界面
     */
    public static void startMainTab(Context context) {
        // Same as startMainHome except that jumpType is 2.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("jumpType", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Delegates with a null second-level id.
     */
    public static void startMainTabWithCid(Context context, String firFid) {
        startMainTabWithCids(context, firFid, null);
    }

    /**
     * Both ids travel with jumpType 2, and secCid may be null.
     */
    public static void startMainTabWithCids(Context context, String firFid, String secFid) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("jumpType", 2);
        intent.putExtra("firstCid", firFid);
        intent.putExtra("secCid", secFid);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    /**
     * 打开支付成功界面
     */
    public static void startPayResult(Context ctx, String price, String orderNo) {
        // Passes only the price and order number; startPayResultFull adds the product and share
        // extras.
        Intent intent = new Intent(ctx, PayResultActivity.class);
        intent.putExtra("PayPrice", price);
        intent.putExtra("order_id", orderNo);
        ctx.startActivity(intent);
        Logger.log("PayResultActivity", "支付 打开支付成功界面");
    }

    /**
     * Each argument goes into its own extra, and the fields are not checked for null or empty.
     */
    public static void startPayResultFull(Context ctx, String price, String orderNo, String pId, String distMoney, String distShare, String avatar, String leid) {
        Intent intent = new Intent(ctx, PayResultActivity.class);
        intent.putExtra("PayPrice", price);
        intent.putExtra("order_id", orderNo);
        intent.putExtra("productId", pId);
        intent.putExtra("distCommission", distMoney);
        intent.putExtra("distText", distShare);
        intent.putExtra("distImage", avatar);
        intent.putExtra("leid", leid);
        ctx.startActivity(intent);
    }

    /**
     * 打开评论界面
     *
     * @param goodId        goodID
     * @param templateId    类型
     * @param isSellOut     是否售罄
     * @param hotelDataJson 酒店数据
     */
    public static void startComment(Context ctx, String goodId, int templateId, boolean isSellOut, V1ProductHotel.Data hotelDataJson) {
        // ctx must be an Activity because of the cast below, so the result of this screen returns
        // to that Activity's onActivityResult with request code 12324.
        Intent intent = new Intent(ctx, CommentActivity.class);
        intent.putExtra("goods_id", goodId);
        intent.putExtra("template_id", templateId);
        intent.putExtra("isSellOut", isSellOut);
        intent.putExtra("mData", hotelDataJson);
        ((Activity) ctx).startActivityForResult(intent, 12324);
    }

    /**
     * 打开查看图片详情
     *
     * @param listLoad    加载的图片链接
     * @param currentClik 当前点击的下标
     */
    public static void startImageViewer(Context ctx, List<String> listLoad, int currentClik) {
        // Delegates with the save button hidden.
        startImageViewerSave(ctx, listLoad, currentClik, false);
    }

    /**
     * 打开查看图片详情
     *
     * @param listLoad    加载的图片链接
     * @param currentClik 当前点击的下标
     * @param isShowSave  是否显示保存按钮
     */
    public static void startImageViewerSave(Context ctx, List<String> listLoad, int currentClik, boolean isShowSave) {
        // listLoad must really be an ArrayList, or the cast throws ClassCastException. ctx must be
        // an Activity for the overridePendingTransition call, and the (0, 0) arguments turn off
        // the opening animation.
        Intent intent = new Intent(ctx, ImageViewActivity.class);
        intent.putStringArrayListExtra("image_load_list", (ArrayList<String>) listLoad);
        intent.putExtra("image_current_click", currentClik);
        intent.putExtra("isShowSave", isShowSave);
        ctx.startActivity(intent);
        ((Activity) ctx).overridePendingTransition(0, 0);
    }

    /**
     * Same preconditions as startImageViewerSave, with the save button always shown and the poster
     * path added.
     */
    public static void startPosterViewer(Context ctx, List<String> listLoad, int currentClik, String posterPath) {
        Intent intent = new Intent(ctx, ImageViewActivity.class);
        intent.putStringArrayListExtra("image_load_list", (ArrayList<String>) listLoad);
        intent.putExtra("image_current_click", currentClik);
        intent.putExtra("isShowSave", true);
        intent.putExtra("posterPath", posterPath);
        ctx.startActivity(intent);
        ((Activity) ctx).overridePendingTransition(0, 0);
    }

    /**
     * Delegates with a null button URL.
     */
    public static void startSearch(Context ctx) {
        startSearchWithUrl(ctx, null);
    }

    /**
     * 打开搜索界面
     *
     * @param ctx context
     */
    public static void startSearchWithUrl(Context ctx, String url) {
        Intent intent = new Intent(ctx, SearchActivity.class);
        intent.putExtra("useBtnUrlParam", url);
        ctx.startActivity(intent);
    }

    /**
     * 打开商品列表接口
     */
    public static void startGoodsList(Context ctx, String data) {
        Intent it = new Intent(ctx, GoodsListActivity.class);
        it.putExtra("data", data);
        ctx.startActivity(it);
    }

    /**
     * 调起个人主页JUMP页面
     *
     * @param content 类型
     */
    public static void startUserInfoJump(Context ctx, int content) {
        startUserInfoJumpWithTitle(ctx, content, null);
    }

    /**
     * title may be null, as in startUserInfoJump.
     */
    public static void startUserInfoJumpWithTitle(Context ctx, int content, String title) {
        Intent it = new Intent(ctx, UserInfoJumpActivity.class);
        it.putExtra("PARAM_TYPE_CONTENT", content);
        it.putExtra("PARAM_TYPE_TITLE", title);
        ctx.startActivity(it);
    }

    /**
     * Reuses and changes the caller's Intent: its target class is replaced and the two PARAM
     * extras are overwritten, while its other extras are kept.
     */
    public static void startUserInfoJumpWithIntent(Context ctx, int content, String title, Intent addIntent) {
        addIntent.setClass(ctx, UserInfoJumpActivity.class);
        addIntent.putExtra("PARAM_TYPE_CONTENT", content);
        addIntent.putExtra("PARAM_TYPE_TITLE", title);
        ctx.startActivity(addIntent);
    }

    public static void startDistOrder(Context _ctx) {
        // Users who are not logged in are sent to the login screen instead of the order list.
        if (!AppDataStore.getInstance(_ctx).isLoggedIn()) {
            startLogin(_ctx);
        } else {
            Intent it = new Intent(_ctx, MyDistOrderActivity.class);
            _ctx.startActivity(it);
        }
    }

    public static void startDiskPoster(Context _ctx, String _pro) {
        Intent it = new Intent(_ctx, DiskPosterActivity.class);
        it.putExtra("productId", _pro);
        _ctx.startActivity(it);
    }

    public static void startRegister(Context ctx, String mPhone, UserBean userBean) {
        Intent intent = new Intent(ctx, RegisterActivity.class);
        intent.putExtra("phone", mPhone);
        intent.putExtra("userBean", userBean);
        ctx.startActivity(intent);
    }

    public static void startRegisterResult(Context ctx) {
        Intent intent = new Intent(ctx, RegisterResultActivity.class);
        ctx.startActivity(intent);
    }


    /**
     * Starts the launcher activity of the external package named in the ComponentName.
     * FLAG_ACTIVITY_NEW_TASK puts it in its own task, and startActivity throws
     * ActivityNotFoundException if that package is not installed.
     */
    public static void openWeChat(Activity mContext) {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        mContext.startActivity(intent);
    }


    /**
     * Show DiskRule dialog2
     *
     * @param _ctx ctx
     */
    public static void showDiskRuleHint2(Activity _ctx) {
        // Shows a one-line rule dialog with the hint2 string. The hint5 variant differs only in
        // its string resource and uses the same fragment tag.
        final ArrayList<String> mStrings = new ArrayList<>();
        mStrings.add(_ctx.getString(R.string.tv_dist_hint2));
        DialogDiskRuleFragment.newInstance(mStrings, false).show(_ctx.getFragmentManager(), "dialogDiskRuleFragment");
    }

    /**
     * Show DiskRule dialog5
     *
     * @param _ctx ctx
     */
    public static void showDiskRuleHint5(Activity _ctx) {
        final ArrayList<String> mStrings = new ArrayList<>();
        mStrings.add(_ctx.getString(R.string.tv_dist_hint5));
        DialogDiskRuleFragment.newInstance(mStrings, false).show(_ctx.getFragmentManager(), "dialogDiskRuleFragment");
    }

}
