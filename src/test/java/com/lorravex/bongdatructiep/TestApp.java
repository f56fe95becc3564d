/*
 * Three static entry points for tests. utils re-points blankj's Utils at the current Application.
 * splash runs Splash until it asks for MainActivity and returns that intent. main builds
 * MainActivity from it. The Splash path finishes only once its config answer has come, since the
 * intent is started only then.
 */
package com.lorravex.bongdatructiep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.lorravex.bongdatructiep.gui.MainActivity;
import com.lorravex.bongdatructiep.gui.Splash;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The tests' shared start of the program under Robolectric, with the stub server as its network. */
public final class TestApp {
    private TestApp() {
    }

    /**
     * Tells blankj's Utils (ActivityUtils, SPUtils…) of this test's Application, as blankj's
     * provider does on a device when the process starts: Robolectric makes a new Application for
     * each test, and Utils would keep the first test's one.
     */
    public static Application utils() {
        // Robolectric makes this Application afresh for the running test.
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        return app;
    }

    /**
     * The program's start: Splash, and the intent with which it opens MainActivity once the config
     * has come. Splash, which has finished itself, is then destroyed as on a device, so it leaves
     * the event bus.
     */
    public static Intent splash() throws Exception {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        // Robolectric records started activities instead of launching them, so await polls that
        // record until Splash's intent appears.
        Intent main = Screens.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        splash.pause().stop().destroy();
        return main;
    }

    /** That start, with MainActivity opened by Splash's intent. */
    public static ActivityController<MainActivity> main() throws Exception {
        // MainActivity is built from the intent Splash produced, so it starts with whatever Splash
        // put in it.
        return Robolectric.buildActivity(MainActivity.class, splash()).setup();
    }
}
