/*
 * Static pass-throughs to LocalPreferences for string and boolean values. The key names are kept
 * as constants so every caller uses the same spelling.
 */
package com.valdelio.plantsnap.utils;

import android.content.Context;

/**
 * The keys the app stores, over LocalPreferences.
 */
public class PreferenceManager {

    /**
     * Each value is the literal key that is stored. Changing one leaves data saved under the old
     * name unread.
     */
    public static final String initWelcome = "initWelcome";
    public static final String UserId = "UserId";
    public static final String UserName = "UserName";
    public static final String Email = "Email";
    public static final String ProfilePicUrl = "ProfilePicUrl";

    public static String getString(Context context, String key) {
        return LocalPreferences.retrieveStringPreferences(context, key);
    }

    public static void putString(Context context, String key, String value) {
        LocalPreferences.storeStringPreference(context, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return LocalPreferences.retrieveBooleanPreferences(context, key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        LocalPreferences.storeBooleanPreference(context, key, value);
    }
}
