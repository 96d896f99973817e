/*
 * Reads and writes the login flag and the user id in a private preferences file. Each call opens
 * the file by name, and apply makes a new value readable at once. GetLogIn returns false until
 * SetLogIn stores true; the user id can be set but not read back here.
 */
package com.veltera.Lovevideostatusforwhatsapps.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    private static final String PREF_NAME = "lovevideoStatus";
    private static final String KEY_LOGIN = "IsLogIn";
    private static final String KEY_USER_ID = "UserID";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean GetLogIn(Context context) {
        return get(context).getBoolean(KEY_LOGIN, false);
    }

    public static void SetLogIn(Context context, boolean isLogIn) {
        get(context).edit().putBoolean(KEY_LOGIN, isLogIn).apply();
    }

    public static void SetUserID(Context context, String userID) {
        get(context).edit().putString(KEY_USER_ID, userID).apply();
    }
}
