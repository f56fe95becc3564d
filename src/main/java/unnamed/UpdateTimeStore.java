/*
 * Persists the last update-check time in milliseconds in private SharedPreferences; reading
 * returns 0 when nothing was ever stored.
 */
package unnamed;

import android.content.Context;

/**
 * 应用内更新
 *
 */
public class UpdateTimeStore {
    public static long getLastUpdateTime(Context ctx) {
        return ctx.getSharedPreferences("app_updte", Context.MODE_PRIVATE).getLong("update_time", 0l);

    }

    /**
     * apply writes asynchronously, but a read on the same preferences right after sees the new
     * value.
     */
    public static void setLastUpdateTime(Context ctx, long updateTime) {
        ctx.getSharedPreferences("app_updte", Context.MODE_PRIVATE)
                .edit()
                .putLong("update_time", updateTime)
                .apply();
    }
}
