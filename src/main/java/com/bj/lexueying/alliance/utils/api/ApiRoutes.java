/*
 * Collects route strings. V1 through V2_3 are version labels; the rest are method or path names,
 * some dotted, such as goods.list, and some plain, such as orders. BIND and BIND_METHOD hold the
 * same value, so either one yields an identical route.
 */
package com.bj.lexueying.alliance.utils.api;

public interface ApiRoutes {
    String APP_CACHE = "app.cache";
    String V1 = "v1";
    String V2 = "v2";
    String V2_1 = "v2.1";
    String V2_2 = "v2.2";
    String V2_3 = "v2.3";
    String INDEX_SLIDE = "index.slide";
    String INDEX_MANAGE = "index.manage";
    String GOODS_LIST = "goods.list";
    String GOODS_INFO = "goods.info";
    String LOGIN = "login";
    String BIND = "bind";
    String BIND_METHOD = "bind";
    String USERS = "users";
    String USER_PHONE = "userPhone";
    String INDEX_TOP = "indextop";
    String INDEX_SELECTED = "indexselected";
    String SEARCH = "search";
    String HOT_KEYWORDS = "hotkeywords";
    String CITIES = "cities";
    String PRODUCTS = "products";
    String PRODUCT = "product";
    String ITEM = "item";
    String PAYMENT = "payment";
    String ORDERS = "orders";
    String ORDER = "order";
    String STOCK = "stock";
    String VERSION = "version";
}
