/*
 * Single-method callback that receives loaded coupon data.
 */
package coupon;

import com.bj.lexueying.alliance.bean.response.CouponData;

public interface CouponCallback {
    void onCouponLoaded(CouponData data);

}
