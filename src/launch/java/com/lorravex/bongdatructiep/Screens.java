/*
 * Helpers that tests and the launcher use to drive Robolectric screens. serve is called once
 * before any activity is built. await is then used to poll until a condition holds: it advances
 * the paused main looper and sleeps a little in real time, so both posted tasks and background
 * work can move forward. find, texts and leagueLogos walk the view tree that results, and write
 * draws the decor view to a PNG and saves its texts beside it.
 */
package com.lorravex.bongdatructiep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import unnamed.LeagueList;
import unnamed.MenuTree;

/** What the launcher and the tests do with a screen under Robolectric: wait for it, read it, draw it. */
public final class Screens {

    private Screens() {
    }

    /** Starts the stub server and points this JVM's network at it. */
    public static StubServer serve() throws Exception {
        return new StubServer(0).useAsProxy();
    }

    /** Runs the main looper (its clock too) until {@code what} gives a value other than null or false. */
    public static <T> T await(Callable<T> what) throws Exception {
        // The limit is fifteen seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // idleFor moves the main looper's clock ahead by 50 ms and runs every task that falls
            // due, including delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = what.call();
            // Any non-null value other than Boolean.FALSE ends the wait, so a Callable can return
            // a view, an intent or a boolean condition.
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            // The deadline is checked only after a call, so the condition always gets one more try
            // after fifteen seconds have passed.
            if (System.currentTimeMillis() > end) throw new AssertionError("gave up waiting");
            // The real sleep gives threads outside the looper, such as network loaders, time to
            // deliver their results.
            Thread.sleep(20);
        }
    }

    /**
     * The icons of the drawer's league entries, once each shows its logo: a bitmap, which only the
     * image loader that Apploader registers (Glide) sets there.
     */
    public static List<ImageView> leagueLogos(RecyclerView entries) throws Exception {
        FastAdapter<?> adapter = (FastAdapter<?>) entries.getAdapter();
        List<ImageView> logos = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object node = adapter.getItem(i).getTag();
            // Only rows whose tag is a MenuTree.TreeNode carrying a LeagueList.Entry are league
            // rows; fixed entries and the header are skipped.
            if (!(node instanceof MenuTree.TreeNode) || !(((MenuTree.TreeNode) node).data instanceof LeagueList.Entry))
                continue;
            // The RecyclerView has a view holder only for laid-out positions, so the row is
            // scrolled into view first, and the next line waits until its holder exists.
            entries.scrollToPosition(i);
            int row = i;
            ImageView icon = await(() -> entries.findViewHolderForAdapterPosition(row)).itemView.findViewById(R.id.material_drawer_icon);
            // Waits until the icon is visible and holds a BitmapDrawable, which means the logo has
            // loaded rather than a placeholder.
            logos.add(await(() -> icon.getVisibility() == View.VISIBLE && icon.getDrawable() instanceof BitmapDrawable ? icon : null));
        }
        return logos;
    }

    /** The texts of the shown TextViews under {@code root}, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown is skipped together with its whole subtree; the traversal is
        // depth-first, parents before children.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** The first view of the given type under {@code view}, or null. */
    public static <V> V find(View view, Class<V> type) {
        // The search is depth-first pre-order and includes view itself, so the first match in
        // layout order is returned.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** Writes the activity's window as NAME.png and its shown texts as NAME.txt. */
    public static void write(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because Bitmap.createBitmap rejects a width or
        // height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(name + ".png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The paths are relative to the working directory, and the texts are joined one per line.
        Files.write(new File(name + ".txt").toPath(), String.join("\n", texts(root)).getBytes(StandardCharsets.UTF_8));
    }
}
