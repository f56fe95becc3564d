/*
 * Bound service for downloading an update. A client binds, sets a listener and an icon, and calls
 * download; DownloadThread then reports back through the inner listener here. That listener
 * forwards progress and failure, keeps the notification current while it is shown, and on finish
 * either installs the apk itself or tells the client. A volatile cancelled flag connects
 * cancelDownload on the caller's thread with the download thread, and notificationShown decides
 * whether a notification needs updating or cancelling.
 */
package baselib.update.net;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.lorravex.bongdatructiep.R;

import java.io.File;
import java.util.concurrent.CancellationException;

import unnamed.AppHelper;
import unnamed.DownloadThread;

/**
 * Bound service that downloads an update apk with DownloadThread and reports to the listener; in
 * the background it keeps a progress notification and installs the apk when it is complete.
 */
public class DownLoadService extends Service {
    private static final String CHANNEL_ID = "update_download";
    /**
     * The same id is used by showNotification and hideNotification, so every update replaces the
     * one notification and cancel removes it.
     */
    private static final int NOTIFICATION_ID = 2807;

    /**
     * The binder hands back this instance directly, so only clients in the same process can use
     * it.
     */
    private final LocalBinder binder = new LocalBinder();
    private DownloadThread.DownloadListener listener;
    private String url;
    private int iconRes;
    private boolean installOnComplete;
    private boolean notificationShown;
    private int shownPercent;
    /**
     * Volatile, because cancelDownload writes it on the caller's thread while the download thread
     * reads it.
     */
    private volatile boolean cancelled;

    public class LocalBinder extends Binder {
        public DownLoadService getService() {
            return DownLoadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setListener(DownloadThread.DownloadListener listener) {
        this.listener = listener;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * On completion the service starts the installer itself and the listener is not told of the
     * finish (its dialog is gone once the download went to the background).
     */
    public void setInstallOnComplete(boolean installOnComplete) {
        this.installOnComplete = installOnComplete;
    }

    /**
     * Downloads url to AppHelper.getApkCachePath(url).
     */
    public void download(String url) {
        this.url = url;
        // Cleared on each call, so a new download can run after an earlier one was cancelled.
        cancelled = false;
        new DownloadThread(AppHelper.getApkCachePath(url), url, new DownloadThread.DownloadListener() {
            @Override
            public void onFinish() {
                // A download that was cancelled while it finished produces no install and no
                // callback.
                if (cancelled) return;
                hideNotification();
                if (installOnComplete)
                    startActivity(AppHelper.buildInstallIntent(new File(AppHelper.getApkCachePath(DownLoadService.this.url))));
                else if (listener != null) listener.onFinish();
            }

            @Override
            public void onProgress(long bytesRead, long contentLength) {
                // Throwing here ends DownloadThread's read loop, which then reports a failure.
                if (cancelled) throw new CancellationException();
                // For example, 512 of 2048 bytes gives 25; the multiplication is done in long, so
                // it cannot overflow for real file sizes.
                int percent = (int) (bytesRead * 100 / contentLength);
                // The notification is touched only once shown and only when the whole percent
                // changes, which is at most about 101 updates per download.
                if (notificationShown && percent != shownPercent) showNotification(percent);
                // The listener still gets every chunk, not only the whole-percent steps.
                if (listener != null) listener.onProgress(bytesRead, contentLength);
            }

            @Override
            public void onFailure() {
                // Failure always hides the notification, but after a cancel the listener is not
                // called.
                hideNotification();
                if (!cancelled && listener != null) listener.onFailure();
            }
        }).start();
    }

    /**
     * Stops the download at its next chunk; the listener hears nothing more of it.
     */
    public void cancelDownload() {
        // The flag takes effect at the next onProgress call, which throws and stops the read loop.
        cancelled = true;
        hideNotification();
    }

    /**
     * Shows (or updates) the progress notification.
     */
    public void showNotification(int percent) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; creating a channel that already exists
        // with the same values does nothing, so this is repeated on every update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.update_lib_download_channel), NotificationManager.IMPORTANCE_LOW));
        // A determinate bar out of 100 that cannot be swiped away while the download runs.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(iconRes)
                .setContentTitle(getString(R.string.update_lib_downloading))
                .setProgress(100, percent, false)
                .setOngoing(true)
                .build());
        notificationShown = true;
        shownPercent = percent;
    }

    private void hideNotification() {
        // Only cancels a notification this service showed, and resets the flag so that later
        // progress does not bring it back.
        if (!notificationShown) return;
        notificationShown = false;
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }
}
