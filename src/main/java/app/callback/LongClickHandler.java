package app.callback;

import android.view.View;

/** Long-click listener that a binding sets on its views; the binding's callback gives the result. */
public final class LongClickHandler implements View.OnLongClickListener {
    final LongClickCallback mListener;

    public LongClickHandler(LongClickCallback listener) {
        mListener = listener;
    }

    @Override
    public boolean onLongClick(View callbackArg_0) {
        return mListener.onLongClick();
    }

    public interface LongClickCallback {
        boolean onLongClick();
    }
}
