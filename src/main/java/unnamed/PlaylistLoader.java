package unnamed;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility for loading playlist items with callback style.
 */
public class PlaylistLoader {
    public interface PlaylistCallback {
        void onSuccess(PlaylistResult result);

        void onError(Throwable error);
    }

    public static class PlaylistResult {
        public String nextPageToken;
        public List<PlaylistItem> items;

        public PlaylistResult(String nextPageToken, List<PlaylistItem> items) {
            this.nextPageToken = nextPageToken;
            this.items = items;
        }

        public static class PlaylistItem {
            public String id;
            public String title;
            public String description;
            public String thumbnailUrl;

            public PlaylistItem(String id, String title, String description, String thumbnailUrl) {
                this.id = id;
                this.title = title;
                this.description = description;
                this.thumbnailUrl = thumbnailUrl;
            }
        }
    }

    public static Disposable fetchPlaylist(String playListId, String nextPageToken, final PlaylistCallback callback) {
        // playlist id
        if (!playListId.contains(",")) {
            return RequestFactory.fetchPlaylistPage(nextPageToken, playListId, new ErrorLoggingSubscriber() {
                @Override
                public void onNext(Object t) {
                    PlaylistResponse response = (PlaylistResponse) t;
                    super.onNext(t);

                    List<PlaylistResult.PlaylistItem> list = new ArrayList<>();
                    for (PlaylistResponse.Item item : response.items) {
                        try {
                            list.add(new PlaylistResult.PlaylistItem(
                                    item.contentDetails.videoId,
                                    item.snippet.title,
                                    item.snippet.description,
                                    item.snippet.thumbnails.defaultThumbnail.url));
                        } catch (Exception e) {
                            // ignore broken rows
                        }
                    }

                    callback.onSuccess(new PlaylistResult(response.nextPageToken, list));
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    callback.onError(e);
                }
            });
        }

        // comma separated video ids
        return RequestFactory.fetchVideos(nextPageToken, playListId, new ErrorLoggingSubscriber() {
            @Override
            public void onNext(Object t) {
                VideosResponse response = (VideosResponse) t;
                super.onNext(t);

                List<PlaylistResult.PlaylistItem> list = new ArrayList<>();
                for (VideosResponse.Item item : response.items) {
                    try {
                        list.add(new PlaylistResult.PlaylistItem(
                                item.id,
                                item.snippet.title,
                                item.snippet.description,
                                item.snippet.thumbnails.defaultThumbnail.url));
                    } catch (Exception e) {
                        // ignore broken rows
                    }
                }

                callback.onSuccess(new PlaylistResult(response.nextPageToken, list));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }
}
