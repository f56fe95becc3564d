/*
 * Checks a JSON endpoint for a newer app version, at most once per configured interval, then
 * offers the update in a dialog. Depending on the server's answer, it either opens a store listing
 * or downloads the APK through a bound DownLoadService and launches the installer. checkUpdate
 * starts an UpdateCheckThread, and the anonymous updateCallback receives its result on that worker
 * thread, so all dialog work is posted to the main looper. The callback keeps the bound service,
 * the last progress percentage and the Handler that turns download events into progress-dialog
 * updates, and these are shared between the download listener and the UI.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import baselib.update.net.DownLoadService;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.lorravex.bongdatructiep.R;

import java.io.File;

public class AppUpdater {

    private Context context;
    private String url;
    /**
     * Compared with the milliseconds since the last stored check. Left at 0, any elapsed time lets
     * a check run.
     */
    private long checkIntervalMillis;
    private int iconResId;
    /**
     * When true, the dialogs get no cancel, ignore, stop or background buttons. onResult can set
     * it back to false for a store update of another package, and that change stays for the life
     * of this instance.
     */
    private boolean forceUpdate;
    /**
     * When null or empty, the no-update toast falls back to the default string resource.
     */
    private String customToastMessage;
    private boolean showToast = true;
    /**
     * Optional outside listener. It is told only after the version passes the ignore check and the
     * check time has been stored.
     */
    private UpdateCheckThread.UpdateCallback callback;

    /**
     * Instances come only from AppUpdaterBuilder, which writes the fields directly.
     */
    private AppUpdater() {
    }

    /**
     * The steps run in order: no network shows a toast and stops, an empty URL stops silently, and
     * then the interval gate decides. The check time is written only when an update is offered, so
     * "no update" results never start the interval.
     */
    public void checkUpdate() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.update_lib_network_not_available);
            return;
        }
        if (TextUtils.isEmpty(url)) return;
        if (!isCheckedRecently(checkIntervalMillis)) {
            new UpdateCheckThread(url, updateCallback).start();
        }
    }

    /**
     * Example: interval 3,600,000, last check at 1,000 and now 5,000 give an elapsed time of
     * 4,000, which is at most the interval, so the check counts as recent and is skipped. A time
     * that was never stored reads as 0, so the first check always proceeds for any normal
     * interval.
     */
    private boolean isCheckedRecently(long checkIntervalMillis) {
        long lastTime = UpdateTimeStore.getLastUpdateTime(context);
        if (System.currentTimeMillis() - lastTime > checkIntervalMillis) return false;
        return true;
    }

    /**
     * Runs on the UpdateCheckThread thread, not the main thread.
     */
    private UpdateCheckThread.UpdateCallback updateCallback = new UpdateCheckThread.UpdateCallback() {
        private DownLoadService downloadService;
        private int downloadProgress;
        private Handler handler;

        @Override
        public void onResult(final UpdateInfo updateInfo, boolean hasUpdate) {
            // UpdateCheckThread reports network and parse failures as (null, false), so they land
            // here and show the same toast as "no update".
            if (!hasUpdate) {
                if (showToast) {
                    ToastUtils.showShort(
                            TextUtils.isEmpty(customToastMessage) ? context.getString(R.string.update_lib_default_toast) : customToastMessage
                    );
                }
                return;
            }
            // A store update that points at a different package is never forced, and it is dropped
            // entirely when that package is already installed.
            if (updateInfo.isStore() && !AdUtils.getPackageName().equals(updateInfo.getPackageName())) {
                forceUpdate = false;
                if (AdUtils.isAppInstalled(updateInfo.getPackageName())) return;
            }
            // 非强制更新且已忽略该版本
            if (!forceUpdate && updateInfo.getVersionCode() == SPUtils.getInstance().getInt("ignore")) return;
            // 非静默更新,保存更新时间,下次满足checkInterval时间后再检查更新
            UpdateTimeStore.setLastUpdateTime(context, System.currentTimeMillis());
            // callback
            if (callback != null) callback.onResult(updateInfo, hasUpdate);
            // 显示更新对话框
            if (updateInfo != null) new Handler(Looper.getMainLooper()).post(() -> this.showUpdateDialog(updateInfo));
        }

        // In the content, replaceAll turns each '#' into a line break, so "Fix A#Fix B" shows as
        // two lines.
        private void showUpdateDialog(UpdateInfo updateInfo) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                    .content(context.getString(R.string.update_lib_version_code) + updateInfo.getVersionName() + "\n" +
                            updateInfo.getContent().replaceAll("#", "\\\n"))
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .positiveText(R.string.download)
                    .onPositive((dialog, action) -> this.startDownload(updateInfo, dialog, action));
            // The checkbox keeps a single ignored version code under "ignore", and unchecking it
            // removes the key. onResult compares new versions against that value.
            if (!forceUpdate) {
                builder.negativeText(R.string.cancel)
                        .checkBoxPromptRes(R.string.ignore_this_version, false, (button, isChecked) -> {
                            if (isChecked) {
                                SPUtils.getInstance().put("ignore", updateInfo.getVersionCode());
                            } else {
                                SPUtils.getInstance().remove("ignore");
                            }
                        });
            }
            builder.show();
        }

        // Store updates only open the store. Otherwise it binds the download service, shows a
        // progress dialog and creates the Handler in the same main-thread pass. onServiceConnected
        // is delivered on the main thread later, so the listener always finds the Handler set.
        private void startDownload(UpdateInfo updateInfo, MaterialDialog dialog, DialogAction action) {
            // store update
            if (updateInfo.isStore()) {
                AppHelper.openAppStore(updateInfo.getPackageName(), true);
                return;
            }

            // in-app update: download through the service
            Intent intent = new Intent(context, DownLoadService.class);
            context.bindService(intent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The LocalBinder cast works only because the service is bound inside the same
                    // process.
                    downloadService = ((DownLoadService.LocalBinder) service).getService();
                    downloadService.setListener(new DownloadThread.DownloadListener() {
                        @Override
                        public void onFinish() {
                            handler.sendEmptyMessage(1001);
                        }

                        @Override
                        public void onProgress(long bytesRead, long contentLength) {
                            // Example: 512 of 2,048 bytes gives 25. 10 of 2,048 gives 0, which the
                            // next line raises to 1 so the bar shows the download has started.
                            downloadProgress = (int) (bytesRead * 100 / contentLength);
                            if (downloadProgress < 1) downloadProgress = 1;
                            // Message codes: 1000 carries progress in arg1, 1001 means finished
                            // and 1002 means failed. The Handler below handles all three on the
                            // main thread.
                            Message message = handler.obtainMessage();
                            message.what = 1000;
                            message.arg1 = downloadProgress;
                            Bundle bundle = new Bundle();
                            bundle.putLong("bytesRead", bytesRead);
                            bundle.putLong("contentLength", contentLength);
                            message.setData(bundle);
                            message.sendToTarget();
                        }

                        @Override
                        public void onFailure() {
                            handler.sendEmptyMessage(1002);
                        }
                    });
                    downloadService.download(updateInfo.getUrl());
                    downloadService.setIconRes(iconResId);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Cleared so that onStopDownload skips the cancel once the service is gone.
                    downloadService = null;
                }
            }, Context.BIND_AUTO_CREATE);
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context)
                    .progress(false, 100, true)
                    .cancelable(false)
                    .canceledOnTouchOutside(false);
            // A forced download gets no buttons, and because the dialog is not cancelable it stays
            // open until the finish or failure message dismisses it.
            if (!forceUpdate) dialogBuilder
                    .negativeText(R.string.stop)
                    .positiveText(R.string.background)
                    .onNegative((dlg, dlgAction) -> this.onStopDownload(dlg, dlgAction))
                    .onPositive((dlg, dlgAction) -> moveToBackground(dlg, dlgAction));

            final MaterialDialog progressDialog = dialogBuilder.show();

            dialog.setContent("Done");
            // The no-argument Handler binds to the current thread's looper, which here is the main
            // thread, because this runs from a dialog click.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1000:
                            progressDialog.setProgress(msg.arg1);
                            break;
                        case 1001:
                            // The installer is pointed at the cache path that AppHelper derives
                            // from the download URL.
                            Utils.getApp().startActivity(AppHelper.buildInstallIntent(new File(AppHelper.getApkCachePath(updateInfo.getUrl()))));
                            ToastUtils.showShort(R.string.update_lib_download_finish);
                            progressDialog.dismiss();
                            break;
                        case 1002:
                            ToastUtils.showShort(R.string.update_lib_download_failed);
                            progressDialog.dismiss();
                            // When a download fails and the installed version code is below
                            // minSupport, the app exits instead of continuing on the old version.
                            if (AdUtils.getVersionCode() < updateInfo.getMinSupport())
                                AdUtils.exitApp();
                            break;
                    }
                }
            };
        }

        // The cancel toast is shown even when no service is bound.
        private void onStopDownload(MaterialDialog dialog, DialogAction action) {
            if (downloadService != null) downloadService.cancelDownload();
            ToastUtils.showShort(R.string.update_lib_download_cancel);
        }

        // Asks the service to install by itself when the download completes, and seeds the
        // notification with the last percentage the listener reported.
        private void moveToBackground(MaterialDialog dialog, DialogAction action) {
            downloadService.setInstallOnComplete(true);
            downloadService.showNotification(downloadProgress);
            ToastUtils.showShort(R.string.update_lib_download_in_background);
        }

    };

    /**
     * Every setter writes into one AppUpdater created in the constructor. build returns that same
     * instance, so later setter calls still change it.
     */
    public static class AppUpdaterBuilder {
        private AppUpdater updater;

        public AppUpdaterBuilder(Context ctx) {
            updater = new AppUpdater();
            updater.context = ctx;
        }

        public AppUpdaterBuilder setUrl(String url) {
            updater.url = url;
            return this;
        }

        /**
         * Value is in milliseconds, and isCheckedRecently compares it against wall-clock time.
         */
        public AppUpdaterBuilder setCheckInterval(long checkIntervalMillis) {
            updater.checkIntervalMillis = checkIntervalMillis;
            return this;
        }

        public AppUpdaterBuilder setIconResId(int resId) {
            updater.iconResId = resId;
            return this;
        }

        public AppUpdaterBuilder setForceUpdate(boolean isForce) {
            updater.forceUpdate = isForce;
            return this;
        }

        public AppUpdaterBuilder setShowToast(boolean isShowToast) {
            updater.showToast = isShowToast;
            return this;
        }

        public AppUpdater build() {
            return updater;
        }
    }
}
