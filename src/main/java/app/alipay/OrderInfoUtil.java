/*
 * Builds the parameters of an Alipay app-pay order and signs them. buildOrderParamMap fills the
 * fixed fields, the order number, the amount and the current local time. buildOrderParam joins the
 * pairs as key=url-encoded value, and getSign signs the same pairs, sorted by key and with raw
 * values, returning a single sign= pair. Both methods go through buildKeyValue and read the map
 * independently, so nothing here joins the two strings.
 */
package app.alipay;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 支付宝 App 支付的订单参数与签名
 */
public class OrderInfoUtil {

    /**
     * 构造支付订单参数列表
     *
     * @param appId       支付宝分配的应用 id
     * @param outTradeNo  商户订单号
     * @param totalAmount 订单金额（元）
     */
    public static Map<String, String> buildOrderParamMap(String appId, String outTradeNo, String totalAmount) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("app_id", appId);
        // The JSON is assembled by concatenation and both values are inserted as-is inside quotes,
        // so the amount travels as a string; outTradeNo A1 with amount 0.01 gives
        // {"out_trade_no":"A1","total_amount":"0.01","product_code":"QUICK_MSECURITY_PAY"}.
        keyValues.put("biz_content", "{\"out_trade_no\":\"" + outTradeNo + "\",\"total_amount\":\"" + totalAmount
                + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}");
        keyValues.put("charset", "utf-8");
        keyValues.put("method", "alipay.trade.app.pay");
        keyValues.put("sign_type", "RSA2");
        // The time uses the device's default time zone, and a new formatter is made on each call,
        // so no SimpleDateFormat (which is not thread-safe) is shared.
        keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        keyValues.put("version", "1.0");
        return keyValues;
    }

    /**
     * 构造支付订单参数信息：key=urlencode(value)，以 & 连接
     */
    public static String buildOrderParam(Map<String, String> map) {
        // Pairs come out in HashMap iteration order, not sorted as in getSign, and each value is
        // URL-encoded, so a value a b:c becomes a+b%3Ac.
        List<String> keys = new ArrayList<>(map.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) {
                sb.append("&");
            }
            sb.append(buildKeyValue(keys.get(i), map.get(keys.get(i)), true));
        }
        return sb.toString();
    }

    /**
     * 对按键排序的参数签名
     *
     * @param rsaKey PKCS8 私钥（Base64）
     * @param rsa2   true 用 SHA256WithRSA，false 用 SHA1WithRSA
     * @return "sign=" 加 urlencode 后的签名；私钥不可用时签名为空
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        List<String> keys = new ArrayList<>(map.keySet());
        // Sorting gives a fixed order (app_id, biz_content, charset, method, sign_type, timestamp,
        // version for the built map), and the signed text uses unencoded values.
        Collections.sort(keys);
        StringBuilder authInfo = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) {
                authInfo.append("&");
            }
            authInfo.append(buildKeyValue(keys.get(i), map.get(keys.get(i)), false));
        }
        String sign = "";
        try {
            // A key that is not valid Base64 PKCS8 throws here; the catch leaves sign empty, so
            // the method returns just "sign=".
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            signature.update(authInfo.toString().getBytes("UTF-8"));
            // Base64 output can contain +, / and =, so it is URL-encoded to survive as a query
            // value.
            sign = URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "sign=" + sign;
    }

    private static String buildKeyValue(String key, String value, boolean isEncode) {
        if (isEncode) {
            try {
                return key + "=" + URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return key + "=" + value;
            }
        }
        return key + "=" + value;
    }
}
