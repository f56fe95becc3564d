/*
 * Keeps one SQLite table of request rows keyed by url: a caller inserts a row (usually with no
 * body), fills it through update once a response arrives, and reads it back through
 * getCachedRequest or checks it through contains. Every public method is static and reaches the
 * database through get, which holds one helper tied to the application context. Each call opens
 * its database through getReadableDatabase or getWritableDatabase; nothing is kept between calls
 * but the helper.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Offline copies of the league responses: one SQLite row per request, keyed by the endpoint URL
 * with its ids appended (as LeagueApi builds it), holding the last body that came back.
 */
public class CacheStore extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "league_cache.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "cached_request";
    private static final String COLUMN_URL = "url";
    private static final String COLUMN_BODY = "body";

    /**
     * Shared helper that get creates lazily; it is only read and replaced inside the synchronized
     * get.
     */
    private static CacheStore instance;

    private final Context context;

    private CacheStore(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    private static synchronized CacheStore get(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            // One helper per application; a new Application (as in each test) gets a fresh one.
            instance = new CacheStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is the primary key, so a second insert with the same url fails and insert then
        // returns false instead of adding a duplicate.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_URL + " TEXT PRIMARY KEY, " + COLUMN_BODY + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any change of DATABASE_VERSION drops every cached row; the table comes back empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public static boolean contains(Context context, String key) {
        try (Cursor cursor = get(context).getReadableDatabase().query(TABLE, new String[]{COLUMN_URL},
                COLUMN_URL + "=?", new String[]{key}, null, null, null)) {
            // True when a row exists; the body is not read, so a row still waiting for its body
            // counts too.
            return cursor.moveToFirst();
        }
    }

    /**
     * Adds the row of the request's url (body as set, usually none yet).
     */
    public static boolean insert(Context context, CachedRequest cachedRequest) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_URL, cachedRequest.getUrl());
        values.put(COLUMN_BODY, cachedRequest.getBody());
        // SQLiteDatabase.insert returns -1 on failure, for example when a row with this url
        // already exists.
        return get(context).getWritableDatabase().insert(TABLE, null, values) != -1;
    }

    /**
     * Stores body in the row of key; false when there is no such row.
     */
    public static boolean update(Context context, String body, String key) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_BODY, body);
        // update returns the number of rows changed; with url as primary key that is 0 or 1, so
        // false means the row was never inserted.
        return get(context).getWritableDatabase().update(TABLE, values, COLUMN_URL + "=?", new String[]{key}) > 0;
    }

    /**
     * The row of key, or null when the request was never made; its body is null until a response
     * came back.
     */
    public static CachedRequest getCachedRequest(Context context, String key) {
        try (Cursor cursor = get(context).getReadableDatabase().query(TABLE, new String[]{COLUMN_URL, COLUMN_BODY},
                COLUMN_URL + "=?", new String[]{key}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            CachedRequest cachedRequest = new CachedRequest();
            // Columns are read by position in the projection's order: 0 is url, 1 is body.
            cachedRequest.setUrl(cursor.getString(0));
            cachedRequest.setBody(cursor.getString(1));
            return cachedRequest;
        }
    }
}
