package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.GsonBuilder;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import quarenex.base.AbsChanelFragment;

public class OlaTvFragment
        extends AbsChanelFragment {

    private String secretKey;

    public static OlaTvFragment newInstance() {
        return new OlaTvFragment();
    }

    @Override
    public void updateView() {
        showLoading();
        items.clear();

        OlaTvFragment fragment = this;

        Disposable disp
                = RequestFactory.fetchRaw("http://tvonline.example/api/checktime.php?package=com.com.mylib.tivimodule.xemtivi.xemtivinhanh2018.xemtivi24h&did=" + DeviceUtils.getUniqueDeviceId()
                + "&location=VN&st=" + UserAgentHelper.base64EncodeWithTimestamp("com.com.mylib.tivimodule.xemtivi.xemtivinhanh2018.xemtivi24h")
                + "&token=" + UserAgentHelper.currentUnixTime())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(this::fetchChannelList)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::parseCategories)
                .subscribe(
                        loaded -> fragment.onLoadSuccess(loaded),
                        error -> fragment.onLoadError(error));

        disposables.add(disp);
    }

    private ObservableSource<String> fetchChannelList(String text) throws Exception {
        ApiKeyInfo keyInfo
                = (new GsonBuilder()).create()
                .fromJson(UserAgentHelper
                        .decryptAesEcbPkcs5(text,
                                UserAgentHelper.getConfigValue()),
                        ApiKeyInfo.class);

        secretKey = keyInfo.keyData;
        return RequestFactory.fetchRaw(UserAgentHelper.decryptAes(keyInfo.linkData, UserAgentHelper.decodeWithSubstitution(secretKey))
                + "?package=com.com.mylib.tivimodule.xemtivi.xemtivinhanh2018.xemtivi24h&did=2369e2eb895a1c0e&token=" + UserAgentHelper.currentUnixTime()
                + "&st=" + UserAgentHelper.base64EncodeWithTimestamp("com.com.mylib.tivimodule.xemtivi.xemtivinhanh2018.xemtivi24h"));
    }

    private Boolean parseCategories(String json) throws Exception {
        if (!TextUtils.isEmpty(json)) {
            try {
                String decrypted = UserAgentHelper.decryptAesEcbPkcs5(json, UserAgentHelper.decodeWithSubstitution(secretKey));

                if (!decrypted.equals("http")) {
                    ChannelCategory[] categories = (new GsonBuilder()).create().fromJson(decrypted, ChannelCategory[].class);

                    items.addAll(ChannelItemBuilder.buildArrayHeaders(categories));
                    return true;
                }
            } catch (Exception e) {
            }
        }

        return false;
    }

    private void onLoadSuccess(Boolean result) throws Exception {
        reorderChannels();
    }

    private void onLoadError(Throwable throwable) throws Exception {
        reorderChannels();
    }
}
