/*
 * Binds a toolbar header to a SearchTextViewModel. The model's text LiveData is shown in a
 * TextView, and a tap on the icon calls the model's submit(). Changes arrive as bits in
 * mDirtyFlags: 1 for the text LiveData, 2 for a new view model and 4 for a full invalidation.
 * requestRebind later runs executeBindings, which takes and clears those bits and updates only the
 * views they affect. The constructor maps the views, creates the click handler and invalidates
 * everything, so the first pass wires both the listener and the text.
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

import app.callback.ClickHandler;

import app.viewmodel.SearchTextViewModel;

public final class DetailHeaderBinding extends ToolbarHeaderBinding implements ClickHandler.ClickCallback {

    /**
     * Created once in the constructor, with this binding as its callback and id 1. It is attached
     * to the icon only on a full invalidation.
     */
    @Nullable
    public final ClickHandler mCallback3;
    @NonNull
    public final TextView mboundView1;
    public long mDirtyFlags;

    public DetailHeaderBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings collects three views from the tagged layout: slot 0 is the toolbar, slot 1
        // the text view and slot 2 the icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private DetailHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[2], (Toolbar) bindings[0]);
        // The value -1 marks every bit dirty until invalidateAll below narrows it to 4.
        mDirtyFlags = -1L;
        iconView.setTag(null);
        mboundView1 = (TextView) bindings[1];
        mboundView1.setTag(null);
        toolbar.setTag(null);
        // setRootTag stores this binding on the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        mCallback3 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String strData = null;

        // The flags are taken and cleared under the lock. A change that arrives during this pass
        // then sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchTextViewModel viewModel = mViewModel;
        // Mask 7 covers a text change, a new model or a full invalidation. Each of these
        // re-registers the observer on the current text LiveData in slot 0, so replacing the model
        // moves observation to the new model's text. A null model clears the slot and leaves the
        // text null.
        if ((dirtyFlags & 7) != 0) {
            LiveData<String> text;
            if (viewModel != null) {
                text = viewModel.text;
            } else {
                text = null;
            }
            updateLiveDataRegistration(0, text);
            if (text != null) {
                strData = text.getValue();
            }
        }

        // The handler object never changes, so it is attached only when bit 4 from invalidateAll
        // is set.
        if ((dirtyFlags & 4) != 0) {
            iconView.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(mboundView1, strData);
        }
    }

    @Override
    public final void onClick(int _viewId) {
        // The view id is ignored. With no model bound, the tap does nothing.
        SearchTextViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.submit();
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
        // Only field id 0, which covers the whole value, marks bit 1. Returning true lets
        // ViewDataBinding schedule the rebind, while other ids change nothing.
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
            // Id 14 is the view-model variable. Any other id returns false, so the caller knows
            // the value was not taken.
            case 14:
                setViewModel((SearchTextViewModel) variable);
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
            // This assigns 4 instead of OR-ing it, which drops any pending bits. Bit 4 alone still
            // passes both masks 7 and 4, so every view is updated.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void setViewModel(@Nullable SearchTextViewModel viewModel) {
        // Bit 2 makes the next pass re-read the text from the new model. notifyPropertyChanged(14)
        // reports that the view-model property changed.
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

}
