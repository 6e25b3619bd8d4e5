/*
 * Callbacks a paged list presenter uses to report errors, loaded pages and screen state.
 */
package app.comment.view;

public interface BaseListView {

    void showError(String errorCode, String errorMsg);

    void onNoMoreData(boolean refreshing);

    void onDataLoaded(boolean refreshing);

    void showEmptyView();

    void showContentView();

    void hideLoading();

}
