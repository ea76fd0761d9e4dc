/*
 * Wraps one app-private preferences file named after the package; init must run before putString,
 * or the static field stays null.
 */
package rtx.prefsmod;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private static SharedPreferences mPrefs;

    public static void init(Context context) {
        mPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }
}
