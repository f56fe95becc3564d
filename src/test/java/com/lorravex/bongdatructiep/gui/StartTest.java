/*
 * Follows the program's start on the stub server's data, from the splash intent to MainActivity,
 * and checks that the drawer gains the served leagues, each with its logo.
 */
package com.lorravex.bongdatructiep.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.bongdatructiep.Screens;
import com.lorravex.bongdatructiep.TestApp;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;
import unnamed.MenuFactory;

/** The program's start: Apploader fetches the config, Splash opens MainActivity, whose drawer gets the leagues and their logos. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Started once for the class, since the start fetches the config, the leagues and the logos
     * over the network.
     */
    @BeforeClass
    public static void network() throws Exception {
        Screens.serve();
    }

    @Test
    public void startReachesMainWithLeaguesInTheDrawer() throws Exception {
        // Building the splash intent runs the start up to Splash, so the config is already loaded
        // for the support address check below.
        Intent main = TestApp.splash();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("hotro@lorravex.example", AppConfig.load().supportEmail);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        DrawerLayout drawer = Screens.await(() -> Screens.find(activity.getWindow().getDecorView(), DrawerLayout.class));
        RecyclerView entries = Screens.find(drawer, RecyclerView.class);
        // Like MainScreenTest.start(), this waits until the drawer holds more than the fixed
        // entries plus one row, that is, at least one league.
        Screens.await(() -> entries.getAdapter().getItemCount() > MenuFactory.buildMenu(null).size() + 1);
        // Opened without animation so the drawer lays out its rows and their texts can be read.
        drawer.openDrawer(GravityCompat.START, false);
        Screens.await(() -> drawer.isDrawerOpen(GravityCompat.START));
        List<String> texts = Screens.texts(entries);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Trực tiếp", "Highlights", "V.League 1", "AFF Cup")));
        // each of the four leagues shows its logo, drawn by Apploader's image loader
        assertEquals(4, Screens.leagueLogos(entries).size());
    }
}
