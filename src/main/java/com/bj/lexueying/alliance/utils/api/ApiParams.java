/*
 * Collects request parameter names as string constants. Each value is the exact literal text, so
 * the keys keep their mixed snake_case and camelCase spellings. Changing a value changes the name
 * the server receives wherever the constant is used.
 */
package com.bj.lexueying.alliance.utils.api;

public interface ApiParams {

    /**
     * timestamp
     */
    String TIME = "time";

    String DESTINATION_ID = "destinationId";

    String PRODUCT_ID_STR = "productIdstr";

    /**
     * 第三方登录ID
     */
    String THIRD_UID = "thirdUid";

    String PRODUCT_ID = "productId";

    String ROOM_ID = "roomId";

    String TICKET_ID = "ticketId";

    String TRIP_DATE = "tripDate";

    String CHECKIN_DATE = "checkinDate";

    String NIGHT_COUNT = "nightCount";

    String PACKAGE_NUM = "packageNum";

    String PAY_PRICE = "payPrice";

    String BUY_NUM = "buyNum";

    String BED_TYPE = "bedType";

    String CUSTOMER = "customer";

    String SCHE_IDS = "scheIds";

    /**
     * 订单描述
     */
    String REMARK = "remark";

    String PACKAGE_ID = "packageId";

    String FROM = "from";

    /**
     * From app_id through sign the keys use snake_case, unlike most keys around them; keep each
     * value exactly as the server spells it rather than matching the style of its neighbours.
     */
    String APP_ID = "app_id";

    String METHOD = "method";

    String FORMAT = "format";

    String SIGN_METHOD = "sign_method";

    String NONCE = "nonce";

    /**
     * 签名
     */
    String SIGN = "sign";

    String CITY_ID = "cityId";

    String MOBILE_ID = "moblie_id";

    /**
     * 发布分支
     */
    String APP_BRANCHES = "app_branches";

    String USER_ID = "user_id";

    String CAT_ID = "cat_id";

    String GOODS_ID = "goods_id";

    String PAGE_ID = "page_id";

    String CODE = "code";

    String PHONE = "phone";

    String IV = "iv";

    String ENCRYPTED_DATA = "encryptedData";

    String SESSION_KEY = "sessionKey";

    String KEYWORD = "keyword";

    String STATUS = "status";

    String PAGE = "page";

    String PAGE_SIZE = "pageSize";

    String FIRST_CID = "firstCid";

    String SEC_CID = "secCid";

    String AGE_ID = "ageId";

    String SORT = "sort";
}
