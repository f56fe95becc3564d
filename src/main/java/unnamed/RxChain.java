/*
 * Exposes the SettingsState flag and a broadcast of completed loads as observables; notifyLoaded
 * pushes into the subject that observe returns.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * The settings status as Rx streams: whether the settings still need loading, and each completed
 * load.
 */
public class RxChain {
    /**
     * A PublishSubject replays nothing, so a subscriber sees only loads signalled after it
     * subscribed.
     */
    private static final PublishSubject<Boolean> loads = PublishSubject.create();

    /**
     * Emits true when the status check has not run yet in this process.
     */
    public static Observable<Boolean> checkSettings() {
        // The flag is read as each subscriber subscribes, not when this method is called.
        return Observable.fromCallable(() -> !SettingsState.isLoaded());
    }

    /**
     * Emits true each time the settings have been loaded.
     */
    public static Observable<Boolean> observe() {
        return loads;
    }

    public static void notifyLoaded() {
        loads.onNext(true);
    }
}
