/*
 * Loads both remote config documents at once and announces when they are stored.
 */
package unnamed;

import android.content.Context;

import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.simple.eventbus.EventBus;

/**
 * Fetches the app's config at start-up.
 */
public class AdInitializer {

    /**
     * Keeps both addresses for the later status checks, fetches config.json and data.json in the
     * background, then keeps them (AppConfig.save) and posts READY on the main thread, where the
     * screens read the config. A failed fetch leaves the kept config as it is and posts nothing.
     */
    public static void initialize(Context context, String configUrl, String dataUrl) {
        SpinnerItems.primaryConfigUrl = configUrl;
        SpinnerItems.secondaryConfigUrl = dataUrl;
        // zip waits for both bodies; if either request fails, the whole chain fails and no pair is
        // emitted.
        Observable.zip(
                Rx2AndroidNetworking.get(configUrl).build().getStringObservable(),
                Rx2AndroidNetworking.get(dataUrl).build().getStringObservable(),
                (config, data) -> new String[]{config, data})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(documents -> AppConfig.save(documents[0], documents[1]))
                .subscribe(config -> EventBus.getDefault().post(new EventMessage(EventType.READY)), e -> {});
    }
}
