/*
 * Concrete QrButtonBinding with no data to bind, so every pass only clears the dirty flag. The
 * constructor takes the button already resolved and does not invalidate. mDirtyFlags therefore
 * stays 0, and hasPendingBindings returns false until invalidateAll sets it to 1.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.zenraren.android.player.ui.ktx.QrReaderButtonView;

public final class QrReaderBinding extends QrButtonBinding {

    public long mDirtyFlags;

    public QrReaderBinding(DataBindingComponent bindingComponent, View root, QrReaderButtonView qrButton) {
        super(bindingComponent, root, qrButton);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) return false;
        }
        return true;

    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

}
