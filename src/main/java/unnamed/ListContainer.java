/*
 * Contract for a screen that owns a ListView and can refresh, show loading and report whether it
 * is loading.
 */
package unnamed;

import android.widget.ListView;

public interface ListContainer {
    void refresh();
    void showLoading();
    boolean isLoading();
    ListView getListView();
}
