/*
 * Declares the server endpoints as Retrofit methods, each returning an RxJava Observable that
 * sends its request on subscription and parses the reply with the converters ApiClient installs.
 * Most paths begin with a {v} version segment and carry the fixed query
 * appid=1003&platform=10&version=1.3.5, and Retrofit appends the caller's QueryMap entries after
 * it. FormUrlEncoded POSTs send their FieldMap as a form body, and endpoints that need a session
 * take it in the Request-Token header. The declared result type alone decides how the body is
 * parsed, so several methods share one URL template and differ only in type; getDistProduct's
 * String result arrives as raw text.
 */
package com.bj.lexueying.alliance.utils.api;

import com.bj.lexueying.alliance.bean.response.Resp12GoodsInfo;
import com.bj.lexueying.alliance.bean.response.RespCommon;
import com.bj.lexueying.alliance.bean.response.RespGoodsList;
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
import com.bj.lexueying.alliance.bean.response.V1OrderDetail;
import com.bj.lexueying.alliance.bean.response.V1OrderPayment;
import com.bj.lexueying.alliance.bean.response.V1Orders;
import com.bj.lexueying.alliance.bean.response.V1Payment;
import com.bj.lexueying.alliance.bean.response.V1ProductPackageRoom;
import com.bj.lexueying.alliance.bean.response.V1ProductPackages;
import com.bj.lexueying.alliance.bean.response.V1ProductTickets;
import com.bj.lexueying.alliance.bean.response.V1Products;
import com.bj.lexueying.alliance.bean.response.V1RandProduct;
import com.bj.lexueying.alliance.bean.response.V1Search;
import com.bj.lexueying.alliance.bean.response.V1ShareBonus;
import com.bj.lexueying.alliance.bean.response.V1Stock;
import com.bj.lexueying.alliance.bean.response.V1Top;
import com.bj.lexueying.alliance.bean.response.V1TopicProduct;
import com.bj.lexueying.alliance.bean.response.V1Upload;
import com.bj.lexueying.alliance.bean.response.V1UseCoupons;
import com.bj.lexueying.alliance.bean.response.V1Users;
import com.bj.lexueying.alliance.bean.response.V1Version;
import com.bj.lexueying.alliance.bean.response.V1Withdraw;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PartMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import java.util.Map;

import okhttp3.RequestBody;
import rx.Observable;

/**
 * 这里定义 api 的 二次封装实现
 */
public interface ApiService {

	/**
	 * Takes no Request-Token header, so it can be called without a token; every params entry
	 * becomes a form field, and Retrofit throws IllegalArgumentException for a null key or value
	 * in a FieldMap.
	 */
	@FormUrlEncoded
	@POST(value = "{v}/sms/sendcode?appid=1003&platform=10&version=1.3.5")
	Observable<RespCommon> sendSmsCode(@Path(value = "v") String v, @FieldMap Map<String, Object> params);

	/**
	 * For v "v1" the relative path becomes
	 * v1/dist/phone/login?appid=1003&platform=10&version=1.3.5, resolved against the base URL of
	 * the ApiClient that built this proxy, so the same call reaches a different host depending on
	 * the type passed to getInstance.
	 */
	@FormUrlEncoded
	@POST(value = "{v}/dist/phone/login?appid=1003&platform=10&version=1.3.5")
	Observable<V1Login2> phoneLogin(@Path(value = "v") String v, @FieldMap Map<String, Object> params);

	/**
	 * The three router methods post to the same api/router path, with no version segment and none
	 * of the fixed query values; the server can tell them apart only by the form fields in params,
	 * and the return type only chooses how Gson reads the reply.
	 */
	@FormUrlEncoded
	@POST(value = "api/router")
	Observable<RespToken> routerToken(@FieldMap Map<String, Object> params);

	/**
	 * Same request shape as routerToken: the caller must put the right router fields in params,
	 * because choosing this method only changes the parse target to RespGoodsList.
	 */
	@FormUrlEncoded
	@POST(value = "api/router")
	Observable<RespGoodsList> routerGoodsList(@FieldMap Map<String, Object> params);

	/**
	 * Gson leaves fields missing from the reply at their null or default values, but a JSON shape
	 * that does not fit Resp12GoodsInfo raises JsonSyntaxException, which BaseHttpResultSubscriber
	 * reports with a null code.
	 */
	@FormUrlEncoded
	@POST(value = "api/router")
	Observable<Resp12GoodsInfo> routerGoodsInfo(@FieldMap Map<String, Object> params);

	/**
	 * The version and the method name are both path parameters, which Retrofit percent-encodes by
	 * default, so method must be a single segment: v "v1" with method "users" gives
	 * v1/users?appid=1003&platform=10&version=1.3.5, while "dist/users" would be sent as
	 * dist%2Fusers. A null token leaves the Request-Token header off, and a null v or method
	 * throws when the request is built.
	 */
	@GET(value = "{v}/{method}?appid=1003&platform=10&version=1.3.5")
	Observable<V1Users> getUsers(@Header("Request-Token") String token, @Path(value = "v") String v,
	                               @Path(value = "method") String method, @QueryMap Map<String, Object> params);

	/**
	 * Declared exactly like getUsers, with the same template, header, parameters and V1Users
	 * result, so both produce the same request for the same arguments.
	 */
	@GET(value = "{v}/{method}?appid=1003&platform=10&version=1.3.5")
	Observable<V1Users> getMethodUsers(@Header("Request-Token") String token, @Path(value = "v") String v,
	                                     @Path(value = "method") String method, @QueryMap Map<String, Object> params);

	/**
	 * Shares the {v}/{method} template with several other methods but sends no token; the caller's
	 * method value, not this method's name, decides which route is hit, and the reply is parsed as
	 * V1HotKeywords.
	 */
	@GET(value = "{v}/{method}?appid=1003&platform=10&version=1.3.5")
	Observable<V1HotKeywords> getHotKeywords(@Path(value = "v") String v, @Path(value = "method") String method, @QueryMap Map<String, Object> params);


	/**
	 * params entries are added after the fixed query values, so a map holding page=1 makes the
	 * query appid=1003&platform=10&version=1.3.5&page=1.
	 */
	@GET(value = "{v}/{method}?appid=1003&platform=10&version=1.3.5")
	Observable<V1IndexSelected> getIndexSelected(@Path(value = "v") String v, @Path(value = "method") String method,
	                                               @QueryMap Map<String, Object> params);

	/**
	 * Retrofit throws rather than skipping a QueryMap entry with a null value, so callers must
	 * leave absent parameters out of the map instead of mapping them to null.
	 */
	@GET(value = "{v}/{method}?appid=1003&platform=10&version=1.3.5")
	Observable<V1IndexTop> getIndexTop(@Path(value = "v") String v, @Path(value = "method") String method,
	                                     @QueryMap Map<String, Object> params);

	/**
	 * The dist/items route is fixed in the template, so only the version varies; no token header
	 * is sent.
	 */
	@GET(value = "{v}/dist/items?appid=1003&platform=10&version=1.3.5")
	Observable<V1Item> getItems(@Path(value = "v") String v, @QueryMap Map<String, Object> params);

	/**
	 * Fixed dist/banners route without a token; whatever the server returns is parsed into V1Top.
	 */
	@GET(value = "{v}/dist/banners?appid=1003&platform=10&version=1.3.5")
	Observable<V1Top> getBanners(@Path(value = "v") String v, @QueryMap Map<String, Object> params);

	/**
	 * 以字符串形式返回结果
	 */
	@GET(value = "{v}/dist/{method}/{productId}?appid=1003&platform=10&version=1.3.5")
	Observable<String> getDistProduct(@Header("Request-Token") String token, @Path(value = "v") String v,
	                                  @Path(value = "method") String method,
	                                  @Path(value = "productId") String productId,
	                                  @QueryMap Map<String, Object> params);

	/**
	 * The three path parameters fill v, method and orderId in template order: v1, order and 42
	 * give v1/order/42?appid=1003&platform=10&version=1.3.5. An orderId containing a slash is
	 * percent-encoded and stays one segment.
	 */
	@GET(value = "{v}/{method}/{orderId}?appid=1003&platform=10&version=1.3.5")
	Observable<V1OrderDetail> getOrderDetail(@Header("Request-Token") String token, @Path(value = "v") String v,
	                                           @Path(value = "method") String method,
	                                           @Path(value = "orderId") String orderId,
	                                           @QueryMap Map<String, Object> params);

	/**
	 * The route takes only the version, so any paging or filter values must travel in params as
	 * query parameters; the Request-Token header identifies the session.
	 */
	@GET(value = "{v}/dist/orders?appid=1003&platform=10&version=1.3.5")
	Observable<V1Orders> getOrders(@Header("Request-Token") String token, @Path(value = "v") String v,
	                                 @QueryMap Map<String, Object> params);

	/**
	 * The reply is parsed into V1Users, the same type getUsers returns, so callers read the result
	 * through that class.
	 */
	@GET(value = "{v}/order/phone?appid=1003&platform=10&version=1.3.5")
	Observable<V1Users> getOrdersByPhone(@Header("Request-Token") String token, @Path(value = "v") String v,
	                                       @QueryMap Map<String, Object> params);

	/**
	 * productId is a path segment: a null value makes the request build fail, and an empty string
	 * collapses the path to v1/product//tickets.
	 */
	@GET(value = "{v}/product/{productId}/tickets?appid=1003&platform=10&version=1.3.5")
	Observable<V1ProductTickets> getProductTickets(@Header("Request-Token") String token, @Path(value = "v") String v,
	                                                 @Path(value = "productId") String productId,
	                                                 @QueryMap Map<String, Object> params);

	/**
	 * No token header; the request is keyed only by version and productId, plus any query values
	 * in params.
	 */
	@GET(value = "{v}/product/{productId}/packages?appid=1003&platform=10&version=1.3.5")
	Observable<V1ProductPackages> getProductPackages(@Path(value = "v") String v, @Path(value = "productId") String productId,
	                                                   @QueryMap Map<String, Object> params);

	/**
	 * The four path parameters fill the template left to right, so v1, 7, 3 and 5 give
	 * v1/product/7/package/3/room/5 before the fixed query; each must be non-null.
	 */
	@GET(value = "{v}/product/{productId}/package/{packageId}/room/{roomId}?appid=1003&platform=10&version=1.3.5")
	Observable<V1ProductPackageRoom> getProductPackageRoom
			(@Path(value = "v") String v,
			 @Path(value = "productId") String productId,
			 @Path(value = "packageId") String packageId,
			 @Path(value = "roomId") String roomId,
			 @QueryMap Map<String, Object> params);

	/**
	 * Goes through the generic {v}/{method} template with a token: the caller supplies the route
	 * name in method and every lookup input in params, and the reply is parsed as V1Stock.
	 */
	@GET(value = "{v}/{method}?appid=1003&platform=10&version=1.3.5")
	Observable<V1Stock> getStock(@Header("Request-Token") String token, @Path(value = "v") String v,
	                               @Path(value = "method") String method, @QueryMap Map<String, Object> params);

	/**
	 * 登录
	 */
	@FormUrlEncoded
	@POST(value = "{v}/dist/login?appid=1003&platform=10&version=1.3.5")
	Observable<V1Login> login(@Path(value = "v") String v, @FieldMap Map<String, Object> params);


	/**
	 * 绑定
	 */
	@FormUrlEncoded
	@POST(value = "{v}/{method}?appid=1003&platform=10&version=1.3.5")
	Observable<V1Bind> postBind(@Header("Request-Token") String token, @Path(value = "v") String v,
	                              @Path(value = "method") String method, @FieldMap Map<String, Object> params);


	/**
	 * 下单
	 */
	@FormUrlEncoded
	@POST(value = "{v}/{method}?appid=1003&platform=10&version=1.3.5")
	Observable<V1Payment> postPayment
	(@Header("Request-Token") String token, @Path(value = "v") String v, @Path(value = "method") String method,
	 @FieldMap Map<String, Object> params);

	/**
	 * 支付
	 */
	@FormUrlEncoded
	@POST(value = "{v}/order/{orderId}/payment?appid=1003&platform=10&version=1.3.5")
	Observable<V1OrderPayment> payOrder
	(@Header("Request-Token") String token, @Path(value = "v") String v,
	 @Path(value = "orderId") String orderId, @FieldMap Map<String, Object> params);

	/**
	 * 取消订单
	 */
	@FormUrlEncoded
	@POST(value = "{v}/order/{orderId}/cancel?appid=1003&platform=10&version=1.3.5")
	Observable<RespCommon> cancelOrder(
			@Header("Request-Token") String token, @Path(value = "v") String v,
			@Path(value = "orderId") String orderId, @FieldMap Map<String, Object> params);

	/**
	 * Needs no token, so it can be called without a session. The fixed version=1.3.5 query it
	 * sends is separate from the {v} path segment, so changing v does not change that query value.
	 */
	@GET(value = "{v}/dist/app/version?appid=1003&platform=10&version=1.3.5")
	Observable<V1Version> getAppVersion
			(@Path(value = "v") String v, @QueryMap Map<String, Object> params);

	/**
	 * 搜索接口
	 */
	@FormUrlEncoded
	@POST(value = "{v}/dist/keyword/search?appid=1003&platform=10&version=1.3.5")
	Observable<V1Search> searchKeyword(@Header("Request-Token") String token, @Path(value = "v") String v,
	                                     @FieldMap Map<String, Object> params);

	/**
	 * 商品列表接口
	 */
	@GET(value = "{v}/dist/products?appid=1003&platform=10&version=1.3.5")
	Observable<V1Products> getProducts(@Header("Request-Token") String token,
	                                     @Path(value = "v") String v,
	                                     @QueryMap Map<String, Object> params);

	/**
	 * 城市信息接口
	 */
	@GET(value = "{v}/{method}?appid=1003&platform=10&version=1.3.5")
	Observable<V1Cities> getCities(
			@Path(value = "v") String v,
			@Path(value = "method") String method,
			@QueryMap Map<String, Object> params);

	/**
	 * 获取配置信息接口
	 */
	@GET(value = "{v}/index/config?appid=1003&platform=10&version=1.3.5")
	Observable<V1Config> getIndexConfig(@Path(value = "v") String v, @QueryMap Map<String, Object> params);

	/**
	 * 上传文件
	 */
	@POST(value = "{v}/uploadfile?appid=1003&platform=10&version=1.3.5")
	@Multipart
	Observable<V1Upload> uploadFile(@Path(value = "v") String v, @PartMap Map<String, RequestBody> files
			, @QueryMap Map<String, Object> params);

	/**
	 * 注册分销商
	 */
	@FormUrlEncoded
	@POST(value = "{v}/dist/distributor/register?appid=1003&platform=10&version=1.3.5")
	Observable<V1Login2> registerDistributor(@Header("Request-Token") String token, @Path(value = "v") String v,
	                                           @FieldMap Map<String, Object> params);

	/**
	 * 获取某个商品的海报
	 */
	@GET(value = "{v}/dist/product/{productId}/posters?appid=1003&platform=10&version=1.3.5")
	Observable<V1DistProductList>
		getProductPosters(@Header("Request-Token") String token, @Path(value = "v") String v,
	                      @Path(value = "productId") String productId,
	                      @QueryMap Map<String, Object> params);

	/**
	 * 获取某个专题的商品及海报
	 */
	@GET(value = "{v}/dist/topic/{topicId}/products?appid=1003&platform=10&version=1.3.5")
	Observable<V1TopicProduct>
		getTopicProduct(@Header("Request-Token") String token, @Path(value = "v") String v,
	                    @Path(value = "topicId") String topicId,
	                    @QueryMap Map<String, Object> params);

	/**
	 * 获取随机商品
	 */
	@GET(value = "{v}/product/rand?appid=1003&platform=10&version=1.3.5")
	Observable<V1RandProduct>
		getRandProduct(@Path(value = "v") String v,
	                   @QueryMap Map<String, Object> params);

	/**
	 * 更新用户信息
	 */
	@FormUrlEncoded
	@POST(value = "{v}/dist/user/update?appid=1003&platform=10&version=1.3.5")
	Observable<RespCommon> updateUser(@Header("Request-Token") String token
			, @Path(value = "v") String v
			, @FieldMap Map<String, Object> params);

	/**
	 * 验证身份证号码
	 */
	@FormUrlEncoded
	@POST(value = "{v}/IDcard/verify?appid=1003&platform=10&version=1.3.5")
	Observable<RespCommon> verifyIdCard(@Path(value = "v") String v
			, @FieldMap Map<String, Object> params);

	/**
	 * 获取快递信息
	 */
	@GET(value = "{v}/order/express?appid=1003&platform=10&version=1.3.5")
	Observable<V1Consignee2> getExpress(@Header("Request-Token") String token,
	                                      @Path(value = "v") String v
			, @QueryMap Map<String, Object> params);

	/**
	 * 获取某个商品的分享链接
	 */
	@GET(value = "{v}/product/{productId}/dist/shareurl?appid=1003&platform=10&version=1.3.5")
	Observable<V1Config>
		getShareUrl(@Header("Request-Token") String token, @Path(value = "v") String v,
	                @Path(value = "productId") String productId,
	                @QueryMap Map<String, Object> params);

	/**
	 * 抽奖
	 */
	@GET(value = "{v}/group-lottery/activities?appid=1003&platform=10&version=1.3.5")
	Observable<V1LotteryList>
		getLotteryList(@Path(value = "v") String v,
	                   @QueryMap Map<String, Object> params);



	/**
	 * 获取酒店的出行日期
	 */
	@GET(value = "{v}/hotel/tripdate?appid=1003&platform=10&version=1.3.5")
	Observable<V1ProductPackageRoom>
		getTripDates(@Path(value = "v") String v,
	                 @QueryMap Map<String, Object> params);
	/**
	 * 获取分销商信息
	 */
	@GET(value = "{v}/dist/distributor/info?appid=1003&platform=10&version=1.3.5")
	Observable<V1Login>
		getInsurance(@Path(value = "v") String v,
	                 @QueryMap Map<String, Object> params);

	/**
	 * 获取用户的优惠券
	 */
	@GET(value = "{v}/user/coupons?appid=1003&platform=10&version=1.3.5")
	Observable<V1Coupons> getCoupons(@Header("Request-Token") String token, @Path(value = "v") String v,
	                                   @QueryMap Map<String, Object> params);

	/**
	 * 获取可使用的优惠券
	 */
	@GET(value = "{v}/coupons/use?appid=1003&platform=10&version=1.3.5")
	Observable<V1UseCoupons> getUseCoupons(@Header("Request-Token") String token, @Path(value = "v") String v,
	                                         @QueryMap Map<String, Object> params);


	/**
	 * 获取优惠券绑定的商品
	 */
	@GET(value = "{v}/coupon/{couponId}/products?appid=1003&platform=10&version=1.3.5")
	Observable<V1IndexSelected>
		getCouponProducts(@Path(value = "v") String v, @Path(value = "couponId") String couponId,
	                      @QueryMap Map<String, Object> params);


	/**
	 * 获取商品评论
	 */
	@GET(value = "{v}/product/{productId}/comments?appid=1003&platform=10&version=1.3.5")
	Observable<V1Comment>
		getComments(@Path(value = "v") String v, @Path(value = "productId") String productId,
	                @QueryMap Map<String, Object> params);


	/**
	 * 领取分享红包
	 */
	@FormUrlEncoded
	@POST(value = "{v}/share-bonus/get?appid=1003&platform=10&version=1.3.5")
	Observable<V1ShareBonus> getShareBonus(@Header("Request-Token") String token
			, @Path(value = "v") String v
			, @FieldMap Map<String, Object> params);


	/**
	 * 统计功能
	 */
	@FormUrlEncoded
	@POST(value = "{v}/statistical/visit?appid=1003&platform=10&version=1.3.5")
	Observable<RespCommon> recordVisit(@Header("Request-Token") String token
			, @Path(value = "v") String v
			, @FieldMap Map<String, Object> params);

	/**
	 * 获取用户基本信息
	 */
	@GET(value = "{v}/dist/my/base-info?appid=1003&platform=10&version=1.3.5")
	Observable<V1Login> getBaseInfo(@Header("Request-Token") String token, @Path(value = "v") String v,
	                                  @QueryMap Map<String, Object> params);

	/**
	 * 提现预览接口
	 */
	@GET(value = "{v}/dist/money/withdraw/pre?appid=1003&platform=10&version=1.3.5")
	Observable<V1Withdraw> getWithdrawPre(@Header("Request-Token") String token, @Path(value = "v") String v,
	                                        @QueryMap Map<String, Object> params);

	/**
	 * 我的粉丝接口
	 */
	@GET(value = "{v}/dist/my/invites?appid=1003&platform=10&version=1.3.5")
	Observable<V1Fans> getInvites(@Header("Request-Token") String token, @Path(value = "v") String v,
	                                @QueryMap Map<String, Object> params);

	/**
	 * 提现接口
	 */
	@FormUrlEncoded
	@POST(value = "{v}/dist/money/withdraw?appid=1003&platform=10&version=1.3.5")
	Observable<RespCommon> postWithdraw(@Header("Request-Token") String token, @Path(value = "v") String v,
	                                      @FieldMap Map<String, Object> params);

	/**
	 * 绑定微信
	 */
	@FormUrlEncoded
	@POST(value = "{v}/dist/wechat/bind?appid=1003&platform=10&version=1.3.5")
	Observable<RespCommon> bindWechat(@Header("Request-Token") String token, @Path(value = "v") String v,
	                                    @FieldMap Map<String, Object> params);
}
