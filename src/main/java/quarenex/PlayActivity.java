/*
 * Hosts a single ExoPlayer instance for the screen's lifetime and switches its media on demand.
 * The item given to start is played first, and its type decides which list fragment fills the side
 * menu. Picks made in that list arrive as EventBus messages on the main thread and go through the
 * same play method, which turns any of the three item types into a title and a URI and replaces
 * the player's media.
 */
package quarenex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import baselib.base.BaseActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.lorravex.bongdatructiep.R;

import java.io.Serializable;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import quarenex.tivimodule.ChannelFragment;
import quarenex.tivimodule.FragmentHL;

import unnamed.AdRouter;
import unnamed.AppConfig;
import unnamed.SpinnerItems;
import unnamed.EventMessage;
import unnamed.EventType;
import unnamed.MatchResponse;
import unnamed.ServerConfig;
import unnamed.VideoListResponse;

/**
 * Plays a channel row's match, a highlight video or a resolved stream in the player view and
 * shows its name. The menu button shows or hides the list that the item came from (channels or
 * highlights); a row tapped there is posted back as a PLAY_* event and switches what plays.
 */
public class PlayActivity extends BaseActivity {

    SimpleExoPlayerView playerView;
    LinearLayout adView;
    ViewGroup menuview;
    ImageButton exo_video_menu;
    TextView dangxem;

    private SimpleExoPlayer player;

    /**
     * data is a MatchResponse.MatchEntry, a VideoListResponse.VideoItem or a
     * ServerConfig.ServerParams.
     */
    public static void start(Context context, Serializable data) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_play;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Set for as long as this screen exists; onDestroy clears it.
        SpinnerItems.isPlaying = true;

        // The player must exist before play runs below, and onDestroy releases it.
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);

        Serializable data = getIntent().getSerializableExtra("data");
        // On recreation the fragment manager restores the list itself; replacing it again would
        // only rebuild it.
        if (savedInstanceState == null) {
            // The list beside the player is the one the item was picked from.
            Fragment list = data instanceof VideoListResponse.VideoItem ? FragmentHL.newInstance() : ChannelFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.menuview, list).commit();
        }
        // Runs on recreation as well, so the intent's item plays again, not the last one picked
        // through an event.
        play(data);
    }

    @Override
    public void loadAds() {
        AdRouter.showBanner(adView, AppConfig.load().adSettings.banner.id, true);
    }

    public void OnClick(View view) {
        if (view.getId() == R.id.exo_video_menu) {
            // Toggles the side list: a visible list hides, a gone one shows.
            menuview.setVisibility(menuview.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Delivered on the main thread because play touches views and the player.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage ev) {
        if (ev.type == EventType.PLAY_CHANNEL || ev.type == EventType.PLAY_ITEM || ev.type == EventType.PLAY_STREAM) {
            // args[0] carries the picked item, which is one of the same three types start accepts.
            play(ev.args[0]);
        }
        // PLAY_VIDEO (a PlaylistFragment row) carries only a YouTube video id, for which the code
        // has no stream to give the player; nothing in the program opens PlaylistFragment.
    }

    /**
     * A match plays its first stream, a highlight its video link, a stream its resolved URL.
     */
    private void play(Object data) {
        String name = null;
        String url = null;
        if (data instanceof MatchResponse.MatchEntry) {
            MatchResponse.MatchEntry match = (MatchResponse.MatchEntry) data;
            // For example, teams A and B give the title "A-B".
            name = match.team1Name + "-" + match.team2Name;
            // Only the first stream is used; any later streams of the match are ignored.
            url = match.streams.get(0).streamData;
        } else if (data instanceof VideoListResponse.VideoItem) {
            VideoListResponse.VideoItem video = (VideoListResponse.VideoItem) data;
            name = video.title;
            url = video.linkVideo;
        } else if (data instanceof ServerConfig.ServerParams) {
            ServerConfig.ServerParams params = (ServerConfig.ServerParams) data;
            name = params.name;
            url = params.url;
        }
        dangxem.setText(name);
        // Replaces whatever was playing. The player needs prepare before play will start the new
        // media.
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.play();
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared and the player released before the base class tears the activity
        // down.
        SpinnerItems.isPlaying = false;
        player.release();
        super.onDestroy();
    }
}
