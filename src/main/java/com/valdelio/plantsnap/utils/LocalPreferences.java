/*
 * Reads and writes single values in the app's default SharedPreferences file under keys the caller
 * supplies. There is one store and one retrieve method per type, plus a clear-all. Each store
 * opens an editor, puts one value and saves with apply on Gingerbread and later, or with commit on
 * older versions. Each retrieve falls back to a fixed default when the key is absent. Every call
 * logs its key and value at error level.
 */
package com.valdelio.plantsnap.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class LocalPreferences {

    public static final String TAG = "LocalPreferences";

    /**
     * These defaults are what the retrieve methods return for a missing key. A stored 0, 0.0 or
     * false therefore can't be told apart from an absent key.
     */
    public static final int DEFAULT_VALUE_INT = 0;

    public static final float DEFAULT_VALUE_FLOAT = 0.0f;

    public static final long DEFAULT_VALUE_LONG = 0;

    public static final boolean DEFAULT_BOOLEAN = false;


    /**
     * Passing a null string removes the key, so a later retrieve returns null, just as for a key
     * never set.
     */
    public static void storeStringPreference(Context context, String whichValue,
            String whichString) {

        SharedPreferences sp = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(whichValue, whichString);
        // apply updates memory at once and writes to disk in the background, so a retrieve right
        // after already sees the value. commit writes synchronously on the calling thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
        Log.e(TAG, "storing prefs key " + whichValue + "Value " + whichString);
    }

    public static String retrieveStringPreferences(Context context,
            String whichValue) {

        SharedPreferences sp = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        // A missing key gives null. If the key holds a value of another type, getString throws
        // ClassCastException instead.
        String stringName = sp.getString(whichValue, null);
        Log.e(TAG, "retrieving prefs key " + whichValue + "Value "
                + stringName);

        return stringName;
    }

    public static void storeIntPreference(Context context, String whichValue,
            int whichInt) {

        SharedPreferences sp = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(whichValue, whichInt);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
        Log.e(TAG, "storing prefs key " + whichValue + "Value " + whichInt);

    }

    /**
     * Keys share one namespace across all types. Reading an int under a key stored as a long or
     * string throws ClassCastException rather than returning 0.
     */
    public static int retrieveIntPreferences(Context context, String whichValue) {

        SharedPreferences sp = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        int intName = sp.getInt(whichValue, DEFAULT_VALUE_INT);

        Log.e(TAG, "retriving prefs key " + whichValue + "Value " + intName);
        return intName;
    }

    /**
     * The parameter is named whichInt but takes a long and is stored with putLong, so it must be
     * read back with retrieveLongPreferences.
     */
    public static void storeLongPreference(Context context, String whichValue,
            long whichInt) {

        SharedPreferences sp = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(whichValue, whichInt);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
        Log.e(TAG, "storing prefs key " + whichValue + "Value " + whichInt);

    }

    public static long retrieveLongPreferences(Context context, String whichValue) {

        SharedPreferences sp = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        // A missing key gives 0.
        long longName = sp.getLong(whichValue, DEFAULT_VALUE_LONG);

        Log.e(TAG, "retriving prefs key " + whichValue + "Value " + longName);
        return longName;
    }

    public static void storeFloatPreference(Context context,
            String whichValue, float whichFloat) {

        SharedPreferences sp = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(whichValue, whichFloat);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
        Log.e(TAG, "storing prefs key " + whichValue + "Value " + whichFloat);
    }

    public static float retrieveFloatPreferences(Context context,
            String whichValue) {

        SharedPreferences sp = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        // A missing key gives 0.0f.
        float floatName = sp.getFloat(whichValue, DEFAULT_VALUE_FLOAT);

        Log.e(TAG, "retrieving prefs key " + whichValue + "Value " + floatName);

        return floatName;
    }


    public static void storeBooleanPreference(Context context,
            String whichValue, boolean whichBoolean) {

        SharedPreferences sp = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(whichValue, whichBoolean);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
        Log.e(TAG, "storing prefs key " + whichValue + "Value " + whichBoolean);
    }

    public static boolean retrieveBooleanPreferences(Context context,
            String whichValue) {
        SharedPreferences sp = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);
        // A missing key gives false.
        boolean bool = sp.getBoolean(whichValue, DEFAULT_BOOLEAN);

        Log.e(TAG, "retriving prefs key " + whichValue + "Value " + bool);

        return bool;
    }

    /**
     * The list is copied into a HashSet, so duplicates collapse and order is lost: storing [b, a,
     * b] keeps only a and b. A null list makes addAll throw NullPointerException.
     */
    public static void storeSetPreference(Context context, String whichValue,
            ArrayList<String> whichString) {

        SharedPreferences sp = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = sp.edit();
        Set<String> set = new HashSet<String>();
        set.addAll(whichString);
        editor.putStringSet(whichValue, set);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
        Log.e(TAG, "storing prefs key " + whichValue + "Value " + whichString);
    }

    public static ArrayList<String> retrieveSetPreferences(Context context, String whichValue) {

        SharedPreferences sp = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        // The default is an empty set, so a missing key yields an empty list, never null.
        Set<String> set = new HashSet<String>();
        Set<String> setvalue = sp.getStringSet(whichValue, set);
        // The values are copied into a new list, so the caller can change the result without
        // touching the set SharedPreferences returned. Element order follows the set and is not
        // the order the values were stored in.
        ArrayList<String> value = new ArrayList<String>(setvalue);
        Log.e(TAG, "retrieving prefs key " + whichValue + "Value " + value);

        return value;
    }

    /**
     * Removes every key in the default preferences file, including keys written by other code, not
     * only those written through this class.
     */
    public static void clearPreferences(Context context) {

        SharedPreferences sp = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
