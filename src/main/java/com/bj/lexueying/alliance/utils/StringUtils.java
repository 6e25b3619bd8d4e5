/*
 * Static string helpers: a length count where non-ASCII characters count double, and removal of
 * trailing zeros after a decimal point.
 */
package com.bj.lexueying.alliance.utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * 获取字符的长度(按照 ascii长度为1, 非ascii长度为2)
     */
    public static int getCharLength(String str) {
        int len = 0;
        if(str == null)return len;
        char[] chars = str.toCharArray();
        for(int i=0;i<chars.length;i++) {
            len ++;
            // For "ab中", the ASCII letters add 1 each and the Chinese character adds 2, giving 4.
            if(!isAscii(chars[i])) {
                len ++;
            }
        }
        return len;
    }

    //根据Ascii码判断
    public static boolean isAscii(char c){
        // Integer division by 128 gives 0 only for char values 0 through 127.
        if(c/128 == 0){
            return true;
        } else {
            return false;
        }
    }

    //
    // 判断.是否存在,如果存在则去掉无效的.0
    //
    public static String trimTrailingZeros(String number) {
        if (TextUtils.isEmpty(number)){
            return "";
        }

        // Only runs when a '.' follows the first character: "12.500" becomes "12.5", "3.00"
        // becomes "3." and then "3", while "100" and ".50" are left unchanged.
        if (number.indexOf(".") > 0) {
            //去掉多余的0
            number = number.replaceAll("0+?$", "");
            //如果最后一位是.则去掉
            number = number.replaceAll("[.]$", "");
        }
        return number;
    }
}
