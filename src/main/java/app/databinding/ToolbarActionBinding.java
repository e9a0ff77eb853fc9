/*
 * Binds a toolbar to a StringInputViewModel. The model's text LiveData fills titleView, and a tap
 * on the icon stores a new Event in the model's clickEvent. In mDirtyFlags, bit 1 marks a text
 * change from observed slot 0, bit 2 a new model and bit 4 a full invalidation. There is no
 * separate setter: setVariable stores the model, marks bit 2 and requests a rebind.
 * executeBindings then takes and clears the bits, updates the text, and sets the click listener
 * only on a full invalidation.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import jp.zenraren.android.player.model.Event;

import app.callback.ClickHandler;

import app.viewmodel.StringInputViewModel;

public final class ToolbarActionBinding extends ToolbarBinding3 implements ClickHandler.ClickCallback {

    /**
     * Created once in the constructor, with this binding as its callback and id 1.
     */
    @Nullable
    public final ClickHandler mCallback5;
    @NonNull
    public final TextView titleView;
    public long mDirtyFlags;

    public ToolbarActionBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Three slots: the toolbar in 0, titleView in 1 and the icon in 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private ToolbarActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[2], (Toolbar) bindings[0]);
        // The value -1 marks every bit dirty until invalidateAll below sets exactly 4.
        mDirtyFlags = -1L;
        iconView.setTag(null);
        titleView = (TextView) bindings[1];
        titleView.setTag(null);
        toolbar.setTag(null);
        // setRootTag stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        mCallback5 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        LiveData<String> text;
        String textData = null;

        // Copying and clearing under the lock means a text change during the pass sets new bits
        // for a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StringInputViewModel viewModel = this.viewModel;
        // Mask 7 covers a text change, a new model or a full invalidation. Re-registering slot 0
        // moves observation to the current model's text, or clears it and leaves the title null
        // when no model is set.
        if ((dirtyFlags & 7) != 0) {
            if (viewModel != null) {
                text = viewModel.text;
            } else {
                text = null;
            }
            updateLiveDataRegistration(0, text);
            if (text != null) {
                textData = text.getValue();
            }
        }

        // The handler object never changes, so only bit 4 from invalidateAll attaches it.
        if ((dirtyFlags & 4) != 0) {
            iconView.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(titleView, textData);
        }
    }

    @Override
    public final void onClick(int _viewId) {
        // The view id is ignored. A fresh Event wrapping Kotlin's Unit is stored for each tap, and
        // with no model bound the tap does nothing.
        StringInputViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.clickEvent.setValue(new Event<>(kotlin.Unit.INSTANCE));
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
        switch (localFieldId) {
            case 0:
                return onChangeViewModelText((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelText(LiveData<String> viewModelText, int fieldId) {
        // Only field id 0, the whole-value change, marks bit 1. Returning true lets
        // ViewDataBinding schedule the rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 14 is the view-model variable. The assignment, bit 2, notifyPropertyChanged and
            // requestRebind run here in that order, so the next pass reads the new model's text.
            // Other ids return false.
            case 14:
                viewModel = (StringInputViewModel) variable;
                synchronized (this) {
                    mDirtyFlags |= 2L;
                }
                notifyPropertyChanged(14);
                super.requestRebind();
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 passes both masks, so the next pass sets both the title and the listener.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

}
