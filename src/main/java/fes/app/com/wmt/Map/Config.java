package fes.app.com.wmt.Map;

import android.content.Context;

/**
 * Counters and flags the screens keep in named preference stores.
 */
public class Config {

    /**
     * apply() writes to disk later, but the new value can be read at once.
     */
    public static void saveToCounter(Context context, String key, String value, String store) {
        context.getSharedPreferences(store, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
