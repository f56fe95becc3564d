/*
 * Holds one server update record. parseJson fills this same instance from the JSON string and
 * returns it, so one object can be built and parsed in a single chain.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端接口返回的版本更新数据
 */
public class UpdateInfo implements Serializable {
    private int versionCode;
    private String versionName;
    private String content;
    private int minSupport;
    private String url;
    private boolean store;
    private String packageName;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public int getMinSupport() {
        return minSupport;
    }

    public String getUrl() {
        return url;
    }

    /**
     *   true : 应用商店更新
     *   false: 应用内更新
     * @return true${商店}  false${应用内}
     */
    public boolean isStore() {
        return store;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * json数据
     * {
     * 		"versionName":"1.0",
     * 		"versionCode":1,
     * 		"content":"1.解决了xx
     *              2.优化了xx
     *              3.升级了xx
     *              4.新增了xx",
     * 		"url":"http://xx.xx.xx",
     * 		"minSupport":1,
     * 		"store":false,
     * 		"package":"xx.xx.xx"
     * }
     *
     * @param jsonStr 接口返回的json数据
     * @return UpdateInfo
     * @throws JSONException json转换为对象异常
     */
    public UpdateInfo parseJson(String jsonStr) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        // versionCode, versionName, content, url, store and "package" are required, and a missing
        // one throws JSONException, which UpdateCheckThread reports as no update.
        versionCode = json.getInt("versionCode");
        versionName = json.getString("versionName");
        content = json.getString("content");
        url = json.getString("url");
        // optInt makes minSupport optional, giving 0 when it is absent, so the exit-on-failure
        // check in AppUpdater then never triggers.
        minSupport = json.optInt("minSupport");
        // Chooses the path in AppUpdater: true opens the store, false downloads in the app.
        store = json.getBoolean("store");
        packageName = json.getString("package");

        return this;
    }

}
