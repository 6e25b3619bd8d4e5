/*
 * Coupon list screen contract that adds nothing to the base list callbacks.
 */
package app.comment.view;

public interface CouponListView extends BaseListView {

}
