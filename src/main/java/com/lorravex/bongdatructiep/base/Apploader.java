package com.lorravex.bongdatructiep.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.multidex.MultiDexApplication;

import unnamed.AdInitializer;
import unnamed.AppHelper;
import unnamed.HttpQueueFactory;
import unnamed.HttpRequest;
import unnamed.HttpRequestQueue;
import unnamed.ImageLoadHandler;
import unnamed.ImageLoaderRegistry;
import unnamed.ImageOptions;
import unnamed.ImageRequests;
import unnamed.MultiDexInstaller;
import unnamed.StringCipher;

public class Apploader extends MultiDexApplication {
    public static final String TAG = "Apploader";

    private static Apploader instance;

    /**
     * Decrypted once when the class loads. onCreate appends "app/" and "data/" directly to it, so
     * it has to end with a path separator.
     */
    public static final String baseUrl = new StringCipher(StringCipher.defaultMode(),"hkdfhiolsidoaidd").decrypt("OsadZKJC8v9/6K9Hu/5TSLvc58idezGFic4/tubiWaXaqGbwI/39AcljdyyIxMTGF5TrMJfVUqY/sCl7DvNPjyyWvF/o8rSYmnHPscbhje8=");

    public static volatile Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the image handler below is registered, because that handler reads appContext
        // each time it loads an image.
        appContext = getApplicationContext();

        instance = this;

        // Register the image loader
        ImageLoaderRegistry.register(new ImageLoadHandler() {
            @Override
            public void loadImage(ImageView imageview, Uri uri, Drawable placeholder) {
                ImageRequests.with(appContext).load(uri).placeholder(ImageOptions.placeholderOf(placeholder)).into(imageview);
            }
        });

        // App config & data
        AdInitializer.initialize(this, baseUrl + "app/" + getPackageName() + "/config.json", baseUrl + "data/data.json");
    }

    public static Apploader getInstance() {
        return instance;
    }

    private HttpRequestQueue requestQueue;

    /**
     * Created on first use and reused for every later request.
     */
    private HttpRequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = HttpQueueFactory.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(HttpRequest<T> req) {
        // Every request gets the same tag, so all requests queued through here can be handled as
        // one group by tag.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the secondary dex files are installed before
        // any onCreate code runs.
        MultiDexInstaller.install(this);
        AppHelper.disableFinalizerWatchdog();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Runtime.getRuntime().gc();
    }
}
