/*
 * Holds the app's remote settings as one lazily built object, in memory and in the preferences.
 * save parses the two documents and stores them, and load rebuilds the object from the preferences
 * on first use after a restart. Both paths go through merge, where config.json members override
 * data.json members. Fields are filled by Gson from the merged JSON by name, so keys missing from
 * both documents keep Java defaults.
 */
package unnamed;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * The app's remote config: config.json (this app's settings) and data.json (settings shared by
 * the apps) merged into one object. Both documents are kept in the preferences as fetched, so the
 * last config is there on the next start.
 */
public class AppConfig {
    /**
     * Preference keys under which the raw documents are stored.
     */
    private static final String KEY_PRIMARY = "config_primary";
    private static final String KEY_SECONDARY = "config_secondary";

    /**
     * Cached result shared by load and save, guarded by their class-level lock.
     */
    private static AppConfig instance;

    // config.json
    /** The config is fetched again while the app's version code is above this. */
    public int minVersionCode;
    /** Hours after the release date before the status may turn active. */
    public int laterDays;
    /** Remote switch of the status. */
    public boolean enabled;
    public String supportEmail;
    public App app;
    public Ads ads;
    public AdSettings adSettings;

    // data.json
    public ChannelSettings channelSettings;
    public ApiKeys apiKeys;

    public static class App {
        /** Comma list of lower-case country codes for which the status may turn active. */
        public String email;
    }

    public static class Ads {
        public Update update;
    }

    public static class Update {
        /** Banner unit of the list screens. */
        public String banner;
    }

    public static class AdSettings {
        public Banner banner;
    }

    public static class Banner {
        /** Banner unit of the player screens. */
        public String id;
    }

    public static class ChannelSettings {
        /** Comma list of the channel tabs, in order. */
        public String channelOrder;
        /** Whether the first tab loads the radio list too. */
        public boolean defaultChannel;
        /** 0: no tab switch, 1: floating button, else the text button. */
        public int switchMode;
    }

    public static class ApiKeys {
        public String youtubeKey;
    }

    /** One entry of a developer list: avatar, name and description. */
    public static class Developer {
        public String avatarUrl;
        public String name;
        public String description;
    }

    /**
     * The kept config, or null before the first save.
     */
    public static synchronized AppConfig load() {
        if (instance == null) {
            String primary = SPUtils.getInstance().getString(KEY_PRIMARY, null);
            String secondary = SPUtils.getInstance().getString(KEY_SECONDARY, null);
            // Both documents must be stored; otherwise null is returned and the next call reads
            // the preferences again.
            if (primary != null && secondary != null) instance = merge(primary, secondary);
        }
        return instance;
    }

    /**
     * Parses and keeps the two documents; a document that is no JSON object throws and nothing is
     * kept.
     */
    public static synchronized AppConfig save(String primary, String secondary) {
        // Merging first means a bad document throws before anything is written, so the old stored
        // pair stays intact.
        AppConfig config = merge(primary, secondary);
        SPUtils.getInstance().put(KEY_PRIMARY, primary);
        SPUtils.getInstance().put(KEY_SECONDARY, secondary);
        instance = config;
        return config;
    }

    /**
     * One object holding the members of both documents; config.json wins where both have a key.
     */
    private static AppConfig merge(String primary, String secondary) {
        // data.json is the base, and each top-level member of config.json replaces the member of
        // the same name. The merge is shallow: if both have "ads", config.json's whole object wins
        // and nothing inside is combined.
        JsonObject merged = new JsonParser().parse(secondary).getAsJsonObject();
        for (Map.Entry<String, JsonElement> member : new JsonParser().parse(primary).getAsJsonObject().entrySet()) {
            merged.add(member.getKey(), member.getValue());
        }
        // Keys absent from both documents leave fields at 0, false or null.
        return new Gson().fromJson(merged, AppConfig.class);
    }
}
