/*
 * Returns a product's package list as V1ProductHotel.Data.Package entries, so it shares that
 * type's fields.
 */
package com.bj.lexueying.alliance.bean.response;

import java.io.Serializable;
import java.util.List;

public class V1ProductPackages extends RespCommon implements Serializable {
    public Data data;

    public static class Data {
        public List<V1ProductHotel.Data.Package> list;
    }
}
