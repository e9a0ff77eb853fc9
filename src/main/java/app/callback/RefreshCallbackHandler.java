package app.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh listener that a binding sets on its SwipeRefreshLayout: a refresh calls back
 * into the binding, as ClickHandler does for clicks.
 */
public final class RefreshCallbackHandler implements SwipeRefreshLayout.OnRefreshListener {
    final RefreshCallback mListener;
    final int mSourceId;

    public RefreshCallbackHandler(RefreshCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onRefresh() {
        mListener.onRefresh();
    }

    public interface RefreshCallback {
        void onRefresh();
    }
}
