/*
 * Plays one channel's video by trying its links in order, and shows a hidden web page only when a
 * link needs one. loadLink resets all per-link state and picks a route from the link's type and
 * parsedMethod. Stream links play their listed addresses. Api, 7 and 9 links are resolved by a
 * background task whose answer comes back through onResult. Other links load a page in the
 * WebView, where ViewWebClient injects a script, watches loaded resources for a playlist address
 * and blanks unwanted requests. Every route ends in playVideo, or in nextLink when nothing was
 * found. Player errors fall back to the queued addresses in pendingStreamUrls, then to the next
 * link. Delayed runnables go into pageTimeouts, which loadLink cancels, and into pendingCallbacks,
 * which finish cancels, so a stale timer cannot act on a new link or a closed screen.
 */
package quarenex.tivimodule.xemtivi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import baselib.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import unnamed.AdRouter;
import unnamed.ApiClient;
import unnamed.AppConfig;
import com.lorravex.bongdatructiep.R;
import unnamed.LoadTask;
import unnamed.NetUtils;
import unnamed.ResolveAddressTask;
import unnamed.Signer;
import unnamed.StringValueHolder;
import unnamed.UrlFilter;
import unnamed.ChannelConfig.ChannelDetails;
import unnamed.ChannelConfig.ChannelStreamInfo;

/**
 * Receives the answers of the background lookups: one onResult overload takes a single address and
 * the other a list of them. onLoadStarted only shows the progress bar.
 */
public class ViewActivity extends BaseActivity implements LoadTask.LoadListener, ResolveAddressTask.Callback {

    /**
     * Read from the "channel" intent extra. Its links list is indexed by linkIndex, and each entry
     * is one alternative source for the same channel.
     */
    private ChannelDetails channel;

    @BindView(R.id.nextLinkButton)
    View nextLinkButton;

    @BindView(R.id.videoView)
    VideoView videoView;

    @BindView(R.id.link1Text)
    TextView link1Text;

    @BindView(R.id.link2Text)
    TextView link2Text;

    @BindView(R.id.link3Text)
    TextView link3Text;

    @BindView(R.id.linkPanel)
    View linkPanel;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.clickableView)
    View clickableView;

    /**
     * Only serves as a nonzero marker stored in backgroundColor. The overlay that is actually
     * drawn comes from the gray_color resource in showOrHide.
     */
    private static final int overlayColor = Color.parseColor("#30000000");

    /**
     * Progress reports are ignored. The bar is driven by showProgress and hideProgress instead.
     */
    @Override
    public void onProgress(String progress) {

    }

    /**
     * A null or empty address counts as a failed link and moves on. On the last link nextLink does
     * nothing, so the screen stays as it is.
     */
    @Override
    public void onResult(String url) {
        if (null != url && url.length() > 0) {
            playVideo(url);
        } else {
            nextLink();
        }
    }

    @Override
    public void onLoadStarted() {
        // show progress
        showProgress();
    }

    /**
     * The first address plays now and the rest wait in pendingStreamUrls, where
     * retryWithNextStream takes them when the player reports an error.
     */
    @Override
    public void onResult(List<String> urls) {
        if (null != urls && urls.size() > 0) {
            // Drops anything left from an earlier result so that only this list feeds the retries.
            pendingStreamUrls.clear();
            pendingStreamUrls.addAll(urls);
            playVideo(pendingStreamUrls.remove(0));
        } else {
            nextLink();
        }
    }

    private void hideProgress() {
        if (null != progressBar) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Set by the buffer listener after ten full-buffer updates. While it is true, a player error
     * first tries videoView.restart() before falling back to another address.
     */
    private boolean bufferStalled = false;

    /**
     * Counts buffer updates that reach 100 percent. At 3 the progress bar is hidden; at 10 the
     * count restarts from 0 and bufferStalled is set. playVideo does not reset it, so the count
     * carries across retries; only loadLink clears it.
     */
    private int bufferUpdateCount = 0;

    /**
     * Ensures loadPendingUrl starts playback at most once per page load, even when both the
     * immediate path and the 4 s fallback reach it. It is cleared by onPageStarted and loadLink.
     */
    private boolean streamPlayStarted = false;

    /**
     * The WebView's own agent string, captured in initViews before it is overridden. loadLink
     * restores it for links with viewMode 0.
     */
    private String defaultUserAgent;

    /**
     * The last distinct playlist address seen by onLoadResource. loadPendingUrl plays whatever it
     * holds when it runs.
     */
    private String streamUrl;

    /**
     * Optional agent string from the intent. getUserAgent falls back to a fixed string when it is
     * null or empty.
     */
    private String userAgent;

    /**
     * Counts distinct playlist addresses seen on the current page. It is only used when the link's
     * triedCount is 2 or more.
     */
    private int streamDetections = 0;

    /**
     * Every runnable posted to handler goes here, so finish can remove them all.
     */
    private Vector<Runnable> pendingCallbacks = new Vector<>();

    /**
     * Queue of alternative addresses for the current link. Its head is taken with remove(0) each
     * time playback starts or fails.
     */
    private Vector<String> pendingStreamUrls = new Vector<>();

    /**
     * The runnables that loadLink cancels when the link changes: page and overlay hide timers and
     * the stream fallback.
     */
    private Vector<Runnable> pageTimeouts = new Vector<>();

    // The address lookup (LinkFetchTask, LoadTask, ResolveAddressTask) of the current link;
    // loadLink cancels it.
    private AsyncTask<?, ?, ?> lookupTask;

    /**
     * Built from the link's ';'-separated parsedGuide for parsedMethod 8, with one UrlFilter per
     * part. They fill as page resources load, and when all are filled the header request is sent.
     */
    private Vector<UrlFilter> headerRules = new Vector<>();

    /**
     * Created when the activity is constructed, so posted runnables run on the thread that built
     * it.
     */
    private Handler handler = new Handler();

    /**
     * Null until the first loadLink call. The WebView client checks for null before reading it.
     */
    private ChannelStreamInfo currentLink;

    /**
     * Position of currentLink within channel.links. nextLink and the link buttons change it before
     * calling loadLink, so updateLinkColors highlights the right label.
     */
    private int linkIndex = 0;

    /**
     * 0 means the link panel is hidden; any other value means it is shown. showOrHide toggles it.
     */
    private int backgroundColor = 0;

    /**
     * While true, and unless the link has keepLoading, every request that is not a playlist or
     * segment gets an empty answer. It is set by HtmlBridge.showHTML(1), or after stream detection
     * while segment paths are loading.
     */
    private boolean htmlBlocked = false;

    /**
     * Becomes true once any playlist address has loaded on the page. After that, later resources
     * switch htmlBlocked on and off.
     */
    private boolean streamDetected = false;

    /**
     * The link that sendHeaderRequest builds for parsedMethod 8. Once it is non-null, no further
     * request is built until loadLink sets it back to null.
     */
    private ChannelStreamInfo headerLink;

    /**
     * Resolves an api link's guide entries into playable addresses off the UI thread. It holds the
     * activity only weakly, so a long fetch does not keep a closed screen alive.
     */
    static class LinkFetchTask extends AsyncTask<Void, Void, List<String>> {
        private WeakReference<ViewActivity> activityRef;

        private ChannelStreamInfo link;

        private LinkFetchTask(ViewActivity activity, ChannelStreamInfo link) {
            super();
            activityRef = new WeakReference<>(activity);
            this.link = link;
        }

        /**
         * Each ';'-separated part of parsedGuide is sent to ApiClient.fetchDetailLink. Non-empty
         * answers are trimmed and kept, and failing parts are printed and skipped. For example,
         * "a;b" with b failing yields one address. A guide shorter than two characters yields
         * null; onResult treats null and an empty list alike as a failed link.
         */
        protected List<String> fetchLinks(Void... unused) {
            if (link.parsedGuide != null && link.parsedGuide.length() > 1) {
                String[] parts = link.parsedGuide.split(";");
                if (parts != null && parts.length > 0) {
                    List<String> urls = new ArrayList<>();
                    for (String part : parts) {
                        try {
                            String detailLink = ApiClient.fetchDetailLink(part, ApiClient.getDefaultToken(), "2", "android", Signer.buildToken(), Signer.currentTimestamp());
                            if (null != detailLink && detailLink.length() > 0) {
                                urls.add(detailLink.trim());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return urls;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<String> result) {
            deliverLinks(result);
        }

        @Override
        protected List<String> doInBackground(Void... voids) {
            return fetchLinks(voids);
        }

        /**
         * Runs on the UI thread. AsyncTask skips onPostExecute after cancel, so a lookup that
         * loadLink cancelled never reaches here; a finishing activity is skipped as well.
         */
        protected void deliverLinks(List<String> result) {
            super.onPostExecute(result);
            ViewActivity activity = activityRef.get();
            if (null != activity && !activity.isFinishing()) {
                activity.onResult(result);
            }
        }
    }

    /**
     * An inner class, so it reads and changes the activity's per-link fields directly.
     */
    class ViewWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return false;
        }

        /**
         * Returning false makes redirects and clicks load inside this same WebView, where the
         * resource checks below keep watching them.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // let the WebView load every url itself
            return false;
        }

        /**
         * Builds the script for methods 3 to 6. A non-empty cmd replaces the template outright.
         * Then each "key:value" part of parsedGuide replaces every occurrence of key with the text
         * after the first colon, so the value may contain colons: "HOST:a:b" replaces HOST with
         * "a:b". Parts without a colon are skipped, and a null template gives "".
         */
        private String applyReplacements(String src) {
            // apply replacement
            if (null == src) return "";
            if (null != currentLink.cmd && currentLink.cmd.length() > 0) {
                src = currentLink.cmd;
            }
            if (null != currentLink.parsedGuide && currentLink.parsedGuide.length() > 0) {
                String[] parts = currentLink.parsedGuide.split(";");
                if (null != parts && parts.length > 0) {
                    for (String replacement : parts) {
                        String[] keyValue = replacement.split(":");
                        if (null != keyValue && keyValue.length >= 2) {
                            String match = keyValue[0].trim();
                            src = src.replace(match, replacement.substring(match.length() + 1).trim());
                        }
                    }
                }
            }
            return src;
        }

        /**
         * Joins the matched addresses of the filled rules with ';' into a synthetic link, adds a
         * "User-Agent:" guide and hands it to LoadTask; the answer returns through onResult.
         * headerLink is set before the emptiness check, so even a call that finds no matches ends
         * all later sends for this link.
         */
        private void sendHeaderRequest() {
            if (null == headerLink) {
                headerLink = new ChannelStreamInfo();
                headerLink.data = "";
                for (UrlFilter rule : headerRules) {
                    if (!rule.isEmpty()) {
                        headerLink.data = headerLink.data.concat(rule.getMatchedUrl()).concat(";");
                    }
                }
                if (null != headerLink.data && headerLink.data.length() > 0) {
                    // Removes the trailing ';'. For example, "u1;u2;" becomes "u1;u2".
                    headerLink.data = headerLink.data.substring(0, headerLink.data.length() - 1);
                    headerLink.parsedGuide = "User-Agent:";
                    // With viewMode 0, loadLink set the WebView to its own agent, so the request
                    // copies that agent. Other modes use the fixed fallback.
                    if (null != currentLink && currentLink.viewMode == 0) {
                        String webViewAgent = webView.getSettings().getUserAgentString();
                        if (null == webViewAgent || webViewAgent.length() < 1) {
                            webViewAgent = "Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:47.0) Gecko/20100101 Firefox/47.0";
                        }
                        headerLink.parsedGuide = headerLink.parsedGuide.concat(webViewAgent);
                    } else {
                        headerLink.parsedGuide = headerLink.parsedGuide.concat("Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:47.0) Gecko/20100101 Firefox/47.0");
                    }
                    // Stored as lookupTask so loadLink can cancel it if the user switches links
                    // first.
                    LoadTask task = new LoadTask(ViewActivity.this);
                    lookupTask = task;
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, headerLink);
                }
            }
        }

        /**
         * Ignores the blank load that is used to stop a page, since that address does not start
         * with "http" or "www". Each finished page posts its own 5 s progress-hide timer. Then,
         * for page links, it injects the script chosen by parsedMethod: 2 uses cmd or the default
         * script, 3 to 6 use templates passed through applyReplacements, and 8 tries the header
         * request.
         */
        @Override
        public void onPageFinished(final WebView view, String url) {
            if (null == url) return;
            if (url.startsWith("http") || url.startsWith("www")) {
                // hide progress
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                };
                // Tracked so that loadLink can cancel this timer when the link changes, and finish
                // when the screen closes.
                pageTimeouts.add(runnable);
                pendingCallbacks.add(runnable);
                handler.postDelayed(runnable, 5000);
                if (null != currentLink && null != currentLink.type
                        && currentLink.type.equals("page")) {
                    // mode 2: load the link's own command, or the default one
                    if (currentLink.parsedMethod == 2) {
                        if (!TextUtils.isEmpty(currentLink.cmd)) {
                            view.loadUrl(currentLink.cmd);
                        } else {
                            view.loadUrl(NetUtils.getMode2Script());
                        }
                    } else if (currentLink.parsedMethod == 3) {
                        view.loadUrl(applyReplacements(NetUtils.getMode3Script()));
                    } else if (currentLink.parsedMethod == 4) {
                        view.loadUrl(applyReplacements(NetUtils.getMode4Script()));
                    } else if (currentLink.parsedMethod == 5) {
                        view.loadUrl(applyReplacements(NetUtils.getMode5Script()));
                    } else if (currentLink.parsedMethod == 6) {
                        view.loadUrl(applyReplacements(NetUtils.getMode6Script()));
                    } else if (currentLink.parsedMethod == 8) {
                        sendHeaderRequest();
                    }
                }
            }
        }

        /**
         * Reads parsedGuide as a list of ';'-separated address prefixes. A matching request gets
         * an empty text body; null lets it through. An empty part, as in "x;;y", is a prefix of
         * every address.
         */
        private WebResourceResponse buildBlockedResponse(String url) {
            if (null != url && null != currentLink && null != currentLink.parsedGuide && currentLink.parsedGuide.length() > 0) {
                String[] prefixes = currentLink.parsedGuide.split(";");
                if (null != prefixes && prefixes.length > 0) {
                    for (String prefix : prefixes) {
                        if (url.startsWith(prefix)) {
                            return new WebResourceResponse("text/plain", "UTF-8",
                                    new ByteArrayInputStream("".getBytes()));
                        }
                    }
                }
            }
            return null;
        }

        /**
         * The checks run in a fixed order. Playlist or segment paths, and any request before the
         * first link, always pass. Next, htmlBlocked blanks everything else unless keepLoading is
         * set. Then images are blanked when loadImg is off, and last come the prefix rules. An
         * empty response stands in for the network fetch, so the blocked resource is never
         * downloaded.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String path = request.getUrl().getPath();
            if (null == currentLink || NetUtils.isPlaylistOrTsUrl(path)) {
                // allow playlist and video links
                return super.shouldInterceptRequest(view, request);
            }
            // perform blocking here
            if (htmlBlocked && !currentLink.keepLoading) {
                return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
            }
            if (!currentLink.loadImg && NetUtils.isImageUrl(path)) {
                return new WebResourceResponse("image/png", "UTF-8", new ByteArrayInputStream("".getBytes()));
            }
            // check if it is blocked by custom rules
            WebResourceResponse response = buildBlockedResponse(request.getUrl().toString());
            if (null != response) return response;
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * Same checks for the address-only callback. The path is parsed from the full address, and
         * only http addresses get the htmlBlocked and image checks. A malformed address skips
         * those two checks and goes straight to the prefix rules.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (null == currentLink || NetUtils.isPlaylistOrTsUrl(url)) {
                // allow playlist and video links
                return super.shouldInterceptRequest(view, url);
            }
            if (null != url && url.startsWith("http")) {
                try {
                    String path = new URL(url).getPath();
                    // perform blocking here
                    if (htmlBlocked && !currentLink.keepLoading) {
                        return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
                    }
                    if (!currentLink.loadImg && NetUtils.isImageUrl(path)) {
                        return new WebResourceResponse("image/png", "UTF-8", new ByteArrayInputStream("".getBytes()));
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
            // check if it is blocked by custom rules
            WebResourceResponse response = buildBlockedResponse(url);
            if (null != response) return response;
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Watches every resource a page link loads. Method 8 fills the header rules. Other methods
         * look for a playlist address to play, and after one is found they toggle htmlBlocked by
         * resource type.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            if (null == url || url.length() <= 0) {
                return;
            }
            // check if the page is loading an m3u8 url
            if (null != currentLink && null != currentLink.type && currentLink.type.equals("page")) {
                // inspect http header requests
                if (currentLink.parsedMethod == 8) {
                    if (url.startsWith("http")) {
                        // Offers the address to the rules that are still empty, in order, stopping
                        // at the first one that accepts it. So one address fills at most one rule.
                        for (UrlFilter filter : headerRules) {
                            if (filter.isEmpty() && filter.accept(url)) {
                                break;
                            }
                        }
                        // matched stays true only when no rule is empty. With no rules at all it
                        // is true at once, so the first http resource stops the page.
                        boolean matched = true;
                        for (UrlFilter filter : headerRules) {
                            if (filter.isEmpty()) {
                                matched = false;
                                break;
                            }
                        }
                        // Once every rule has an address, the request is sent and the page is
                        // stopped, because nothing more is needed from it.
                        if (matched) {
                            // send header request
                            sendHeaderRequest();
                            // stop page loading
                            webView.stopLoading();
                            webView.loadUrl("");
                        }
                    }
                } else if (NetUtils.isM3u8Url(url)) {
                    streamDetected = true;
                    if (currentLink.parsedMethod == 1) {
                        if (null == streamUrl || !streamUrl.equals(url)) {
                            // stream url changed
                            streamUrl = url;
                            // With tried below 2 the first new stream URL plays at once. Otherwise
                            // each distinct URL counts once: with tried = 3 the first URL posts a
                            // 4 s fallback, and the third plays immediately. streamPlayStarted lets
                            // only one of the two paths start playback.
                            if (currentLink.triedCount < 2) {
                                loadPendingUrl();
                            } else {
                                streamDetections++;
                                // wait until the stream was detected the required number of times
                                if (streamDetections >= currentLink.triedCount) {
                                    loadPendingUrl();
                                } else if (streamDetections == 1) {
                                    // This fallback is added to pageTimeouts, so loadLink cancels
                                    // it. When it fires it plays whatever streamUrl holds then,
                                    // unless a playback was already scheduled.
                                    final Runnable fallback = new Runnable() {
                                        @Override
                                        public void run() {
                                            loadPendingUrl();
                                        }
                                    };
                                    pageTimeouts.add(fallback);
                                    pendingCallbacks.add(fallback);
                                    handler.postDelayed(fallback, 4000);
                                }
                            }
                        }
                    }
                } else if (streamDetected) {
                    // after stream detection, update blocking from the resource path
                    try {
                        String path = new URL(url).getPath();
                        // True while segment paths load and false for any other resource. Each
                        // resource resets it, so blocking follows the latest request.
                        htmlBlocked = NetUtils.isTsUrl(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Posted to the UI thread because the resource callbacks may arrive on another thread. It
         * plays streamUrl as it stands when the runnable runs, and stops the page so it does not
         * keep loading behind the video.
         */
        private void loadPendingUrl() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!streamPlayStarted && null != streamUrl && streamUrl.length() > 0) {
                        streamPlayStarted = true;
                        webView.stopLoading();
                        webView.loadUrl("");
                        playVideo(streamUrl);
                    }
                }
            });
        }

        /**
         * Each new page starts counting detections from zero and may start playback once more.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // reset checks
            streamDetections = 0;
            streamPlayStarted = false;
        }
    }

    /**
     * Exposed to page scripts as "HtmlViewer". The page calls showHTML on a WebView thread, so UI
     * work is posted with runOnUiThread.
     */
    class HtmlBridge {
        private Context context;

        HtmlBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showHTML(int allow) {
            // 1 means the page itself should be shown. Extra page requests are blanked via
            // htmlBlocked, and the progress bar is hidden after 4 s. Any other value gives up on
            // this link.
            if (allow == 1) {
                htmlBlocked = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // show webview
                        webView.setVisibility(View.VISIBLE);
                        // show progress
                        showProgress();
                        // timeout guard
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                            }
                        };
                        // add to list of pending posts
                        pageTimeouts.add(runnable);
                        pendingCallbacks.add(runnable);
                        handler.postDelayed(runnable, 4000);
                    }
                });
            } else {
                htmlBlocked = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // try the next link if it exists
                        nextLink();
                    }
                });
            }
        }
    }

    /**
     * Each label button works only when the channel has enough links. It sets linkIndex before
     * loadLink so the highlight follows.
     */
    @OnClick(R.id.link1Text)
    public void onClickLink1(View view) {
        if (null != channel && channel.links.size() > 0) {
            linkIndex = 0;
            loadLink(channel.links.get(linkIndex));
        }
    }

    @OnClick(R.id.link2Text)
    public void onClickLink2(View view) {
        if (null != channel && channel.links.size() > 1) {
            linkIndex = 1;
            loadLink(channel.links.get(linkIndex));
        }
    }

    @OnClick(R.id.link3Text)
    public void onClickLink3(View view) {
        if (null != channel && channel.links.size() > 2) {
            linkIndex = 2;
            loadLink(channel.links.get(linkIndex));
        }
    }

    /**
     * Reloads the current link. Before the first load it uses the channel's first link, if there
     * is one.
     */
    @OnClick(R.id.reloadButton)
    public void onReload(View view) {
        if (null == currentLink) {
            if (null != channel && channel.links.size() > 0) {
                currentLink = channel.links.get(0);
            }
        }
        if (null != currentLink) {
            loadLink(currentLink);
        }
    }

    @OnClick(R.id.nextLinkButton)
    public void onClickNextLink(View view) {
        nextLink();
    }

    /**
     * Toggles the link panel and the grey overlay behind it. backgroundColor records which state
     * is shown.
     */
    @OnClick(R.id.clickableView)
    public void showOrHide(View view) {
        if (backgroundColor == 0) {
            clickableView.setBackgroundResource(R.color.gray_color);
            backgroundColor = overlayColor;
        } else {
            clickableView.setBackgroundResource(android.R.color.transparent);
            backgroundColor = 0;
        }
        updateLinkVisibility();
    }

    /**
     * adView is not declared here, so it must come from BaseActivity; the banner is shown only
     * when that view exists.
     */
    @Override
    public void loadAds() {
        if (null != adView) {
            AdRouter.showBanner(adView,
                    AppConfig.load().adSettings.banner.id, true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_view;
    }

    /**
     * Configures the WebView before anything loads. The script bridge, clients and agent must be
     * in place before loadLink calls webView.loadUrl.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        channel = (ChannelDetails) getIntent().getSerializableExtra("channel");
        userAgent = getIntent().getStringExtra("userAgent");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setSupportZoom(false);
        // Captured before the override on the next line, otherwise the WebView's own agent would
        // be lost for viewMode 0 links.
        defaultUserAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(getUserAgent());

        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // The name "HtmlViewer" is what page scripts call, reaching HtmlBridge.showHTML.
        webView.addJavascriptInterface(new HtmlBridge(this), "HtmlViewer");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new ViewWebClient());
        // initial state of link section is visible
        backgroundColor = overlayColor;
        updateLinkVisibility();
        updateLinkColors();
        if (null != channel && channel.links.size() > 0) {
            // With fields as initialised, streamUrl is null and the queue is empty, so a new
            // screen goes on to loadLink for linkIndex 0.
            if (null != streamUrl && streamUrl.length() > 0) {
                playVideo(streamUrl);
            } else if (pendingStreamUrls.size() > 0) {
                playVideo(pendingStreamUrls.remove(0));
            } else {
                loadLink(channel.links.get(linkIndex));
            }
        }
    }

    /**
     * Shows as many labels as there are links, up to three. A single link shows no label. The next
     * button appears only with more than three links when the current one is not the last: with 5
     * links, index 3 shows it and index 4 hides it.
     */
    private void updateLinkVisibility() {
        // check if link is shown or not
        if (null != channel && channel.links.size() > 0) {
            if (backgroundColor != 0) {
                linkPanel.setVisibility(View.VISIBLE);
                link1Text.setVisibility(View.GONE);
                link2Text.setVisibility(View.GONE);
                link3Text.setVisibility(View.GONE);
                if (channel.links.size() == 2) {
                    link1Text.setVisibility(View.VISIBLE);
                    link2Text.setVisibility(View.VISIBLE);
                } else if (channel.links.size() > 2) {
                    link1Text.setVisibility(View.VISIBLE);
                    link2Text.setVisibility(View.VISIBLE);
                    link3Text.setVisibility(View.VISIBLE);
                }
                // show next link if it is exist
                if (linkIndex < channel.links.size() - 1 && channel.links.size() > 3) {
                    nextLinkButton.setVisibility(View.VISIBLE);
                } else {
                    nextLinkButton.setVisibility(View.GONE);
                }
            } else {
                linkPanel.setVisibility(View.GONE);
                link1Text.setVisibility(View.GONE);
                link2Text.setVisibility(View.GONE);
                link3Text.setVisibility(View.GONE);
                nextLinkButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the intent's agent when it is non-empty; otherwise it returns a fixed desktop browser
     * string.
     */
    private String getUserAgent() {
        return null == userAgent || userAgent.length() <= 0 ? "Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:47.0) Gecko/20100101 Firefox/47.0"
                : userAgent;
    }

    /**
     * Runs the resume script only when a page is on screen. Hidden pages are left alone.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView.getVisibility() == View.VISIBLE) {
            webView.loadUrl(NetUtils.getResumeScript());
        }
    }

    /**
     * Removes every runnable ever posted. Removing ones that loadLink already cancelled has no
     * effect.
     */
    @Override
    public void finish() {
        for (Runnable runnable : pendingCallbacks) {
            handler.removeCallbacks(runnable);
        }
        pendingCallbacks.clear();
        super.finish();
    }

    /**
     * Blanks the page so the WebView stops its network and media work before the activity is torn
     * down.
     */
    @Override
    public void onDestroy() {
        webView.stopLoading();
        webView.loadUrl("");
        super.onDestroy();
    }

    /**
     * Keeps the next button in step with linkIndex and highlights the label for indices 0 to 2. A
     * link beyond the third leaves every label in the normal color.
     */
    private void updateLinkColors() {
        // check if next button should be updated
        if (linkIndex < channel.links.size() - 1 && channel.links.size() > 3) {
            nextLinkButton.setVisibility(View.VISIBLE);
        } else {
            nextLinkButton.setVisibility(View.GONE);
        }

        // getColor without a theme is the older Resources call; both colors come from app
        // resources.
        int selected = getResources().getColor(R.color.selected_link);
        int normal = getResources().getColor(R.color.normal_link);
        link1Text.setTextColor(normal);
        link2Text.setTextColor(normal);
        link3Text.setTextColor(normal);
        // update new state
        switch (linkIndex) {
            case 0:
                link1Text.setTextColor(selected);
                break;
            case 1:
                link2Text.setTextColor(selected);
                break;
            case 2:
                link3Text.setTextColor(selected);
                break;
            default:
                // do nothing
                break;
        }
    }

    /**
     * Switches to a link and resets every piece of per-link state, then starts the route that fits
     * the link. A null link just stops everything.
     */
    private void loadLink(ChannelStreamInfo link) {
        // clear all pending post
        for (Runnable runnable : pageTimeouts) {
            // Timers belong to the old link. If one fired after the switch, it would hide progress
            // or play an old address over the new link.
            handler.removeCallbacks(runnable);
        }
        pageTimeouts.clear();
        // A lookup still running for the link before is dropped: its answer would play over this one.
        if (lookupTask != null) lookupTask.cancel(true);

        // Set before the resets below so WebView callbacks from here on read the new link.
        currentLink = link;

        // Both views are hidden and stopped first, so the route chosen below decides which one
        // becomes visible again.
        videoView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        webView.stopLoading();
        webView.loadUrl("");
        videoView.stopPlayback();
        htmlBlocked = false;
        streamDetected = false;
        streamUrl = null;
        pendingStreamUrls.clear();
        bufferStalled = false;
        bufferUpdateCount = 0;
        streamPlayStarted = false;
        streamDetections = 0;
        headerLink = null;
        updateLinkColors();
        // A null link ends here with both views stopped and no progress shown.
        if (currentLink == null) return;

        // With no network the screen is left blank and no link is tried, and nextLink is not
        // called.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(getApplicationContext(), R.string.no_network_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        // show progress
        showProgress();

        // apply link to url
        if (null != currentLink.type && currentLink.type.equals("stream")) {
            // For example, data "u1;u2;u3" plays u1 and queues u2 and u3 for retryWithNextStream.
            String[] urls = currentLink.data.split(";");
            if (null != urls && urls.length > 0) {
                pendingStreamUrls.clear();
                for (String url : urls) {
                    pendingStreamUrls.add(url);
                }
                playVideo(pendingStreamUrls.remove(0));
            }
        } else if (null != currentLink.type && currentLink.type.equals("api")) {
            // get link by api call
            if (currentLink.parsedMethod == 1) {
                // Only parsedMethod 1 is handled for api links; the task's list arrives in
                // onResult(List).
                LinkFetchTask task = new LinkFetchTask(ViewActivity.this, currentLink);
                lookupTask = task;
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else if (currentLink.parsedMethod == 7) {
            // fetch link for 7 mode
            LoadTask loadTask = new LoadTask(this);
            // LoadTask gets the link itself, and its answer arrives through one of the onResult
            // overloads.
            lookupTask = loadTask;
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentLink);
        } else if (currentLink.parsedMethod == 9) {
            // The address in data is resolved by ResolveAddressTask. An empty data does nothing,
            // and the progress bar stays shown.
            if (!TextUtils.isEmpty(currentLink.data)) {
                lookupTask = new ResolveAddressTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new StringValueHolder(currentLink.data));
            }
        } else {
            // viewMode 0 restores the WebView's own agent; any other mode uses getUserAgent.
            if (currentLink.viewMode == 0) {
                // load page in original mode
                webView.getSettings().setUserAgentString(defaultUserAgent);
            } else {
                webView.getSettings().setUserAgentString(getUserAgent());
            }
            if (currentLink.parsedMethod == 8) {
                // Rules are rebuilt only for method 8, each UrlFilter from one ';' part of
                // parsedGuide.
                headerRules.clear();
                if (null != currentLink.parsedGuide && currentLink.parsedGuide.length() > 0) {
                    String[] rules = currentLink.parsedGuide.split(";");
                    if (null != rules && rules.length > 0) {
                        for (String rule : rules) {
                            headerRules.add(new UrlFilter(rule));
                        }
                    }
                }
            }
            // load page
            if (currentLink.loadImg) {
                // These settings match the loadImg check in shouldInterceptRequest, so images are
                // refused both by setting and by interception.
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setBlockNetworkImage(false);
            } else {
                webView.getSettings().setLoadsImagesAutomatically(false);
                webView.getSettings().setBlockNetworkImage(true);
            }
            // The page address is data; onPageFinished and onLoadResource take over from here.
            webView.loadUrl(currentLink.data);
        }
    }

    private void showProgress() {
        if (null != progressBar) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on the UI thread for every address: the first, retries and detected streams. Each
     * call replaces the previous listeners, so only the latest address's handlers stay active.
     */
    private void playVideo(String url) {
        try {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            // A null address throws here, and the catch below only hides the progress bar.
            url = url.trim();
            // show video view
            Uri uri = Uri.parse(url);
            // The player is reset before the new address is set, so nothing from an earlier
            // address keeps playing.
            videoView.reset();
            videoView.setVideoURI(uri);
            videoView.requestFocus();
            videoView.setVisibility(View.VISIBLE);
            // The progress bar hides only after three updates at a full buffer. Ten of them mark
            // the stream as stalled for the error handler.
            videoView.setOnBufferUpdateListener(new OnBufferUpdateListener() {
                @Override
                public void onBufferingUpdate(int percent) {
                    if (percent >= 100) {
                        bufferUpdateCount++;
                    }
                    if (bufferUpdateCount >= 3) {
                        hideProgress();
                    }
                    if (bufferUpdateCount >= 10) {
                        bufferUpdateCount = 0;
                        bufferStalled = true;
                    }
                }
            });
            // Starts playback once the player has prepared the new address.
            videoView.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared() {
                    videoView.start();
                }
            });
            videoView.setOnErrorListener(new OnErrorListener() {
                @Override
                public boolean onError(Exception e) {
                    e.printStackTrace();
                    // After a stall the player moves on only when videoView.restart() is false. Any
                    // other error moves on directly. Returning true marks the error as handled.
                    if (bufferStalled) {
                        bufferStalled = false;
                        if (!videoView.restart()) {
                            retryWithNextStream();
                        }
                    } else {
                        retryWithNextStream();
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            // Failures while setting up the player only hide progress. No retry is attempted from
            // here.
            hideProgress();
            e.printStackTrace();
        }
    }

    /**
     * Tries the next queued address of the same link first; when the queue is empty it moves to
     * the next link.
     */
    private void retryWithNextStream() {
        if (pendingStreamUrls.size() > 0) {
            showProgress();
            playVideo(pendingStreamUrls.remove(0));
        } else {
            // Progress is hidden before nextLink, because on the last link nextLink does nothing
            // and nothing else would hide it.
            hideProgress();
            nextLink();
        }
    }

    /**
     * Returns false when there is no channel or the current link is the last, and leaves the
     * screen unchanged in that case.
     */
    private boolean nextLink() {
        if (null != channel && linkIndex < channel.links.size() - 1) {
            linkIndex++;
            loadLink(channel.links.get(linkIndex));
            return true;
        }
        return false;
    }
}
