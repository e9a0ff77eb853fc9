package app.callback;

import android.view.View;

/**
 * Click listener that a binding sets on its views: a click calls back into the binding with the
 * source id given at creation, so one binding tells its clickable views apart.
 */
public final class ClickHandler implements View.OnClickListener {
    final ClickCallback mListener;
    final int mSourceId;

    public ClickHandler(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId);
    }

    public interface ClickCallback {
        void onClick(int sourceId);
    }
}
