/*
 * Stand-in for ExoMedia's VideoView (com.devbrackets.android:exomedia), which no registry here
 * serves at this API. A plain view that takes the URI and reports to its listeners: it asks the
 * URI once in the background; a 2xx answer reports prepared, any other answer or failure reports
 * the error. While started it reports a full buffer once a second, as ExoMedia's repeater does.
 * Decoding video is the device's part and is not done here. Only the members the app calls.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoView extends RelativeLayout {
    private static final long BUFFER_REPEAT_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Uri videoUri;
    // A newer URI, reset or stop drops the reports of an older load.
    private int loadId;

    private OnPreparedListener onPreparedListener;
    private OnBufferUpdateListener onBufferUpdateListener;
    private OnErrorListener onErrorListener;

    private final Runnable bufferRepeater = new Runnable() {
        @Override
        public void run() {
            if (onBufferUpdateListener != null) {
                // The percent is always 100 here, unlike ExoMedia, which reports how much of the
                // media the player has actually buffered.
                onBufferUpdateListener.onBufferingUpdate(100);
            }
            handler.postDelayed(this, BUFFER_REPEAT_MS);
        }
    };

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        load();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnBufferUpdateListener(OnBufferUpdateListener listener) {
        onBufferUpdateListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void start() {
        // Nothing is played: unlike ExoMedia's start, which begins playback, this only restarts
        // the buffer reports.
        handler.removeCallbacks(bufferRepeater);
        handler.post(bufferRepeater);
    }

    public void stopPlayback() {
        loadId++;
        handler.removeCallbacks(bufferRepeater);
    }

    /** Back to the uninitialized state: playback stopped and the URI dropped. */
    public void reset() {
        stopPlayback();
        videoUri = null;
    }

    /** Loads the current URI again; false when there is none. */
    public boolean restart() {
        if (videoUri == null) {
            return false;
        }
        stopPlayback();
        load();
        return true;
    }

    private void load() {
        final Uri uri = videoUri;
        final int id = ++loadId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception failure = null;
                try {
                    // ExoMedia prepares the media in a player; here preparing is one HTTP request
                    // whose body is never read. A local file or content URI fails the cast to
                    // HttpURLConnection and is reported as an error, where ExoMedia would play it.
                    HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    if (code / 100 != 2) {
                        failure = new IOException("HTTP " + code + " for " + uri);
                    }
                } catch (Exception e) {
                    failure = e;
                }
                final Exception error = failure;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id != loadId) {
                            return;
                        }
                        if (error == null) {
                            if (onPreparedListener != null) {
                                onPreparedListener.onPrepared();
                            }
                        } else {
                                                if (onErrorListener != null) {
                                onErrorListener.onError(error);
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
