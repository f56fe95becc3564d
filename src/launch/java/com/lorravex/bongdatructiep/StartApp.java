/*
 * Runs the full start of the app under Robolectric on a 360×640 dp screen, using native graphics
 * so that drawing produces real pixels. Splash is built first. The intent it starts for
 * MainActivity is taken from the application shadow and used to build MainActivity. The test then
 * waits for the drawer, for the league entries, for the drawer to open and for every league logo
 * before it writes the screen and prints its texts.
 */
package com.lorravex.bongdatructiep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.bongdatructiep.gui.MainActivity;
import com.lorravex.bongdatructiep.gui.Splash;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.MenuFactory;

/**
 * The README's start command: the stub server as the network, then the program's own start under
 * Robolectric (Apploader, Splash, MainActivity with its drawer open), written to target/screen.png
 * and target/screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @BeforeClass
    public static void network() throws Exception {
        Screens.serve();
    }

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(Splash.class).setup();
        // Robolectric records activity starts rather than launching them, so the next started
        // intent is polled for and MainActivity is built from it by hand.
        Intent main = Screens.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Activity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        DrawerLayout drawer = Screens.await(() -> Screens.find(activity.getWindow().getDecorView(), DrawerLayout.class));
        // the drawer holds more than its fixed entries (and its header) once the league list has come
        RecyclerView list = Screens.find(drawer, RecyclerView.class);
        // buildMenu(null) gives the fixed entries; the + 1 accounts for the header.
        Screens.await(() -> list.getAdapter().getItemCount() > MenuFactory.buildMenu(null).size() + 1);
        // false opens the drawer without animation, and the next line still waits until the drawer
        // reports itself open.
        drawer.openDrawer(GravityCompat.START, false);
        Screens.await(() -> drawer.isDrawerOpen(GravityCompat.START));
        // Called for its waiting only, so that the screenshot shows loaded logos instead of
        // placeholders.
        Screens.leagueLogos(list);
        Screens.write(activity, "target/screen");
        System.out.println(String.join("\n", Screens.texts(activity.getWindow().getDecorView())));
    }
}
