package quarenex.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import baselib.server.SettingService;

import butterknife.OnClick;

import eu.davidea.fastscroller.FastScroller;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import quarenex.PlayActivity;
import quarenex.tivimodule.data.holder.ItemHeader;

import unnamed.AdapterItem;
import unnamed.AppState;
import unnamed.BackgroundSchedulers;
import unnamed.BaseListFragment;
import unnamed.ChannelGroup;
import unnamed.ChannelItem;
import unnamed.EventType;
import unnamed.HeaderFactory;
import unnamed.HttpRequests;
import unnamed.ItemAdapter;
import unnamed.MainSchedulers;
import unnamed.MessageEvent;
import unnamed.NumberUtils;
import unnamed.ScreenUtils;
import unnamed.SectionItem;
import unnamed.TextDecoder;
import unnamed.TvResources;

/**
 * Base channel list. Subclasses build items in updateView. When needsRefresh is set, a radio group
 * fetched over HTTP is appended.
 */
public abstract class AbsChanelFragment extends BaseListFragment implements ItemAdapter.OnItemClickListener, FastScroller.OnScrollStateChangeListener {
    protected boolean needsRefresh = false;

    @Override
    public void setupView(View view, Bundle bundle) {
        super.setupView(view, bundle);
        //自适应列数
        int size = Math.max(1, (ScreenUtils.getScreenWidthDp() / NumberUtils.round(getResources().getDimension(TvResources.dimen.image_chanel_width) / ScreenUtils.getDensity())));
        // Column count is screen width in dp divided by the rounded item width in dp, at least 1.
        // A 360dp screen with 120dp items gives 3.
        recyclerView.setLayoutManager(createLayoutManager(size));
        updateView();
        //需要时加载电台列表
        if (needsRefresh) {
            loadRadioChannels();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Same count as in setupView, recomputed because the width changes on rotation.
        int size = Math.max(1, (ScreenUtils.getScreenWidthDp() / NumberUtils.round(getResources().getDimension(TvResources.dimen.image_chanel_width) / ScreenUtils.getDensity())));
        recyclerView.setLayoutManager(createLayoutManager(size));
        super.onConfigurationChanged(newConfig);
    }

    @OnClick
    public void OnClick(View view) {
        // Clicks are ignored while the adapter is loading, so reloads do not overlap.
        if (!adapter.isLoading()) {
            if(AppState.settingsLoaded)
            {
                updateView();
                if (needsRefresh) {
                    loadRadioChannels();
                }
            }
            else
            {
                // Until settings have loaded, only the spinner is shown and settings are started.
                // No list is built.
                showLoading();
                SettingService.startAll(activityRef.get());
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {
        // For CHANNEL_CHANGED, args[0] must be a String key of an adapter item.
        if (msg.type == EventType.CHANNEL_CHANGED && adapter.containsItem((String) msg.args[0])) {
            adapter.removeItem((String) msg.args[0]);
            adapter.updateItems(new CopyOnWriteArrayList<>(items), 200L);
        }
        if (msg.type == EventType.REFRESH) {
            updateView();
            if (needsRefresh) {
                loadRadioChannels();
            }
        }
    }

    /*
     *  把电台分组移到列表末尾，然后更新适配器
     * */
    protected void reorderChannels() {
        hideLoading();
        if (needsRefresh) {
            // Moves the radio header to the end. The break right after the move stops iterating a
            // list that was changed inside the loop.
            for (SectionItem item : items) {
                if (item instanceof ItemHeader) {
                    ItemHeader header = (ItemHeader) item;
                    // This must match the title set in parseRadioData.
                    if (header.title.equals("Kenh Radio")) {
                        items.remove(header);
                        items.add(header);
                        break;
                    }
                }
            }
        }
        // The adapter gets a copy, so later changes to items do not reach it directly.
        adapter.setItems((List<SectionItem>) new CopyOnWriteArrayList<>(items));
    }

    /**
     * Returns the value so the call can be used inside a condition.
     */
    public boolean setNeedsRefresh(boolean value) {
        this.needsRefresh = value;
        return value;
    }

    /**
     * 加载电台列表，完成后重新排列频道
     */
    protected void loadRadioChannels() {
        // The request runs on the io scheduler and results arrive on the main thread. Both
        // outcomes end in reorderChannels.
        disposables.add(HttpRequests.get("https://stations.example/radio")
                .build()
                .getStringSingle()
                .map(response -> AbsChanelFragment.this.parseRadioData(response))
                .subscribeOn(BackgroundSchedulers.io())
                .unsubscribeOn(BackgroundSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(AbsChanelFragment.this::onLoadSuccess, AbsChanelFragment.this::onLoadError));
    }

    /**
     * 读取数据至items，解析成功返回true，提供给回调
     *
     * @param json, 服务器返回的数据
     */
    private Boolean parseRadioData(String json) throws Exception {
        try {
            final JSONObject rootObject = new JSONObject(json);
            // 跳过data的前3个字符后解码
            String stringfull = rootObject.getString("data").substring(3);
            String stringcode = TextDecoder.decode(stringfull);
            String[] stations = stringcode.split("\r\n"); //kí tự xuống hàng loại đó để tách từng radio
            ChannelGroup news = new ChannelGroup();
            news.title = "Kenh Radio";
            news.items = new ArrayList<>();
            for (String station : stations) {
                try {
                    // Fields are comma separated: [1] image name, [2] title, [4] stream link. A
                    // line with fewer than 5 fields throws and only that line is skipped.
                    String[] parts = station.split(",");

                    ChannelGroup.NewsItem item0 = new ChannelGroup.NewsItem();
                    item0.title = parts[2]; //title
                    item0.imageUrl = String.format("https://stations.example/img/vietnam/%s.png", parts[1]);
                    item0.links = new ArrayList<>();
                    item0.links.add(new ChannelGroup.NewsLink(parts[4], true)); //streamLinks
                    news.items.add(item0);
                } catch (Exception imE) {
                    imE.printStackTrace();
                }
            }
            // The header goes at the end of items, where reorderChannels also places it.
            this.items.add(HeaderFactory.buildSingleHeader(news));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The parse result is ignored; the list is rebuilt either way.
     */
    private void onLoadSuccess(Boolean responseData) throws Exception {
        reorderChannels();
    }

    /**
     * On error the list is still rebuilt so the loading state is hidden.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        reorderChannels();
    }

    protected abstract void updateView();

    @Override
    public boolean onItemClick(View view, int position) {
        Object data = null;
        AdapterItem item = adapter.getItem(position);
        if (item instanceof ChannelItem) {
            data = ((ChannelItem) item).getData();
            // Inside PlayActivity or in inline mode the channel is played by event. Otherwise a
            // new PlayActivity starts, which needs data to be Serializable.
            if (activityRef.get() instanceof PlayActivity || AppState.inlinePlayback)
                EventBus.getDefault().post(new MessageEvent(EventType.PLAY_CHANNEL, data));
            else
                PlayActivity.start(activityRef.get(), (Serializable) data);
        }

        // Always returns false.
        return false;
    }

    @Override
    public void onFastScrollerStateChange(boolean animation) {
    }
}
