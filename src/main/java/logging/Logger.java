/*
 * Every method checks AppConfig.debugEnabled and only then writes to android.util.Log. log, d and
 * debug all write at debug level, i and info at info level, and warn and error each at their own
 * level.
 */
package logging;

import android.util.Log;

import com.bj.lexueying.alliance.config.AppConfig;

/**
 * 日志工具类，封装 android.util.Log；AppConfig.debugEnabled 为 false 时不输出
 */
public class Logger {

    public static void log(String tag, String msg) {
        // The flag is read on each call, so changing it while running takes effect from the next
        // message.
        if (AppConfig.debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (AppConfig.debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (AppConfig.debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (AppConfig.debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (AppConfig.debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (AppConfig.debugEnabled) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (AppConfig.debugEnabled) {
            Log.e(tag, msg);
        }
    }
}
