/*
 * Static helpers shared across screens: network checks, conversions between px, dp and sp, lenient
 * string-to-number parsing that falls back to zero, display defaults for empty strings,
 * query-string parsing, WebView teardown, screen and status-bar measurement, phone and ID format
 * checks, TextView hint toggling, and posting handled exceptions to Bugly. No state is kept; each
 * method reads only its arguments, the passed Context or the application context. The hint setters
 * rely on toIntOrZero and string resources to decide visibility and text.
 */
package com.bj.lexueying.alliance.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.config.UrlConfig;
import com.bj.lexueying.alliance.utils.update.UploadException;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * A network that is still connecting counts as available, unlike isWifiConnected, which needs
     * a finished connection of Wi-Fi type.
     */
    public static boolean isNetworkAvailable(Context e) {
        ConnectivityManager manager = (ConnectivityManager)e.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * 当前是否连着WiFi
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }
    public static int toPixels(Context paramContext, int paramInt)
    {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value passes through unchanged apart from
        // the int cast.
        return (int)TypedValue.applyDimension(0, paramInt, paramContext.getResources().getDisplayMetrics());
    }
    public static int dpToPixels(Context context, int dipValue)
    {
        // Scales by display density and truncates toward zero: at density 1.5, 15dp gives 22.5 and
        // returns 22.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    public static int pxToSp(Context context,float paramFloat)
    {
        // Adding 0.5 before the cast rounds positive input to nearest: 45px at scaledDensity 2.0
        // gives 22.5 + 0.5, returned as 23.
        return (int)(paramFloat / context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }
    public static int spToPx(Context context,float paramFloat)
    {
        // Same rounding: 15sp at scaledDensity 1.5 gives 22.5 + 0.5, returned as 23.
        return (int)(paramFloat * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }
    public static String nullToEmpty(String input) {
        // Maps null as well as "" to "", so callers can append or compare without a null check.
        if (TextUtils.isEmpty(input))
            return "";
        else
            return input;
    }

    public static boolean isNotZero(String input) {
        // Only the exact string "0" counts as zero; "00" or "0.0" return true.
        if (TextUtils.isEmpty(input))
            return false;
        else
            return !"0".equals(input);
    }

    public static String anonymousIfEmpty(String input){
        // Null or empty names display as the anonymous-user label.
        if (TextUtils.isEmpty(input))
            return "匿名用户";
        else
            return input;
    }
    public static String nicknameOrDefault(String input){
        if (TextUtils.isEmpty(input))
            return "暂无昵称";
        else
            return input;
    }

    public static String defaultIfEmpty(String input){
        // Null or empty input falls back to the default avatar URL that UrlConfig supplies.
        if (TextUtils.isEmpty(input))
            return UrlConfig.getDefaultAvatarUrl();
        else
            return input;
    }

    /**
     * 替换下划线
     * @param input
     * @return
     */
    public static String replaceUnderscore(String input){
        if (TextUtils.isEmpty(input))
            return "";
        else {
            // Every underscore becomes a middle dot, e.g. "a_b" gives "a·b".
            return input.replace("_", "·");
        }
    }

    /**
     * 字符串转int
     */
    public static int toIntOrZero(String input){
        int result = 0;
        if (TextUtils.isEmpty(input)) {
            return 0;
        } else {
            try {
                // Parse failures, including values outside int range such as "3000000000", are
                // caught and printed, leaving result at 0, so "12a" and "" both yield 0.
                result = Integer.parseInt(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }
    /**
     * 字符串转float
     */
    public static float toFloatOrZero(String input){
        float result = 0f;
        if (TextUtils.isEmpty(input)) {
            return result;
        } else {
            try {
                // Same fallback as toIntOrZero; exponent forms like "1e3" also parse.
                result = Float.parseFloat(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 字符串转double
     */
    public static double toDoubleOrZero(String input){
        double result = 0;
        if (TextUtils.isEmpty(input)) {
            return result;
        } else {
            try {
                // A failed parse also leaves 0, so callers cannot tell "0" from bad input.
                result = Double.parseDouble(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 字符串转long
     */
    public static long toLongOrZero(String input){
        long result = 0;
        if (TextUtils.isEmpty(input)) {
            return result;
        } else {
            try {
                // The long range accepts values that toIntOrZero turns into 0, e.g. "3000000000".
                result = Long.parseLong(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 解析出url参数中的键值对
     * 如 "index.jsp?Action=del&id=123"，解析出Action:del,id:123存入map中
     *
     * @param url url地址
     * @return url请求参数部分
     */
    public static Map<String, String> parseQueryParams(String url) {
        // Returns null, not an empty map, for empty input or a URL with no '?', so callers must
        // null-check.
        if (TextUtils.isEmpty(url))
            return null;

        // Only the text between the first and second '?' is read; for "a.jsp?" split drops the
        // trailing empty piece, leaving one element, so it also returns null.
        String[] urlArray = url.split("[?]");
        if (urlArray.length <= 1) {
            return null;
        }
        String urlParams = urlArray[1];
        Map<String, String> mapRequest = new HashMap<String, String>();

        String[] arrSplit = null;

        arrSplit = urlParams.split("&");
        // With no '&' or no '=', the whole query is stored as one pair: "a.jsp?id=5" gives id:"5",
        // and "a.jsp?x&y" gives key "x&y" with an empty value.
        if (urlParams.indexOf("&") <= -1 || urlParams.indexOf("=") <= -1) {
            String strSplit = urlParams;
            arrSplit = strSplit.split("=");
            mapRequest.put(arrSplit[0], arrSplit.length > 1 ? arrSplit[1] : "");
        } else {
            for (String strSplit : arrSplit) {
                String[] arrSplitEqual = null;
                // Each pair is split on every '=' and only the first two pieces are kept, so
                // "k=a=b" stores k:"a", a bare key stores "", and a repeated key keeps its last
                // value.
                arrSplitEqual = strSplit.split("=");
                mapRequest.put(arrSplitEqual[0], arrSplitEqual.length > 1 ? arrSplitEqual[1] : "");
            }
        }
        return mapRequest;
    }

    /**
     * 销毁webview
     * @param webView
     */
    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            webView.removeJavascriptInterface("imagelistener");
            ViewParent parent = webView.getParent();
            // Detaches from the parent first, which is cast to ViewGroup, so the view is out of
            // the layout before it is torn down.
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            // destroy() comes last because the WebView must not be used after it; the stop and
            // clear calls above need a live instance.
            webView.destroy();
        }
    }

    /**
     * 获取状态栏/通知栏 高度
     * @param activity
     * @return
     */

    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the window's visible frame is the space taken above it by the status bar, in
        // pixels.
        return frame.top;
    }


    /**
     * 未读bug
     * @param unreadBugCount
     * @param textView
     */
    public static void setBugHint(Context context, String unreadBugCount, TextView textView) {
        if (TextUtils.isEmpty(unreadBugCount)){
            textView.setVisibility(View.GONE);
            return;
        }
        // Non-numeric, zero or negative counts hide the label, since toIntOrZero turns bad input
        // into 0.
        if (CommonUtils.toIntOrZero(unreadBugCount) <= 0){
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        // The raw string, not the parsed number, fills the format argument.
        textView.setText(context.getString(
                R.string.tv_bug_hint, unreadBugCount));
    }

    /**
     * 48小时抽奖
     * @param online48Hour
     * @param textView
     */
    public static void setLotteryHint(Context context, String online48Hour, TextView textView) {
        if (TextUtils.isEmpty(online48Hour)){
            textView.setVisibility(View.GONE);
            return;
        }
        // Unlike setBugHint, only the exact string "0" hides the label; "00" or "abc" would show
        // it.
        if ("0".equals(online48Hour)){
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(context.getString(
                R.string.tv_lottery48, online48Hour));
    }

    /**
     * 创建搜索用的高亮字符
     *
     * @param context
     * @param prefix  前缀字符
     * @param suffix  后缀字符
     * @param color   高亮显示的字符的color资源id
     * @return
     */
    public static CharSequence buildHighlightText(Context context, String prefix ,String suffix, int color) {
        String text = prefix + suffix;
        // The color resource is resolved to a color value here; HighlightUtils receives the joined
        // text and the prefix to mark within it.
        return HighlightUtils.highlightFirst(context.getResources().getColor(color), text, prefix);
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
    public static boolean isPhoneNumber(String phoneNumber){
        // Exactly eleven digits starting with 1; the ^ and $ anchors make find() cover the whole
        // string.
        String regex = "^1\\d{10}$";
        Pattern r = Pattern.compile(regex);
        Matcher m = r.matcher(phoneNumber);
        return m.find();
    }
    public static boolean isIdCard(final String id) {
        // Accepts 15 digits, 18 digits, or 17 digits followed by a digit or an upper- or
        // lower-case X.
        String regex = "^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$";
        Pattern r = Pattern.compile(regex);
        Matcher m = r.matcher(id);
        return m.find();
    }

    /**
     * 全角字符转半角
     * @param str
     * @return
     */
    public static String toHalfWidth(String str) {
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') { //全角空格
                c[i] = ' ';
            } else if (c[i] > '\uff00' && c[i] < '\uff5f') { //除空格外的全角字符
                // Subtracting 65248 (0xFEE0) moves a character in U+FF01..U+FF5E down by that
                // amount, e.g. U+FF21 becomes U+0041 'A'; the full-width space U+3000 lies outside
                // that range, hence its own branch above.
                c[i] -= 65248;
            }
        }
        return new String(c);
    }

    public static void setResourceHint(int tvRes, String value, TextView textView, String ownerIdentity, boolean isGone) {
        // isGone picks GONE, which frees the label's space, or INVISIBLE, which keeps it for
        // layout.
        if (TextUtils.isEmpty(value)) {
            if (isGone){
                textView.setVisibility(View.GONE);
            }else{
                textView.setVisibility(View.INVISIBLE);
            }
            return;
        }
        textView.setVisibility(View.VISIBLE);
        // Formats through the application context, so the TextView's own context is not used.
        textView.setText(AppApplication.getAppContext().getString(
                tvRes, value));
    }

    /**
     * 上报到bugly
     * @param message
     */
    public static void reportException(String message) {
        try {
            // Wraps the message in an UploadException so Bugly records it as a caught exception;
            // any failure while posting is only printed.
            CrashReport.postCatchedException(new UploadException(message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
