package com.bj.lexueying.alliance.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;

/**
 * 字符串  指定字符高亮显示
 */
public class HighlightUtils {

    /**
     * 高亮 字符串 第一次出现的某个 字符
     * @param color       高亮的颜色
     * @param sourceString 整个字符串
     * @param str          需要高亮的字符串
     * @return 返回 高亮SpannableStringBuilder
     */
    public static CharSequence highlightFirst(int color, String sourceString, String str) {
        SpannableStringBuilder s = new SpannableStringBuilder(sourceString);
        // An empty str is found at index 0 and gets a zero-length span.
        int number = sourceString.indexOf(str);
        if (number != -1) {
            s.setSpan(new ForegroundColorSpan(color), number, (number + str.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }


    /**
     * 高亮显示处 字符串中所有 key 字符
     *
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder highlightAll(String string, String key, int color) {

        // Returns null, not the plain text, when the string or the key is empty.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        // ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        String regex = Pattern.quote(key);
        // 需要截取的匹配项在string中的开始位置
        int start;
        // 需要截取的匹配项在string中的结束位置
        int end;
        int num = 0;
        // key is quoted, so it is matched as literal text.
        Pattern p = Pattern.compile(regex);
        // 匹配器：从string中取key
        Matcher m = p.matcher(string);
        // 每次找到一个匹配项的时候，执行如下操作
        while (m.find()) {
            ++num;
            start = m.start();
            end = m.end();
            Logger.log("TextHighLight", "开始位置" + start + "：结束位置：" + end);
            Logger.log("TextHighLight", "匹配项" + num + "：" + m.group());
            // With INCLUSIVE_EXCLUSIVE, text inserted at the start of a match takes the color, and
            // text inserted at its end does not.
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
