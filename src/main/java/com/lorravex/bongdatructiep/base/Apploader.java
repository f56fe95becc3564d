/*
 * Sets up state for the whole process when the application starts. It stores the application
 * context and the single instance in static fields, registers a Glide-backed loader for drawer
 * images, and starts AdInitializer with two URLs built from baseUrl. attachBaseContext runs before
 * onCreate, so MultiDex is installed before other app code runs. addToRequestQueue tags each
 * request and hands it to one Volley queue, which is created on first use and then reused.
 */
package com.lorravex.bongdatructiep.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;

import unnamed.AdInitializer;
import unnamed.AppHelper;
import unnamed.StringCipher;

public class Apploader extends MultiDexApplication {
    public static final String TAG = "Apploader";

    private static Apploader instance;

    /**
     * Decrypted once, when the class is initialised. The config URL built in onCreate appends
     * "app/", the package name and "/config.json" to it, so it differs per package; the data URL
     * appends only "data/data.json".
     */
    public static final String baseUrl = new StringCipher(StringCipher.defaultMode(),"hkdfhiolsidoaidd").decrypt("OsadZKJC8v9/6K9Hu/5TSLvc58idezGFic4/tubiWaXaqGbwI/39AcljdyyIxMTGF5TrMJfVUqY/sCl7DvNPjyyWvF/o8rSYmnHPscbhje8=");

    public static volatile Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before the drawer loader can run, because its set method reads appContext on
        // every call.
        appContext = getApplicationContext();

        // getInstance returns null until this assignment has run.
        instance = this;

        // Register the image loader
        DrawerImageLoader.init(new AbstractDrawerImageLoader() {
            @Override
            public void set(ImageView imageview, Uri uri, Drawable placeholder) {
                // Each drawer image is loaded through Glide, and the drawer's own placeholder is
                // shown until the load finishes.
                Glide.with(appContext).load(uri).apply(RequestOptions.placeholderOf(placeholder)).into(imageview);
            }
        });

        // App config & data
        AdInitializer.initialize(this, baseUrl + "app/" + getPackageName() + "/config.json", baseUrl + "data/data.json");
    }

    public static Apploader getInstance() {
        return instance;
    }

    private RequestQueue requestQueue;

    /**
     * Creates the queue on the first call and returns that same queue on every later call.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Every request gets the same tag, so all of them can be found or cancelled as one group
        // by TAG.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, because MultiDex.install needs the base context to
        // be attached first.
        MultiDex.install(this);
        AppHelper.disableFinalizerWatchdog();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Asks for a garbage collection when the system reports low memory; the runtime treats
        // this only as a hint.
        Runtime.getRuntime().gc();
    }
}
