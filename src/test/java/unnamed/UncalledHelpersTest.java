/*
 * Calls helpers directly, away from any screen, and pins their results: a bitsliced S-box,
 * UserAgentHelper's hashing, splitting, date, AES and rearranging functions, PageIndex parsing,
 * LeagueApi.fetchFromUrl, and WrapperView's measure and layout. Each test builds its own inputs,
 * so no outcome depends on another test; only the fetch needs the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.zzbn;
import com.lorravex.bongdatructiep.Screens;
import com.lorravex.bongdatructiep.bongda.sticky.WrapperView;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Random;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Public calls that nothing in the tree calls: they keep working as written. */
@RunWith(RobolectricTestRunner.class)
public class UncalledHelpersTest {

    /**
     * Runs once for the class; only the fetchFromUrl test sends requests.
     */
    @BeforeClass
    public static void network() throws Exception {
        Screens.serve();
    }

    @Test
    public void bitsliceSBoxMixesEachBitLaneOnItsOwn() throws Exception {
        // a, b, and a state with a's bits where the mask is set and b's elsewhere
        long mask = 0x00FF_F0F0_1234_8001L;
        // The seed gives every run the same field values.
        Random random = new Random(7);
        zzbn a = new zzbn(), b = new zzbn(), mixed = new zzbn();
        // Every public field of zzbn is set through setLong, so all are taken as long fields;
        // before keeps a's values to count the changes.
        Field[] fields = zzbn.class.getFields();
        long[] before = new long[fields.length];
        for (int i = 0; i < fields.length; i++) {
            long x = random.nextLong(), y = random.nextLong();
            fields[i].setLong(a, before[i] = x);
            fields[i].setLong(b, y);
            // mixed takes a's bits where the mask is 1 and b's where it is 0; bit 0 of the mask is
            // set, so mixed's bit 0 is x's.
            fields[i].setLong(mixed, (x & mask) | (y & ~mask));
        }
        for (zzbn state : new zzbn[]{a, b, mixed}) {
            SBox box = new BitsliceSBox(state, null);
            box.applySBox(null, null);
        }
        int changed = 0;
        for (int i = 0; i < fields.length; i++) {
            long x = fields[i].getLong(a), y = fields[i].getLong(b);
            // If each bit position is mixed only with the same position in other fields, mixed's
            // output is still a's output under the mask and b's elsewhere; any shift or carry
            // across positions breaks the equality.
            assertEquals(fields[i].getName(), (x & mask) | (y & ~mask), fields[i].getLong(mixed));
            if (x != before[i]) changed++;
        }
        // Rules out a box that leaves the state untouched, which would also pass the check above.
        assertTrue(changed > 10);
    }

    @Test
    public void userAgentHelpersHashSplitDateAndDecode() throws Exception {
        // The well-known MD5 of "abc": lower-case hex from md5Hex, upper case from md5HexOfText.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", UserAgentHelper.md5Hex("abc"));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", UserAgentHelper.md5HexOfText("abc"));
        assertNull(UserAgentHelper.md5Digest(new byte[0]));
        // Spaces around each comma are trimmed, and a blank string gives null rather than an empty
        // list.
        assertEquals(Arrays.asList("aa", "bb", "cc", "dd"), UserAgentHelper.splitCommaList("aa, bb , cc , dd"));
        assertNull(UserAgentHelper.splitCommaList(" "));
        assertTrue(UserAgentHelper.androidTag().matches("Android\\d{12}"));
        // The formatter is passed in, and its UTC zone gives the same 12-digit output on any
        // machine.
        SimpleDateFormat utc = new SimpleDateFormat("yyyyMMddHHmm");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals("201903162124", UserAgentHelper.formatDate(1552771455454L, utc));

        // AES/ECB with a key of the caller's own
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("0123456789abcdef".getBytes(), "AES"));
        String sealed = Base64.encodeToString(cipher.doFinal("xin chào".getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        assertEquals("xin chào", UserAgentHelper.decryptAesEcb(sealed, "0123456789abcdef"));
        // Decrypting with another key gives an empty string, not an exception.
        assertEquals("", UserAgentHelper.decryptAesEcb(sealed, "fedcba9876543210"));

        // markers dropped, blocks [0,10) and [10,20) put after the rest; the last ten are not used
        String b64 = Base64.encodeToString("một hai ba bốn năm sáu".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        int n = b64.length();
        // Without the marker, the string is b64's last ten characters, the ten before them, its
        // head, then ten filler digits. Rebuilding head, second block, first block restores b64,
        // whose bytes decode to the text.
        String scrambled = b64.substring(n - 10) + "AiZ590K" + b64.substring(n - 20, n - 10) + b64.substring(0, n - 20) + "0123456789";
        assertEquals("một hai ba bốn năm sáu", UserAgentHelper.decodeRearranged(scrambled));

        // the app's AES key is not in the tree: its secret stays undecoded
        assertNull(UserAgentHelper.decryptBase64Secret("c2VjcmV0"));
    }

    @Test
    public void pageIndexTakesTheNumberBeforeTheSlash() {
        // Only the number before the slash is kept, and equality compares that index: "3" equals
        // PageIndex(3), and "3/4" is not PageIndex(4).
        assertEquals(3, new PageIndex("3/10").getIndex());
        assertEquals(new PageIndex(3), new PageIndex("3"));
        assertNotEquals(new PageIndex(4), new PageIndex("3/4"));
        try {
            new PageIndex("x/1");
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void fetchFromUrlHandsOnTheBodyOrTheFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String api = "http://203.0.113.10/leagues/backend/web/index.php/api/";
        // Slot 0 is for the league list and slot 1 for the unknown path; false marks a failure,
        // while null still means no answer yet.
        Object[] got = new Object[2];
        LeagueApi.fetchFromUrl(context, api + "showLeagueList", true, new ResultCallback() {
            public void onSuccess(Object result) { got[0] = result; }
            public void onFailure() { got[0] = false; }
        });
        LeagueApi.fetchFromUrl(context, api + "noSuchList", true, new ResultCallback() {
            public void onSuccess(Object result) { got[1] = result; }
            public void onFailure() { got[1] = false; }
        });
        Screens.await(() -> got[0] != null && got[1] != null);
        assertTrue(String.valueOf(got[0]).contains("\"name\":\"AFF Cup\""));
        // The unknown path ends in onFailure, not in a success carrying an error body.
        assertEquals(false, got[1]);
    }

    @Test
    public void wrapperViewStacksHeaderOrDividerAboveTheItem() {
        Context context = RuntimeEnvironment.getApplication();
        WrapperView row = new WrapperView(context);
        View item = new View(context), header = new View(context);
        item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
        // Item 60 high, header 40 on top: the row measures 100, the item starts at 40, and
        // MATCH_PARENT under the 300 AT_MOST width makes the header 300 wide.
        row.setContent(item, header, null, 0);
        lay(row);
        assertEquals(100, row.getMeasuredHeight());
        assertEquals(40, item.getTop());
        assertEquals(300, header.getWidth());

        // A divider 2 high replaces the header: 60 + 2 = 62, content starts at 2, and the header
        // view is removed, leaving only the item.
        row.setContent(item, null, new ColorDrawable(0xff000000), 2);
        lay(row);
        assertEquals(62, row.getMeasuredHeight());
        assertEquals(2, row.contentTop);
        assertEquals(1, row.getChildCount());
        try {
            row.setContent(null, null, null, 0);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    private static void lay(View row) {
        // Height is unspecified so the row sums its parts, and laying out at the measured size
        // sets the tops and widths read above.
        row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
    }
}
