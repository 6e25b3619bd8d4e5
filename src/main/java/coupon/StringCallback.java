/*
 * Single-method callback that delivers one string result to its receiver.
 */
package coupon;

public interface StringCallback {
    void onStringResult(String result);
}
