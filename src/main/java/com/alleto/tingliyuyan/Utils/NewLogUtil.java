/*
 * Debug logging that writes to the Android log only when NewHYConfig.DEBUG is true.
 */
package com.alleto.tingliyuyan.Utils;

import android.util.Log;

import com.alleto.tingliyuyan.config.NewHYConfig;

public class NewLogUtil {

    /**
     * 调试模式下才输出日志
     */
    public static void d(String tag, String msg) {
        if (NewHYConfig.DEBUG) {
            Log.d(tag, msg);
        }
    }
}
