/*
 * One static flag; volatile makes a set on one thread visible to reads on any other.
 */
package unnamed;

/**
 * Whether the status check of SettingService.startAll has completed in this process.
 */
public class SettingsState {
    private static volatile boolean loaded;

    public static boolean isLoaded() {
        return loaded;
    }

    public static void setLoaded(boolean value) {
        loaded = value;
    }
}
