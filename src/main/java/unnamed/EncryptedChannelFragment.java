/*
 * Builds a channel screen from two remote JSON configs whose addresses, and sometimes bodies, are
 * AES-encrypted with a key that getPackageKey derives. updateView starts two independent requests:
 * one puts a schedule header at the front of the shared items list, the other appends channels
 * grouped by category. When either parse yields false, a second address is fetched for that same
 * part, and every path ends in reorderChannels on the main thread. Clicking a channel either
 * offers a reload while its start time is still ahead, or opens the player with the channel and a
 * user agent.
 */
package unnamed;

import android.content.Intent;
import android.util.Base64;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.GsonBuilder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quarenex.base.AbsChanelFragment;
import quarenex.tivimodule.xemtivi.ViewActivity;

public class EncryptedChannelFragment extends AbsChanelFragment implements FlexibleAdapter.OnItemClickListener {

    public static EncryptedChannelFragment newInstance() {
        return new EncryptedChannelFragment();
    }

    @Override
    public void updateView() {
        showLoading();

        items.clear();
        // The request address is decrypted on the calling thread before the request is built,
        // using the key that getPackageKey rebuilds on each call. When decryption fails,
        // decryptString returns an empty string and that is passed as the address.
        disposables.add(RequestFactory.fetchRaw(decryptString("kpK7ctRTe7GAY08PXQTlyr6Uhi82vYU+7AKfUHMwURmI+L9KAHshI3I6OdjUA+6h1ao400S4+qIEz5zLlEnj3EU3WpNlXWPJFMk5puAU8zyN1eI7HCTWRrmCuSBdD7yQ", getPackageKey()))
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String json) {
                        // Any exception, including a Gson parse error or a null config, becomes
                        // false rather than an error. That way onPrimaryLoaded, not
                        // onPrimaryError, decides whether the fallback address is fetched.
                        try {
                            // Responses may arrive encrypted; decrypt when the body is not plain JSON
                            if (!EncryptedChannelFragment.this.isJson(json)) {
                                json = decryptString(json, getPackageKey());
                            }
                            // Checked a second time because decrypting a non-JSON body can still
                            // give non-JSON text, or an empty string when decryption fails.
                            if (!EncryptedChannelFragment.this.isJson(json))
                                return false;

                            ChannelConfig config = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, ChannelConfig.class);

                            // Inserting at index 0 keeps the schedule header first even when the
                            // channel request finished earlier and already appended its groups.
                            items.add(0, ChannelItemBuilder.buildScheduleHeader(config));

                            return true;
                        } catch (Exception e) {
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> onPrimaryLoaded(b), e -> onPrimaryError(e))
        );

        disposables.add(RequestFactory.fetchRaw(decryptString("kpK7ctRTe7GAY08PXQTlyr6Uhi82vYU+7AKfUHMwURmI+L9KAHshI3I6OdjUA+6hHeZRA27lEgP0RZwMGhyjFQ3ABy61nP29sVhC1hyNc4ZiIUJaW5ZhInN7nBgLfbCB", getPackageKey()))
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String json) {
                        try {
                            if (!EncryptedChannelFragment.this.isJson(json)) {
                                json = decryptString(json, getPackageKey());
                            }
                            if (!EncryptedChannelFragment.this.isJson(json))
                                return false;

                            ChannelConfig config = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, ChannelConfig.class);
                            // Sorts ascending by categoryId so channels sharing a category sit
                            // next to each other before grouping; ids 3, 1, 3 become 1, 3, 3. A
                            // null channels list throws here, and the catch turns that into false.
                            Collections.sort(config.channels, (a, b) -> a.categoryId - b.categoryId);
                            items.addAll(ChannelItemBuilder.groupByCategory(config));
                            return true;
                        } catch (Exception e) {
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> onLoadSuccess(b), e -> onLoadError(e))
        );
    }


    /**
     * Only a false result from the primary schedule parse leads to the fallback fetch. An error
     * thrown by the request goes to onPrimaryError instead, which just reorders.
     */
    private void onPrimaryLoaded(Boolean success) throws Exception {
        if (success) {
            reorderChannels();
        } else {
            // The fallback schedule source is parsed by the same rules and also inserted at the
            // front. Its outcome, success or not, always ends in reorderChannels through
            // onFallbackLoaded or onFallbackError.
            disposables.add(RequestFactory.fetchRaw(decryptString("FnYjfaytz94WCJLfEeqWKdv0qEZ+giFXZ99odujZYqR96Sr4VvaadhoUaJ1OokLE", getPackageKey()))
                    .map(new Function<String, Boolean>() {
                        @Override
                        public Boolean apply(String json) {
                            try {
                                if (!EncryptedChannelFragment.this.isJson(json)) {
                                    json = decryptString(json, getPackageKey());
                                }
                                if (!EncryptedChannelFragment.this.isJson(json))
                                    return false;

                                ChannelConfig config = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, ChannelConfig.class);

                                items.add(0, ChannelItemBuilder.buildScheduleHeader(config));
                                return true;
                            } catch (Exception e) {
                                return false;
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(b -> onFallbackLoaded(b), e -> onFallbackError(e))
            );
        }
    }

    private void onFallbackLoaded(Boolean success) throws Exception {
        reorderChannels();
    }

    private void onFallbackError(Throwable throwable) throws Exception {
        reorderChannels();
    }

    private void onPrimaryError(Throwable throwable) throws Exception {
        reorderChannels();
    }

    /**
     * Same fallback rule for the channel groups: a false parse fetches a second address and
     * appends its grouped channels. Because a failed primary parse adds nothing, the list shows
     * groups from at most one of the two sources.
     */
    private void onLoadSuccess(Boolean success) throws Exception {
        if (success) {
            reorderChannels();
        } else {
            disposables.add(RequestFactory.fetchRaw(decryptString("FnYjfaytz94WCJLfEeqWKclH1gPaejBLz5mhU9Eejs5KX8Ts5Ir4eF2YpiOcrRZNNWirCZfA9mixNxFQSJA9ZQ==", getPackageKey()))
                    .map(new Function<String, Boolean>() {
                        @Override
                        public Boolean apply(String json) {
                            try {
                                if (!EncryptedChannelFragment.this.isJson(json)) {
                                    json = decryptString(json, getPackageKey());
                                }
                                if (!EncryptedChannelFragment.this.isJson(json))
                                    return false;

                                ChannelConfig config = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, ChannelConfig.class);
                                Collections.sort(config.channels, (a, b) -> a.categoryId - b.categoryId);
                                items.addAll(ChannelItemBuilder.groupByCategory(config));
                                return true;
                            } catch (Exception e) {
                                return false;
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(b -> onRefreshed(b), e -> onRefreshError(e))
            );
        }
    }

    private void onRefreshed(Boolean success) throws Exception {
        reorderChannels();
    }

    private void onRefreshError(Throwable e) throws Exception {
        reorderChannels();
    }

    private void onLoadError(Throwable e) throws Exception {
        reorderChannels();
    }

    @Override
    public boolean onItemClick(View view, int position) {
        AbstractFlexibleItem clicked = adapter.getItem(position);
        if (clicked instanceof ChannelDetailsItem) {
            ChannelDetailsItem item = (ChannelDetailsItem) clicked;
            ChannelConfig.ChannelDetails details = item.getData();

            // Channels without a time open straight away. Otherwise the text is read as HH:mm
            // dd/MM/yyyy; a start still in the future, such as 20:00 on a day not yet reached,
            // shows the reload dialog instead of opening the player.
            if (details.time != null) {
                if (DateTimeFormat.forPattern("HH:mm dd/MM/yyyy").parseMillis(details.time) > System.currentTimeMillis()) {
                    new MaterialDialog.Builder(activityRef.get())
                            .title("Thông tin")
                            .content("Link sẽ được cập nhật trước trận đấu ít nhất 10 phút.Bạn có muốn load lại?")
                            .positiveText("OK")
                            .onPositive((dialog, which) -> onReloadConfirmed(dialog, which))
                            .negativeText("Cancel")
                            .show();
                    return false;
                }
            }

            Intent intent = new Intent(activityRef.get(), ViewActivity.class);
            // The player receives this channel's details plus the static ChannelConfig.userAgent,
            // which is not read from the clicked item.
            intent.putExtra("channel", details);
            intent.putExtra("userAgent", ChannelConfig.userAgent);
            startActivity(intent);
            return false;
        } else {
            // Items that are not channel details use the base class click handling, but false is
            // returned whatever that handler returns.
            super.onItemClick(view, position);
            return false;
        }
    }

    /**
     * Confirming reloads the whole screen: updateView clears items and runs both requests and
     * their fallbacks again.
     */
    private void onReloadConfirmed(MaterialDialog dialog, DialogAction which) {
        updateView();
    }

    // Returns true if the text parses as a JSON object or array
    public boolean isJson(String response) {
        try {
            // An object parse is tried first, and the array parse only after it fails, so a body
            // like [1,2] costs one failed parse before it is accepted.
            new JSONObject(response);
        } catch (JSONException e) {
            try {
                new JSONArray(response);
            } catch (JSONException ex) {
                return false;
            }
        }
        return true;
    }

    /**
     * Derives the key used for every address and body in this class by decrypting a stored value
     * with a fixed password. It is recomputed on every call, once per request and once per
     * encrypted response.
     */
    public String getPackageKey() {

        return decryptString("5CInagiuGdYMrq924WEqFORfLPZ+/YPExwohzbWCM/M=", "com.giaitriviet.tivi");
    }

    // Decrypts Base64 AES/CBC text with a zero IV; returns an empty string on failure
    public String decryptString(String encrypted, String password) {
        String plainText = "";
        try {
            byte[] textBytes = Base64.decode(encrypted, Base64.NO_WRAP);
            // The password's UTF-8 bytes become a 32-byte key, so AES-256 is used. A 20-byte
            // password gives those 20 bytes plus 12 zero bytes, and anything past 32 bytes is cut
            // off.
            byte[] keyBytes = toPaddedBytes(password, 32);
            byte[] ivBytes = new byte[16];
            for (int i = 0; i < ivBytes.length; i++) {
                ivBytes[i] = 0;
            }

            byte[] decryptedBytes = aesDecrypt(textBytes, keyBytes, ivBytes);
            // Only the listed checked exceptions are caught here. An IllegalArgumentException from
            // Base64.decode on malformed input reaches the caller, and inside the map functions
            // their own catch turns it into false.
            plainText = new String(decryptedBytes, "UTF-8");


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return plainText;
    }

    public byte[] aesDecrypt( byte[] encrypted , byte[] keyBytes , byte[] ivBytes ) throws
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        // doFinal strips the PKCS7 padding, so a wrong key or damaged text usually fails there
        // with BadPaddingException, which decryptString turns into its empty result.
        Cipher cipher = Cipher.getInstance( "AES/CBC/PKCS7Padding" );
        SecretKeySpec keySpec = new SecretKeySpec( keyBytes , "AES" );
        IvParameterSpec ivSpec = new IvParameterSpec( ivBytes );
        cipher.init( Cipher.DECRYPT_MODE , keySpec , ivSpec );
        return cipher.doFinal( encrypted );
    }

    /**
     * Copies the UTF-8 bytes of str into a zero-filled array of exactly length bytes and drops
     * anything past length. For example, toPaddedBytes("abc", 4) gives 61 62 63 00, and a
     * multi-byte character can be cut part-way.
     */
    public static byte[] toPaddedBytes(String str, int length) throws UnsupportedEncodingException {
        byte[] raw = new byte[length];
        for (int i = 0; i < raw.length; i++) {
            raw[i] = 0;
        }
        byte[] bytes = str.getBytes("UTF-8");
        System.arraycopy(bytes, 0, raw, 0, Math.min(bytes.length, raw.length));
        return raw;
    }

}
