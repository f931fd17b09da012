/*
 * Writes to Android's error log under one tag.
 */
package cn.edu.sytenix.jlnujwchelper.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "jlnujwchelper";
    // The log cuts longer messages.
    private static final int MAX_LENGTH = 3000;

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Logs a long page whole, in pieces the log accepts.
     */
    public static void LogAll(String msg) {
        // Worked example: a 7000-character message goes out as pieces of 3000, 3000 and 1000; an
        // empty one logs nothing.
        for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
            Log.e(TAG, msg.substring(i, Math.min(msg.length(), i + MAX_LENGTH)));
        }
    }
}
