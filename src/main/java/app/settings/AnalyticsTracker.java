/*
 * Wraps the app's default SharedPreferences with typed getters and setters plus a table of default
 * values. setDefaults(false) seeds every known key that is absent, and setDefaults(true) resets
 * only the second group of keys, and only those already stored. The int, long and float setters
 * write only keys that already exist, so they do nothing until setDefaults(false) has seeded those
 * keys. Each public method reloads the preferences into the shared field before using it, and
 * every failure is swallowed: getters fall back to zero or empty, and writes are dropped.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.util.AppUtils;
import app.util.DateUtils;

public class AnalyticsTracker {
    /**
     * These keys hold map-list, map and fragment state, and setDefaults both seeds and resets all
     * of them.
     */
    public static String KEY_MAPLIST_INDEX = "non_pref_fragm_maplist_index";
    public static String KEY_MAPLIST_INDEX_UNIQUE = "non_pref_fragm_maplist_index_unique";
    public static String KEY_MAP_INDEX_ACTUAL = "non_pref_fragm_map_index_actual";
    public static String KEY_MAP_TOTAL_X = "non_pref_fragm_map_total_x";
    public static String KEY_MAP_TOTAL_Y = "non_pref_fragm_map_total_y";
    public static String KEY_MAP_SCALE = "non_pref_fragm_map_scale";
    public static String KEY_MAP_CENTER_X = "non_pref_fragm_map_center_x";
    public static String KEY_MAP_CENTER_Y = "non_pref_fragm_map_center_y";

    public static String KEY_MAP_MODE_SELECTED = "non_pref_fragm_map_mode_selected";
    public static String KEY_MAP_MODE_BUTTON = "non_pref_fragm_map_mode_button";
    public static String KEY_MAP_MODE_SORT = "non_pref_fragm_map_mode_sort";
    public static String KEY_MAP_DETAIL_ID = "non_pref_fragm_map_detail_id";
    public static String KEY_MAP_DETAIL_NAME = "non_pref_fragm_map_detail_name";
    public static String KEY_MAP_DETAIL_TYPE = "non_pref_fragm_map_detail_type";
    public static String KEY_I_FRAGMENT_ACTUAL = "non_pref_i_fragment_actual";
    public static String KEY_I_FRAGMENT_LAST = "non_pref_i_fragment_last";
    public static String KEY_I_FRAGMENT_MODE = "non_pref_i_fragment_mode";
    public static String KEY_I_FRAGMENT_ID_PARENT = "non_pref_i_fragment_id_parent";
    public static String KEY_LIST_POS = "non_pref_list_pos";
    public static String KEY_TEST_AD = "non_pref_test_ad";
    /**
     * Defaults to "#", which LocaleHelper reads as "use the system language".
     */
    public static String KEY_LANGUAGE_LIST = "pref_d_lp_language_list";
    public static String KEY_CBP_ACTIVE = "pref_n_cbp_active";
    public static String KEY_LA = "la";
    public static String KEY_AAFI = "aafi";
    public static String KEY_AALS = "aals";
    /**
     * Holds the same string as KEY_RLC, so both names point to one preference, and setDefaults
     * writes it twice with the same long 0.
     */
    public static String KEY_RLC_ALT = "rlc";
    public static String KEY_ADMOB_LS = "admob_ls";
    public static String KEY_ADMOB_BLS = "admob_bls";
    public static String KEY_LIST_FILTERS = "non_pref_fragm_list_filters";
    public static String KEY_LIST_POSITION = "non_pref_fragm_list_position";
    public static String KEY_LIST_FILTER_TYPE = "non_pref_fragm_list_filter_type";
    public static String KEY_LIST_MAIN_SORT_TYPE = "non_pref_fragm_list_main_sort_type";
    public static String KEY_LIST_INDEX = "non_pref_fragm_list_index";
    public static String KEY_LIST_INDEX_UNIQUE = "non_pref_fragm_list_index_unique";
    public static String KEY_MAPLIST_FILTERS = "non_pref_fragm_maplist_filters";
    public static String KEY_MAPLIST_POSITION = "non_pref_fragm_maplist_position";
    public static String KEY_MAPLIST_FILTER_TYPE = "non_pref_fragm_maplist_filter_type";
    public static String KEY_MAPLIST_MAIN_SORT_TYPE = "non_pref_fragm_maplist_main_sort_type";
    public static String KEY_DL = "dl";
    public static String KEY_DD = "dd";
    public static String KEY_DV = "dv";
    public static String KEY_RFI = "rfi";
    public static String KEY_RLS = "rls";
    public static String KEY_RLC = "rlc";
    // Names the callers use for the seeded keys above.
    public static String FIRST_LAUNCH = KEY_RFI;
    public static String LAST_RATE_PROMPT = KEY_RLS;
    public static String RATE_DISMISSED = KEY_RLC;
    public static String FIRST_MAIN_LAUNCH = KEY_AAFI;
    public static String LAST_MAIN_PROMPT = KEY_AALS;
    public static String MAIN_DISMISSED = KEY_RLC_ALT;
    public static String KEY_APP_CLICK = KEY_RLC_ALT;
    public static String SEARCH_TEXT = KEY_MAPLIST_FILTERS;
    public static String SEARCH_MODE = KEY_MAPLIST_FILTER_TYPE;
    public static String SCROLL_POSITION = KEY_MAPLIST_POSITION;
    public static String SORT_ORDER = KEY_MAPLIST_MAIN_SORT_TYPE;
    public static String KEY_FILTER = KEY_LIST_FILTERS;
    public static String KEY_POSITION = KEY_LIST_POSITION;
    public static String KEY_SELECTED_INDEX = KEY_MAP_INDEX_ACTUAL;
    public static String KEY_OFFSET_X = KEY_MAP_TOTAL_X;
    public static String KEY_OFFSET_Y = KEY_MAP_TOTAL_Y;
    public static String KEY_SCALE = KEY_MAP_SCALE;
    public static String KEY_PIVOT_X = KEY_MAP_CENTER_X;
    public static String KEY_PIVOT_Y = KEY_MAP_CENTER_Y;
    public static String KEY_MODE_SELECTED = KEY_MAP_MODE_SELECTED;
    public static String KEY_MODE_BUTTON = KEY_MAP_MODE_BUTTON;
    public static String KEY_MODE_SORT = KEY_MAP_MODE_SORT;
    public static String KEY_ENTRY_ID = KEY_MAP_DETAIL_ID;
    public static String KEY_NAME = KEY_MAP_DETAIL_NAME;
    public static String KEY_TYPE = KEY_MAP_DETAIL_TYPE;
    public static String KEY_SELECTED_MAP_ID = KEY_I_FRAGMENT_ID_PARENT;
    public static String KEY_CONF = KEY_TEST_AD;
    public static String LANGUAGE_KEY = KEY_LANGUAGE_LIST;
    /**
     * Reassigned by every public method before use; putValue reads it without loading it, so
     * putValue is only called after setDefaults has refreshed it.
     */
    private SharedPreferences preferences;
    private Context context;

    public AnalyticsTracker(Context context) {
        this.context = context;
    }

    // Writes the value only for missing keys, or only for existing keys when forExistingElements is set.
    private void putValue(SharedPreferences.Editor editor, String key, String defaultValue, AnalyticsTracker.ValueType valueType, boolean forExistingElements) {
        // Checks the stored file, not the pending editor. With forExistingElements false, an
        // absent key is written and a stored one is left alone; with true the reverse holds, so a
        // saved list position is reset to -1 while an absent one stays absent.
        if (!this.preferences.contains(key) && !forExistingElements || this.preferences.contains(key) && forExistingElements) {
            // defaultValue is parsed into the chosen type. If a number can't be parsed, the
            // exception reaches setDefaults, whose catch then skips the commit for the whole
            // batch. Boolean.parseBoolean never throws; any text other than "true", ignoring case,
            // gives false.
            if (valueType == AnalyticsTracker.ValueType.A_STR) {
                editor.putString(key, defaultValue);
            } else if (valueType == AnalyticsTracker.ValueType.B_INT) {
                editor.putInt(key, Integer.parseInt(defaultValue));
            } else if (valueType == AnalyticsTracker.ValueType.C_BOOL) {
                editor.putBoolean(key, Boolean.parseBoolean(defaultValue));
            } else if (valueType == AnalyticsTracker.ValueType.D_LONG) {
                editor.putLong(key, Long.parseLong(defaultValue));
            } else if (valueType == AnalyticsTracker.ValueType.E_FLOAT) {
                editor.putFloat(key, Float.parseFloat(defaultValue));
            }

        }
    }

    /**
     * Returns 0 both when the key is absent and on any failure, such as a ClassCastException when
     * the key holds another type, so a stored zero looks the same as a missing entry.
     */
    public float getFloat(String key) {
        float result = 0.0F;

        try {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            if (this.preferences.contains(key)) {
                result = this.preferences.getFloat(key, 0.0F);
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Works the same way as getFloat: a seeded -1 position reads back as -1, while a key that was
     * never seeded reads as 0.
     */
    public int getInt(String key) {
        int result = 0;

        try {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            if (this.preferences.contains(key)) {
                result = this.preferences.getInt(key, 0);
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Works the same way as getFloat, for long values such as the timestamps seeded from
     * DateUtils.currentTimeMillis().
     */
    public long getLong(String key) {
        long result = 0L;

        try {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            if (this.preferences.contains(key)) {
                result = this.preferences.getLong(key, 0L);
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * When the key is absent, the result is the empty string, not defaultValue, because
     * defaultValue reaches SharedPreferences.getString only after contains has returned true. For
     * example, getString(KEY_LANGUAGE_LIST, "#") returns "" before any seeding.
     */
    public String getString(String key, String defaultValue) {
        String result = "";

        try {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            if (this.preferences.contains(key)) {
                result = this.preferences.getString(key, defaultValue);
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * The first group of keys (language, dl/dd/dv, timestamps and counters) is only ever seeded
     * and never reset; the second group is both seeded and reset. All puts share one editor, which
     * is committed once at the end.
     */
    public void setDefaults(boolean forExistingElements) {
        try {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            SharedPreferences.Editor editor = this.preferences.edit();
            if (!forExistingElements) {
                this.putValue(editor, KEY_LANGUAGE_LIST, "#", ValueType.A_STR, forExistingElements);
                this.putValue(editor, KEY_DL, "", ValueType.A_STR, forExistingElements);
                this.putValue(editor, KEY_DD, "", ValueType.A_STR, forExistingElements);
                this.putValue(editor, KEY_DV, "", ValueType.A_STR, forExistingElements);
                // The timestamp is taken at the moment of first seeding, turned into text by
                // AppUtils.longToString, and parsed back with Long.parseLong, so that text must be
                // a plain decimal long.
                this.putValue(editor, KEY_RFI, AppUtils.longToString(DateUtils.currentTimeMillis()), ValueType.D_LONG, forExistingElements);
                this.putValue(editor, KEY_RLS, "0", ValueType.D_LONG, forExistingElements);
                this.putValue(editor, KEY_RLC, "0", ValueType.D_LONG, forExistingElements);
                this.putValue(editor, KEY_AAFI, AppUtils.longToString(DateUtils.currentTimeMillis()), ValueType.D_LONG, forExistingElements);
                this.putValue(editor, KEY_RLC_ALT, "0", ValueType.D_LONG, forExistingElements);
                this.putValue(editor, KEY_AALS, "0", ValueType.D_LONG, forExistingElements);
                this.putValue(editor, KEY_ADMOB_LS, "0", ValueType.D_LONG, forExistingElements);
                // Stored as an int while the entries around it are longs, so it must be read with
                // getInt; getLong on it fails and returns 0.
                this.putValue(editor, KEY_ADMOB_BLS, "0", ValueType.B_INT, forExistingElements);
                // Passing false here equals passing forExistingElements, because this branch runs
                // only when that flag is false.
                this.putValue(editor, KEY_LA, "", ValueType.A_STR, false);
            }

            // Keys from here on are written in both modes: seeded when absent on
            // setDefaults(false), and reset to these values when present on setDefaults(true).
            this.putValue(editor, KEY_CBP_ACTIVE, "true", ValueType.C_BOOL, forExistingElements);
            this.putValue(editor, KEY_LIST_FILTERS, "", ValueType.A_STR, forExistingElements);
            this.putValue(editor, KEY_LIST_POSITION, "-1", ValueType.B_INT, forExistingElements);
            this.putValue(editor, KEY_LIST_FILTER_TYPE, "", ValueType.A_STR, forExistingElements);
            this.putValue(editor, KEY_LIST_MAIN_SORT_TYPE, "", ValueType.A_STR, forExistingElements);
            this.putValue(editor, KEY_LIST_INDEX, "-1", ValueType.B_INT, forExistingElements);
            this.putValue(editor, KEY_LIST_INDEX_UNIQUE, "-1", ValueType.B_INT, forExistingElements);
            this.putValue(editor, KEY_MAPLIST_FILTERS, "", ValueType.A_STR, forExistingElements);
            this.putValue(editor, KEY_MAPLIST_POSITION, "-1", ValueType.B_INT, forExistingElements);
            this.putValue(editor, KEY_MAPLIST_FILTER_TYPE, "", ValueType.A_STR, forExistingElements);
            this.putValue(editor, KEY_MAPLIST_MAIN_SORT_TYPE, "", ValueType.A_STR, forExistingElements);
            this.putValue(editor, KEY_MAPLIST_INDEX, "-1", ValueType.B_INT, forExistingElements);
            this.putValue(editor, KEY_MAPLIST_INDEX_UNIQUE, "-1", ValueType.B_INT, forExistingElements);
            this.putValue(editor, KEY_MAP_INDEX_ACTUAL, "-1", ValueType.B_INT, forExistingElements);
            this.putValue(editor, KEY_MAP_TOTAL_X, "0", ValueType.E_FLOAT, forExistingElements);
            this.putValue(editor, KEY_MAP_TOTAL_Y, "0", ValueType.E_FLOAT, forExistingElements);
            // The scale starts at 1.0f, while the viewport totals and the centre start at 0.0f.
            this.putValue(editor, KEY_MAP_SCALE, "1", ValueType.E_FLOAT, forExistingElements);
            this.putValue(editor, KEY_MAP_CENTER_X, "0", ValueType.E_FLOAT, forExistingElements);
            this.putValue(editor, KEY_MAP_CENTER_Y, "0", ValueType.E_FLOAT, forExistingElements);
            this.putValue(editor, KEY_MAP_MODE_SELECTED, "0", ValueType.B_INT, forExistingElements);
            this.putValue(editor, KEY_MAP_MODE_BUTTON, "0", ValueType.B_INT, forExistingElements);
            this.putValue(editor, KEY_MAP_MODE_SORT, "0", ValueType.B_INT, forExistingElements);
            this.putValue(editor, KEY_MAP_DETAIL_ID, "0", ValueType.D_LONG, forExistingElements);
            this.putValue(editor, KEY_MAP_DETAIL_NAME, "", ValueType.A_STR, forExistingElements);
            this.putValue(editor, KEY_MAP_DETAIL_TYPE, "0", ValueType.B_INT, forExistingElements);
            this.putValue(editor, KEY_LIST_POS, "0", ValueType.B_INT, forExistingElements);
            this.putValue(editor, KEY_I_FRAGMENT_ACTUAL, "0", ValueType.B_INT, forExistingElements);
            this.putValue(editor, KEY_I_FRAGMENT_LAST, "0", ValueType.B_INT, forExistingElements);
            this.putValue(editor, KEY_I_FRAGMENT_MODE, "0", ValueType.B_INT, forExistingElements);
            this.putValue(editor, KEY_I_FRAGMENT_ID_PARENT, "0", ValueType.D_LONG, forExistingElements);
            this.putValue(editor, KEY_TEST_AD, "", ValueType.A_STR, forExistingElements);
            // commit writes synchronously and its result is ignored; an exception anywhere above
            // skips this line, so nothing in the batch is saved.
            editor.commit();
        } catch (Exception e) {
        }

    }

    /**
     * Writes only when the key already exists, so the call does nothing until setDefaults(false)
     * has seeded the key; commit blocks the calling thread, and any failure is swallowed.
     */
    public void setFloat(String key, float value) {
        try {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            if (this.preferences.contains(key)) {
                SharedPreferences.Editor editor = this.preferences.edit();
                editor.putFloat(key, value);
                editor.commit();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Follows the same existence rule as setFloat, for int values.
     */
    public void setInt(String key, int value) {
        try {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            if (this.preferences.contains(key)) {
                SharedPreferences.Editor editor = this.preferences.edit();
                editor.putInt(key, value);
                editor.commit();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Follows the same existence rule as setFloat, for long values.
     */
    public void setLong(String key, long value) {
        try {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            if (this.preferences.contains(key)) {
                SharedPreferences.Editor editor = this.preferences.edit();
                editor.putLong(key, value);
                editor.commit();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Unlike the other setters, this one writes even when the key is absent, so it can create new
     * string entries.
     */
    public void setString(String key, String value) {
        try {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
        }

    }

    /**
     * Type tags that tell putValue which parser and which Editor method to use for a default given
     * as text.
     */
    public enum ValueType {
        A_STR,
        B_INT,
        C_BOOL,
        D_LONG,
        E_FLOAT
    }
}
