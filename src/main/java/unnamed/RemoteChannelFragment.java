/*
 * Posts a form request for the channel list, converts the category response into headers and
 * appends them to the shared items list. The list is then reordered on the main thread whatever
 * the outcome.
 */
package unnamed;

import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import quarenex.base.AbsChanelFragment;

public class RemoteChannelFragment extends AbsChanelFragment {
    public static RemoteChannelFragment newInstance() {
        return new RemoteChannelFragment();
    }

    @Override
    public void updateView() {
        showLoading();

        items.clear();
        disposables.add(Rx2AndroidNetworking.post("http://203.0.113.10/GAME/livetv/livetivi_football.php")
                .addBodyParameter("method", "GET_LIST_CHANEL").addBodyParameter("package_name", "com.watme.straech")
                .build().getObjectObservable(CategoryResponse.class)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map((CategoryResponse raw) -> toChannelList(raw))
                .subscribe(b -> onLoadSuccess(b), e -> onLoadError(e))
        );
    }

    private Boolean toChannelList(CategoryResponse response) throws Exception {
        items.addAll(ChannelItemBuilder.buildHeadersFromList(response.data));
        return true;
    }

    private void onLoadSuccess(Boolean aBoolean) throws Exception {
        reorderChannels();
    }

    private void onLoadError(Throwable throwable) throws Exception {
        reorderChannels();
    }
}
