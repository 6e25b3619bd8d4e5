/*
 * Static wrappers that turn app-level arguments into signed parameter maps for the service API and
 * return Rx observables. Each method fills a fresh HashMap, usually leaving out optional fields
 * that are null, empty or not in range. It passes the map to SignUtils.buildSignedParams, directly
 * or through buildRequestParams, calls the matching method on ApiClient.getInstance(1).getApi(),
 * and composes the result with RxSchedulers.ioToMainTransformer(). The token, and where a method
 * takes them the version, channel or an id, go to the API method as separate arguments; the map
 * carries the rest. The only shared state is appComponent, created lazily by fetchToken; the other
 * methods need no set call order.
 */
package com.bj.lexueying.alliance.utils.api;

import android.text.TextUtils;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.bean.response.RespCommon;
import com.bj.lexueying.alliance.bean.response.RespToken;
import com.bj.lexueying.alliance.bean.response.V1Bind;
import com.bj.lexueying.alliance.bean.response.V1Cities;
import com.bj.lexueying.alliance.bean.response.V1Comment;
import com.bj.lexueying.alliance.bean.response.V1Config;
import com.bj.lexueying.alliance.bean.response.V1Consignee2;
import com.bj.lexueying.alliance.bean.response.V1Coupons;
import com.bj.lexueying.alliance.bean.response.V1DistProductList;
import com.bj.lexueying.alliance.bean.response.V1Fans;
import com.bj.lexueying.alliance.bean.response.V1HotKeywords;
import com.bj.lexueying.alliance.bean.response.V1IndexSelected;
import com.bj.lexueying.alliance.bean.response.V1IndexTop;
import com.bj.lexueying.alliance.bean.response.V1Item;
import com.bj.lexueying.alliance.bean.response.V1Login;
import com.bj.lexueying.alliance.bean.response.V1Login2;
import com.bj.lexueying.alliance.bean.response.V1LotteryList;
import com.bj.lexueying.alliance.bean.response.V1Orders;
import com.bj.lexueying.alliance.bean.response.V1Payment;
import com.bj.lexueying.alliance.bean.response.V1ProductPackageRoom;
import com.bj.lexueying.alliance.bean.response.V1ProductPackages;
import com.bj.lexueying.alliance.bean.response.V1ProductTickets;
import com.bj.lexueying.alliance.bean.response.V1Products;
import com.bj.lexueying.alliance.bean.response.V1Search;
import com.bj.lexueying.alliance.bean.response.V1ShareBonus;
import com.bj.lexueying.alliance.bean.response.V1Stock;
import com.bj.lexueying.alliance.bean.response.V1Top;
import com.bj.lexueying.alliance.bean.response.V1Upload;
import com.bj.lexueying.alliance.bean.response.V1UseCoupons;
import com.bj.lexueying.alliance.bean.response.V1Users;
import com.bj.lexueying.alliance.bean.response.V1Version;
import com.bj.lexueying.alliance.bean.response.V1Withdraw;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.SignUtils;
import app.event.RxSchedulers;

import java.io.File;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

public class ApiClient2 {

    /**
     * Holder created on the first fetchToken call through initAppComponent and kept afterwards; no
     * other method here reads or replaces it.
     */
    private static AppApplication.AppInfoHolder appComponent;

    /**
     * The only method that starts from buildBaseParams, so its map carries app_id, method, format,
     * sign_method and nonce as well as the device id, app branch name and user id. Unlike the
     * other calls, no token is passed to the API method.
     */
    public static rx.Observable<RespToken> fetchToken(String method, String mobileId, String appName, String userId) {
        initAppComponent();
        Map<String, Object> params = buildBaseParams(method);
        params.put("moblie_id", mobileId);
        params.put("app_branches", appName);
        params.put("user_id", userId);

        return ApiClient.getInstance(1)
                .getApi()
                .routerToken(buildRequestParams(params))
                .compose(RxSchedulers.<RespToken>ioToMainTransformer());
    }

    /**
     * Only the code goes into the signed map; the token is a separate argument of the API call.
     */
    public static rx.Observable<V1Login> loginByCode(String token, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        return ApiClient.getInstance(1)
                .getApi()
                .login(token, buildRequestParams(params))
                .compose(RxSchedulers.<V1Login>ioToMainTransformer());
    }


    /**
     * Version and channel are API method arguments, and only the phone number goes into the signed
     * map; a null phone is put in as null rather than dropped.
     */
    public static rx.Observable<V1Bind> bindPhone(String token, String version, String channel, String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        return ApiClient.getInstance(1)
                .getApi()
                .postBind(token, version, channel, buildRequestParams(params))
                .compose(RxSchedulers.<V1Bind>ioToMainTransformer());
    }

    /**
     * Passes null to buildRequestParams, so the signed parameters are built with no business
     * fields.
     */
    public static rx.Observable<V1Users> getUserInfo(String token, String version, String channel) {
        return ApiClient.getInstance(1)
                .getApi()
                .getUsers(token, version, channel, buildRequestParams(null))
                .compose(RxSchedulers.<V1Users>ioToMainTransformer());
    }

    public static rx.Observable<V1IndexTop> getIndexTop(String token, String version, String city) {

        Map<String, Object> params = new HashMap<>();
        // cityId is added only for a non-empty city, so null or "" sends no cityId at all.
        if (!TextUtils.isEmpty(city)) {
            params.put("cityId", city);
        }
        return ApiClient.getInstance(1)
                .getApi()
                .getIndexTop(token, version, buildRequestParams(params))
                .compose(RxSchedulers.<V1IndexTop>ioToMainTransformer());
    }

    /**
     * Token-only request; unlike most calls here it takes no version.
     */
    public static rx.Observable<V1Top> getTop(String token) {
        return ApiClient.getInstance(1)
                .getApi()
                .getBanners(token, buildRequestParams(null))
                .compose(RxSchedulers.<V1Top>ioToMainTransformer());
    }

    /**
     * page and pageSize are always sent, even when zero or negative, unlike getProducts, which
     * drops values that are not positive.
     */
    public static rx.Observable<V1IndexSelected> getIndexSelected(String token, String version, int page, int pageSize, String city) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(city)) {
            params.put("cityId", city);
        }
        return ApiClient.getInstance(1)
                .getApi()
                .getIndexSelected(token, version, buildRequestParams(params))
                .compose(RxSchedulers.<V1IndexSelected>ioToMainTransformer());
    }

    /**
     * keyword is put in as given, so a null search string becomes a null value in the map rather
     * than being left out.
     */
    public static rx.Observable<V1Search> searchProducts(String token, String version, String str, int page, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("keyword", str);
        return ApiClient.getInstance(1)
                .getApi()
                .searchKeyword(token, version, buildRequestParams(params))
                .compose(RxSchedulers.<V1Search>ioToMainTransformer());
    }

    /**
     * No business fields; only token and version reach the API method.
     */
    public static rx.Observable<V1HotKeywords> getHotKeywords(String token, String version) {
        return ApiClient.getInstance(1)
                .getApi()
                .getHotKeywords(token, version, buildRequestParams(null))
                .compose(RxSchedulers.<V1HotKeywords>ioToMainTransformer());
    }

    public static rx.Observable<V1Cities> getCities(String token, String version) {

        return ApiClient.getInstance(1)
                .getApi()
                .getCities(token, version, buildRequestParams(null))
                .compose(RxSchedulers.<V1Cities>ioToMainTransformer());
    }

    /**
     * Every filter field is optional: main becomes firstCid only when non-empty, sub becomes tagId
     * only when set, and page and pageSize appear only when positive. For example, main "a", sub
     * "-1", page 2 and pageSize 0 give just firstCid "a" and page 2.
     */
    public static rx.Observable<V1Products> getProducts(String token, String version, String main, int page, int pageSize, String sub) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(main)) {
            params.put("firstCid", main);
        }
        // The literal "-1" is handled the same as an empty tag: no tagId is sent.
        if (!TextUtils.isEmpty(sub) && !"-1".equals(sub)) {
            params.put("tagId", sub);
        }
        if (page > 0) {
            params.put("page", page);
        }
        if (pageSize > 0) {
            params.put("pageSize", pageSize);
        }
        return ApiClient.getInstance(1)
                .getApi()
                .getProducts(token, version, buildRequestParams(params))
                .compose(RxSchedulers.<V1Products>ioToMainTransformer());
    }


    /**
     * The id string is sent unchanged under the key productIdstr.
     */
    public static rx.Observable<V1Item> getProductItem(String token, String idStr) {
        Map<String, Object> params = new HashMap<>();
        params.put("productIdstr", idStr);

        return ApiClient.getInstance(1)
                .getApi()
                .getItems(token, buildRequestParams(params))
                .compose(RxSchedulers.<V1Item>ioToMainTransformer());
    }

    // 商品详情
    public static rx.Observable<String> requestProductData(String token, String version, String channel, String productId) {
        // productId is passed to the API method as its own argument and also placed in the first
        // map given to SignUtils.buildSignedParams; the second map is null. The reply comes back
        // as a raw String, not a parsed bean.
        Map<String, Object> inner = new HashMap<>();
        inner.put("productId", productId);

        return ApiClient.getInstance(1)
                .getApi()
                .getDistProduct(token, version, channel, productId, SignUtils.buildSignedParams(inner, null))
                .compose(RxSchedulers.<String>ioToMainTransformer());
    }

    public static rx.Observable<V1Stock> getStock(String token, String version, String channel, String productId,
                                                 String packageId, String roomId, String tripDate, String nightNum, int payType) {
        // Every field is always put in, null or not; nightNum is sent as the string it arrives as
        // under nightCount, and payType goes out under the key bed.
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("packageId", packageId);
        params.put("roomId", roomId);
        params.put("tripDate", tripDate);
        params.put("nightCount", nightNum);
        params.put("bed", payType);

        return ApiClient.getInstance(1)
                .getApi()
                .getStock(token, version, channel, buildRequestParams(params))
                .compose(RxSchedulers.<V1Stock>ioToMainTransformer());

    }

    // Create payment / order
    public static rx.Observable<V1Payment> createPayment(String token, String version, String channel, String productId,
                                                        String payPrice, int buyNum, String name, String phone, String scheIds, int nightNum,
                                                        String packageId, String roomId, int bedType, int ticketId, String remark,
                                                        String couponId, String couponThirdUid, String deviceId, String source) {
        // Delegates with the four express-address fields and idcard set to null, so
        // createPaymentWithExtras leaves all five out of the request.
        return createPaymentWithExtras(token, version, channel, productId, payPrice, buyNum, name, phone, scheIds, nightNum,
                packageId, roomId, bedType, ticketId, remark,
                null, null, null, null, couponId, couponThirdUid, deviceId, source, null);
    }

    public static rx.Observable<V1Payment> createPaymentWithExtras(String token, String version, String channel, String productId,
                                                                  String payPrice, int buyNum, String name, String phone, String scheIds, int nightNum,
                                                                  String packageId, String roomId, int bedType, int ticketId, String remark,
                                                                  String expressProvince, String expressCity, String expressRegion,
                                                                  String expressAddress, String couponId, String couponThirdUid, String deviceId,
                                                                  String source, String idcard) {
        // productId, payPrice, buyNum, scheIds, customer (the name argument) and phone are always
        // sent, even when null; every field after them is optional and added only when set.
        Map<String, Object> outer = new HashMap<>();

        outer.put("productId", productId);
        outer.put("payPrice", payPrice);
        outer.put("buyNum", buyNum);

        outer.put("scheIds", scheIds);
        outer.put("customer", name);
        outer.put("phone", phone);
        // nightCount is sent only for a positive count.
        if (nightNum > 0) {
            outer.put("nightCount", nightNum);
        }
        if (!TextUtils.isEmpty(packageId)) {
            outer.put("packageId", packageId);
        }
        if (!TextUtils.isEmpty(roomId)) {
            outer.put("roomId", roomId);
        }
        // bedType and ticketId use >= 0, so 0 is sent and a negative value leaves the field out;
        // for example, bedType 0 with ticketId -1 sends bedType 0 and no ticketId.
        if (bedType >= 0) {
            outer.put("bedType", bedType);
        }

        if (ticketId >= 0) {
            outer.put("ticketId", ticketId);
        }

        if (!TextUtils.isEmpty(remark)) {
            outer.put("remark", remark);
        }

        // The source argument goes out under the key from.
        if (!TextUtils.isEmpty(source)) {
            outer.put("from", source);
        }

        // Express fields are renamed on the way out: province to expProvince, city to expCity,
        // region to expArea and address to expDetail. Each is dropped when null or empty, which is
        // always the case for calls from createPayment.
        if (!TextUtils.isEmpty(expressProvince)) {
            outer.put("expProvince", expressProvince);
        }
        if (!TextUtils.isEmpty(expressCity)) {
            outer.put("expCity", expressCity);
        }
        if (!TextUtils.isEmpty(expressRegion)) {
            outer.put("expArea", expressRegion);
        }
        if (!TextUtils.isEmpty(expressAddress)) {
            outer.put("expDetail", expressAddress);
        }
        // Coupon fields are sent as userCouponId and userCouponThirduid, each only when non-empty.
        if (!TextUtils.isEmpty(couponId)) {
            outer.put("userCouponId", couponId);
        }
        if (!TextUtils.isEmpty(couponThirdUid)) {
            outer.put("userCouponThirduid", couponThirdUid);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            outer.put("deviceId", deviceId);
        }
        // idcard goes out under the key IDcard, the same key verifyIdCard uses.
        if (!TextUtils.isEmpty(idcard)) {
            outer.put("IDcard", idcard);
        }
        return ApiClient.getInstance(1)
                .getApi()
                .postPayment(token, version, channel, buildRequestParams(outer))
                .compose(RxSchedulers.<V1Payment>ioToMainTransformer());
    }

    public static rx.Observable<V1Orders> getOrders(String token, String version, int status, int page, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        // status is added only when positive, so 0 or below sends no status; page and pageSize are
        // always sent.
        if (status > 0) {
            params.put("status", status);
        }
        params.put("page", page);
        params.put("pageSize", pageSize);
        return ApiClient.getInstance(1)
                .getApi()
                .getOrders(token, version, buildRequestParams(params))
                .compose(RxSchedulers.<V1Orders>ioToMainTransformer());
    }

    /**
     * organizationId serves as the product id: it is passed to the API method and placed in the
     * first map for SignUtils.buildSignedParams, while tripDate goes in the second map.
     */
    public static rx.Observable<V1ProductPackages> getProductPackages(String token, String organizationId, String tripDate) {
        Map<String, Object> header = new HashMap<>();
        header.put("productId", organizationId);
        Map<String, Object> params = new HashMap<>();
        params.put("tripDate", tripDate);
        return ApiClient.getInstance(1)
                .getApi()
                .getProductPackages(token, organizationId, SignUtils.buildSignedParams(header, params))
                .compose(RxSchedulers.<V1ProductPackages>ioToMainTransformer());
    }

    public static rx.Observable<V1ProductPackageRoom> getPackageRoom(String token, String organizationId,
                                                                    String packageId, String customerId) {
        // Each id is passed twice, as an API method argument and in the single map given to
        // SignUtils.buildSignedParams; customerId is the value sent as roomId.
        Map<String, Object> params = new HashMap<>();
        params.put("productId", organizationId);
        params.put("packageId", packageId);
        params.put("roomId", customerId);
        return ApiClient.getInstance(1)
                .getApi()
                .getProductPackageRoom(token, organizationId, packageId, customerId, SignUtils.buildSignedParams(params, null))
                .compose(RxSchedulers.<V1ProductPackageRoom>ioToMainTransformer());
    }

    /**
     * productId goes both to the API method and into the first signing map, with no other fields.
     */
    public static rx.Observable<V1ProductTickets> getProductTickets(String token, String version, String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        return ApiClient.getInstance(1).getApi()
                .getProductTickets(token, version, productId, SignUtils.buildSignedParams(params, null))
                .compose(RxSchedulers.<V1ProductTickets>ioToMainTransformer());
    }

    /**
     * Only fetchToken uses this. It puts in a fixed app_id, the method name, format "json",
     * sign_method "md5" and a nonce equal to the current time in milliseconds, so two calls in the
     * same millisecond get the same nonce. Each call returns a new mutable map that the caller
     * extends with its own fields.
     */
    private static Map<String, Object> buildBaseParams(String method) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", "YOUR_APP_ID");
        params.put("method", method);
        params.put("format", "json");
        params.put("sign_method", "md5");
        params.put("nonce", System.currentTimeMillis());
        return params;
    }

    /**
     * Creates appComponent on first use; later calls leave the existing holder in place.
     */
    private static void initAppComponent() {
        if (appComponent == null) {
            appComponent = new AppApplication.AppInfoHolder();
        }
    }

    /**
     * A null phone is sent as an empty string, and type and source are sent as strings under
     * moduleId and templateId; for example, type 1 and source 2 give moduleId "1" and templateId
     * "2".
     */
    public static rx.Observable<RespCommon> sendSmsCode(String token, String phone, int type, int source) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", CommonUtils.nullToEmpty(phone));
        params.put("moduleId", String.valueOf(type));
        params.put("templateId", String.valueOf(source));
        return ApiClient.getInstance(1)
                .getApi()
                .sendSmsCode(token, buildRequestParams(params))
                .compose(RxSchedulers.<RespCommon>ioToMainTransformer());
    }

    /**
     * Here the source argument becomes moduleId and no templateId is sent; null phone and code
     * become empty strings.
     */
    public static rx.Observable<V1Login2> loginBySms(String token, String phone, String smsCode, int source) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", CommonUtils.nullToEmpty(phone));
        params.put("smsCode", CommonUtils.nullToEmpty(smsCode));
        params.put("moduleId", String.valueOf(source));
        return ApiClient.getInstance(1)
                .getApi()
                .phoneLogin(token, buildRequestParams(params))
                .compose(RxSchedulers.<V1Login2>ioToMainTransformer());
    }

    /**
     * Same fields as loginBySms plus inviteCode, with nulls replaced by empty strings, sent
     * through registerDistributor together with the version argument.
     */
    public static rx.Observable<V1Login2> loginWithInvite(String token, String version, String phone, String smsCode, int source, String inviteCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", CommonUtils.nullToEmpty(phone));
        params.put("smsCode", CommonUtils.nullToEmpty(smsCode));
        params.put("moduleId", String.valueOf(source));
        params.put("inviteCode", CommonUtils.nullToEmpty(inviteCode));
        return ApiClient.getInstance(1)
                .getApi()
                .registerDistributor(token, version, buildRequestParams(params))
                .compose(RxSchedulers.<V1Login2>ioToMainTransformer());
    }

    /**
     * The version argument is not passed on; only the token and currentVersion, with null sent as
     * "", reach the API method.
     */
    public static rx.Observable<V1Version> checkVersion(String token, String version, String currentVersion) {
        Map<String, Object> params = new HashMap<>();
        params.put("currentVersion", CommonUtils.nullToEmpty(currentVersion));
        return ApiClient.getInstance(1)
                .getApi()
                .getAppVersion(token, buildRequestParams(params))
                .compose(RxSchedulers.<V1Version>ioToMainTransformer());
    }

    /**
     * No business fields; the reply of the getOrdersByPhone call is parsed as V1Users.
     */
    public static rx.Observable<V1Users> getCurrentUser(String token, String version) {
        return ApiClient.getInstance(1)
                .getApi()
                .getOrdersByPhone(token, version, buildRequestParams(null))
                .compose(RxSchedulers.<V1Users>ioToMainTransformer());
    }

    public static rx.Observable<RespCommon> updateProfile(String token, String version,
                                                         String nickname, String phone, String smsCode, int source) {
        // nickname is sent only when non-empty. phone, smsCode and moduleId go together and only
        // when phone is non-empty, so a nickname-only change sends no SMS fields; with both empty
        // the map holds no business fields.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(nickname)) {
            params.put("nickname", nickname);
        }
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
            params.put("smsCode", CommonUtils.nullToEmpty(smsCode));
            params.put("moduleId", String.valueOf(source));
        }

        return ApiClient.getInstance(1)
                .getApi()
                .updateUser(token, version, buildRequestParams(params))
                .compose(RxSchedulers.<RespCommon>ioToMainTransformer());
    }

    /**
     * The second parameter, named version, is sent as productId to getTripDates and is not used as
     * a version.
     */
    public static rx.Observable<V1ProductPackageRoom> getProductRooms(String token, String version) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", version);

        return ApiClient.getInstance(1).getApi()
                .getTripDates(token, buildRequestParams(params))
                .compose(RxSchedulers.<V1ProductPackageRoom>ioToMainTransformer());
    }


    public static rx.Observable<V1Consignee2> getConsignees(String token, String version) {
        return ApiClient.getInstance(1).getApi()
                .getExpress(token, version, buildRequestParams(null))
                .compose(RxSchedulers.<V1Consignee2>ioToMainTransformer());
    }

    /**
     * use is always sent, as a string; page and pageSize only when positive.
     */
    public static rx.Observable<V1Coupons> getCoupons(String token, String version, int use, int page, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("use", String.valueOf(use));
        if (page > 0)
            params.put("page", page);
        if (pageSize > 0)
            params.put("pageSize", pageSize);

        return ApiClient.getInstance(1).getApi()
                .getCoupons(token, version, buildRequestParams(params))
                .compose(RxSchedulers.<V1Coupons>ioToMainTransformer());
    }

    /**
     * order is sent as scheId and quantity as the string buyNum; null ids become empty strings
     * rather than being left out.
     */
    public static rx.Observable<V1UseCoupons> getUsableCoupons(String token, String version, String product, String order, int quantity) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", CommonUtils.nullToEmpty(product));
        params.put("scheId", CommonUtils.nullToEmpty(order));
        params.put("buyNum", String.valueOf(quantity));
        return ApiClient.getInstance(1).getApi()
                .getUseCoupons(token, version, buildRequestParams(params))
                .compose(RxSchedulers.<V1UseCoupons>ioToMainTransformer());
    }

    /**
     * productId goes to the API method and, with null replaced by "", into the first signing map;
     * page and pageSize go in the second map only when positive.
     */
    public static rx.Observable<V1Comment> getComments(String token, String productId, int page, int pageSize) {
        Map<String, Object> outer = new HashMap<>();
        outer.put("productId", CommonUtils.nullToEmpty(productId));

        Map<String, Object> inner = new HashMap<>();
        if (page > 0) {
            inner.put("page", page);
        }
        if (pageSize > 0) {
            inner.put("pageSize", pageSize);
        }

        return ApiClient.getInstance(1).getApi()
                .getComments(token, productId, SignUtils.buildSignedParams(outer, inner))
                .compose(RxSchedulers.<V1Comment>ioToMainTransformer());

    }

    /**
     * Calls SignUtils.buildSignedParams(null, params) directly, the same call buildRequestParams
     * makes; paging fields that are not positive are dropped.
     */
    public static rx.Observable<V1LotteryList> getLotteryList(String token, int page, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        if (page > 0)
            params.put("page", page);
        if (pageSize > 0)
            params.put("pageSize", pageSize);
        return ApiClient.getInstance(1).getApi()
                .getLotteryList(token, SignUtils.buildSignedParams(null, params))
                .compose(RxSchedulers.<V1LotteryList>ioToMainTransformer());
    }

    /**
     * Asks for page 0, which getLotteryList drops, so only pageSize 5 is sent; the version
     * argument is not used.
     */
    public static rx.Observable<V1LotteryList> getDefaultLotteryList(String token, String version) {
        return getLotteryList(token, 0, 5);
    }

    /**
     * orderSn and bonusSn are each sent only when non-empty.
     */
    public static rx.Observable<V1ShareBonus> getShareBonus(String token, String version, String sn, String secret) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(sn)) {
            params.put("orderSn", CommonUtils.nullToEmpty(sn));
        }
        if (!TextUtils.isEmpty(secret)) {
            params.put("bonusSn", CommonUtils.nullToEmpty(secret));
        }
        return ApiClient.getInstance(1).getApi()
                .getShareBonus(token, version, buildRequestParams(params))
                .compose(RxSchedulers.<V1ShareBonus>ioToMainTransformer());
    }


    /**
     * channel goes into the second signing map as leid, only when non-empty; productId goes to the
     * API method and into the first map.
     */
    public static rx.Observable<V1Config> getConfig(String token, String version, String channel, String productId) {
        Map<String, Object> param = new HashMap<>();
        if (!TextUtils.isEmpty(channel)) {
            param.put("leid", CommonUtils.nullToEmpty(channel));
        }
        Map<String, Object> inner = new HashMap<>();
        inner.put("productId", CommonUtils.nullToEmpty(productId));

        return ApiClient.getInstance(1).getApi()
                .getShareUrl(token, version, productId, SignUtils.buildSignedParams(inner, param))
                .compose(RxSchedulers.<V1Config>ioToMainTransformer());
    }

    /**
     * Ignores both arguments. It reads the token from AppDataStore, uses version "v1" with no
     * category or tag, and asks for page 0 and pageSize 10, so getProducts sends only pageSize 10.
     */
    public static rx.Observable<V1Products> getDefaultProducts(String token, String version) {

        return getProducts(AppDataStore.getInstance(AppApplication.getAppContext()).getToken(),
                "v1",
                "",
                0, 10, null);

    }

    /**
     * Shared helper for calls that have only business fields: null becomes the first map and the
     * given map, which may itself be null, the second for SignUtils.buildSignedParams.
     */
    private static Map<String, Object> buildRequestParams(Map<String, Object> bizParams) {
        return SignUtils.buildSignedParams(null, bizParams);
    }

    /**
     * IDcard is sent only when non-empty; with an empty id the signed map has no business fields.
     */
    public static rx.Observable<RespCommon> verifyIdCard(String token, String idCard) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(idCard)) {
            params.put("IDcard", idCard);
        }
        return ApiClient.getInstance(1)
                .getApi()
                .verifyIdCard(token, buildRequestParams(params))
                .compose(RxSchedulers.<RespCommon>ioToMainTransformer());

    }
    /**
     * Sends inviteCode, when non-empty, through the getInsurance API method and parses the reply
     * as V1Login.
     */
    public static rx.Observable<V1Login> applyInviteCode(String token, String inviteCode) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(inviteCode)) {
            params.put("inviteCode", inviteCode);
        }
        return ApiClient.getInstance(1)
                .getApi()
                .getInsurance(token, buildRequestParams(params))
                .compose(RxSchedulers.<V1Login>ioToMainTransformer());

    }

    /**
     * No business fields; the token and version go to getBaseInfo.
     */
    public static rx.Observable<V1Login> getLoginStatus(String token,String version) {
        return ApiClient.getInstance(1)
                .getApi()
                .getBaseInfo(token,version, buildRequestParams(null))
                .compose(RxSchedulers.<V1Login>ioToMainTransformer());
    }


    public static rx.Observable<V1Withdraw> getWithdrawInfo(String token, String version) {
        return ApiClient.getInstance(1)
                .getApi()
                .getWithdrawPre(token, version, buildRequestParams(null))
                .compose(RxSchedulers.<V1Withdraw>ioToMainTransformer());
    }
    /**
     * page and pageSize are sent only when positive.
     */
    public static rx.Observable<V1Fans> getFans(String token, String version, int page, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        if (page > 0)
            params.put("page", page);
        if (pageSize > 0)
            params.put("pageSize", pageSize);
        return ApiClient.getInstance(1)
                .getApi()
                .getInvites(token,version, buildRequestParams(params))
                .compose(RxSchedulers.<V1Fans>ioToMainTransformer());
    }
    /**
     * amount is sent as the string given, with no parsing or check here.
     */
    public static rx.Observable<RespCommon> submitWithdraw(String token, String version,
                                                String price){
        Map<String, Object> params = new HashMap<>();
        params.put("amount", price);

        return ApiClient.getInstance(1)
                .getApi()
                .postWithdraw(token, version, buildRequestParams(params))
                .compose(RxSchedulers.<RespCommon>ioToMainTransformer());
    }

    /**
     * main is passed to the API method as given, even when empty, but is put in the map as
     * productId only when non-empty.
     */
    public static rx.Observable<V1DistProductList> getDistProducts(String token,String version, String main) {
        Map<String, Object> outter = new HashMap<>();
        if (!TextUtils.isEmpty(main)) {
            outter.put("productId", main);
        }
       return   ApiClient.getInstance(1)
                .getApi()
                .getProductPosters(token, version, main, buildRequestParams(outter))
                .compose(RxSchedulers.<V1DistProductList>ioToMainTransformer());
    }

    /**
     * The code goes out through the bindWechat API method, with no empty check.
     */
    public static rx.Observable<RespCommon> verifyCode(String token, String version, String code) {
        Map<String, Object> outter = new HashMap<>();
        outter.put("code", code);
        return   ApiClient.getInstance(1)
                .getApi()
                .bindWechat(token, version, buildRequestParams(outter))
                .compose(RxSchedulers.<RespCommon>ioToMainTransformer());
    }

    /**
     * Builds one multipart body per file, each keyed by a header fragment that carries the file
     * name.
     */
    public static rx.Observable<V1Upload> uploadFiles(String token, List<File> files){
        Map<String, RequestBody> map = new IdentityHashMap<>();
        // A null or empty list leaves the part map empty, and the upload call is still made with
        // no parts.
        if (files != null && !files.isEmpty()) {
            for (File file : files) {
                // The key closes the quoted part name and appends a filename attribute: if the
                // part header is written as name="<key>", a file a.jpg yields
                // name="files";filename="a.jpg". Each built key is a distinct object, so files with
                // the same name are all kept as separate parts.
                map.put("files\";filename=\"" + file.getName(), RequestBody.create(MultipartBody.FORM, file));
            }
        }

        // The signed parameters come from buildRequestParams(null), so they hold no business
        // fields beside the part map.
        return ApiClient.getInstance(1)
                .getApi()
                .uploadFile(token,map,buildRequestParams(null))
                .compose(RxSchedulers.<V1Upload>ioToMainTransformer());
    }
}
