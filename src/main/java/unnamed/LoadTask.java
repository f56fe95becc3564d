/*
 * Works in the order AsyncTask imposes. onPreExecute signals the start. doInBackground turns the
 * first stream entry's ";"-separated data into URLs, fetching each one with NetUtils.httpGet and
 * headers built from parsedGuide. Each non-empty result is published as progress, and
 * onPostExecute delivers the whole list. The listener is reached through a WeakReference, so once
 * it is collected it stops getting callbacks, but the requests still run.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves stream links in the background and reports them to a listener
 */

public class LoadTask extends AsyncTask<ChannelConfig.ChannelStreamInfo, String, List<String>> {

    /**
     * Callbacks run on the main thread: onLoadStarted before the work, onProgress for each resolved
     * link, and onResult once with all of them.
     */
    public static interface LoadListener {
        void onLoadStarted();
        void onProgress(String streamLink);
        void onResult(List<String> results);
    }

    private WeakReference<LoadListener> listenerRef;

    @Override
    protected List<String> doInBackground(ChannelConfig.ChannelStreamInfo[] stream) {
        return resolveLinks(stream);
    }

    @Override
    protected void onPostExecute(List<String> strings) {
        notifyResult(strings);
    }

    @Override
    protected void onProgressUpdate(String[] values) {
        notifyProgress(values);
    }

    public LoadTask(LoadListener l) {
        this.listenerRef = new WeakReference<>(l);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listenerRef != null) {
            LoadListener l = this.listenerRef.get();
            if (l != null) {
                l.onLoadStarted();
            }
        }
    }

    protected List<String> resolveLinks(ChannelConfig.ChannelStreamInfo... param) {
        // Only the first argument is used; executing with no arguments throws
        // ArrayIndexOutOfBoundsException here, on the background thread.
        ChannelConfig.ChannelStreamInfo linkInfo = param[0];
        HashMap<String, String> httpHeaders = new HashMap<>();
        if(linkInfo.parsedGuide != null && linkInfo.parsedGuide.length() > 0) {
            // This form sets only that header, to the rest of the text without trimming, so
            // "User-Agent: X" gives the value " X".
            if (linkInfo.parsedGuide.startsWith("User-Agent:")) {
                httpHeaders.put("User-Agent", linkInfo.parsedGuide.substring("User-Agent:".length()));
            } else {
                String[] guidePairs = linkInfo.parsedGuide.split(";");
                if (guidePairs != null) {
                    if (guidePairs.length > 0) {
                        for (int i = 0, j = guidePairs.length; i < j; i++) {
                            // An entry without a colon (or an empty one) names no header.
                            if (!guidePairs[i].contains(":")) continue;
                            String[] pieces = guidePairs[i].split(":");
                            String headerName = pieces[0].trim();
                            // The value is the text after the first colon, not pieces[1], so later
                            // colons and the leading space survive: "Referer: a:b" gives the name
                            // "Referer" and the value " a:b".
                            String headerValue = guidePairs[i].substring(pieces[0].length() + 1);
                            httpHeaders.put(headerName, headerValue);
                        }
                    }
                }
            }
        }
        List<String> ret = new ArrayList<>();
        // data must be non-null or this throws NullPointerException; the pieces are trimmed and
        // requested in order.
        String[] links = linkInfo.data.split(";");
        if (links != null && links.length > 0) {
            for (String inputUrl : links) {
                try {
                    String actualUrl = inputUrl.trim();
                    String redirectedUrl = NetUtils.httpGet(actualUrl, httpHeaders);
                    // Only non-empty results are kept and published; an IOException for one URL is
                    // logged and the loop moves on to the next.
                    if (redirectedUrl.length() > 0) {
                        ret.add(redirectedUrl);
                        publishProgress(new String[]{redirectedUrl});
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }



    protected void notifyProgress(String... values) {
        super.onProgressUpdate(values);
        if (listenerRef != null) {
            LoadListener l = this.listenerRef.get();
            if (l != null) {
                l.onProgress(values[0]);
            }
        }
    }

    protected void notifyResult(List<String> resultUrls) {
        super.onPostExecute(resultUrls);
        if (listenerRef != null) {
            LoadListener l = this.listenerRef.get();
            if (l != null) {
                // This is the list built in resolveLinks, and it is empty when every request
                // failed or returned nothing.
                l.onResult(resultUrls);
            }
        }
    }
}
