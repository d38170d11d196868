package com.brisaza.wiktiply.utility;

import android.util.Log;

public class Logcat {

    /**
     * @apiNote To write an error line to the Android log
     */
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
