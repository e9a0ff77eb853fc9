/*
 * Binds a single TextView to a ProgressTitleState. It shows the state's title-text LiveData and
 * calls clear() on the state when the view is tapped. In mDirtyFlags, bit 1 marks a title change
 * from observed slot 0, bit 2 a new state object and bit 4 a full invalidation. executeBindings
 * takes and clears the bits, re-registers and reads the title under mask 7, and attaches the click
 * handler only under bit 4.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.callback.ClickHandler;

import app.viewmodel.ProgressTitleState;

public final class TextButtonBinding extends ListItemAddMyPlaylistContentsButtonBinding implements ClickHandler.ClickCallback {

    /**
     * Created once in the constructor, with this binding as its callback and id 1. The same object
     * is attached on each full invalidation.
     */
    @Nullable
    public final ClickHandler mCallback4;
    @NonNull
    public final TextView textView;
    public long mDirtyFlags;

    public TextButtonBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // One slot, because the root of this layout is itself the TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private TextButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed-field slot, used for the title-text LiveData.
        super(bindingComponent, root, 1);
        // The value -1 marks every bit dirty until invalidateAll below sets exactly 4.
        mDirtyFlags = -1L;
        textView = (TextView) bindings[0];
        textView.setTag(null);
        setRootTag(root);
        mCallback4 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        LiveData<String> titleText;
        String titleTextData = null;

        // The flags are taken and cleared under the lock, so a title change during the pass
        // schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProgressTitleState viewModel = mViewModel;
        // Mask 7 covers a title change, a new state or a full invalidation. Re-registering slot 0
        // moves observation to the current state's LiveData. When no state is set, it clears the
        // slot and leaves the text null.
        if ((dirtyFlags & 7) != 0) {
            if (viewModel != null) {
                titleText = viewModel.getTitleText();
            } else {
                titleText = null;
            }
            updateLiveDataRegistration(0, titleText);
            if (titleText != null) {
                titleTextData = titleText.getValue();
            }
        }

        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(textView, titleTextData);
        }
        // The handler never changes, so only a full invalidation attaches it.
        if ((dirtyFlags & 4) != 0) {
            textView.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void onClick(int _viewId) {
        // The view id is ignored. With no state bound, the tap does nothing.
        ProgressTitleState viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.clear();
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
                return onChangeViewModelTitleText((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitleText(LiveData<String> viewModelTitleText, int fieldId) {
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
            // Id 14 is the state variable, and other ids return false.
            case 14:
                setViewModel((ProgressTitleState) variable);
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
            // Bit 4 passes both masks, so the next pass sets both the text and the listener.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void setViewModel(@Nullable ProgressTitleState viewModel) {
        // Bit 2 makes the next pass re-read the title from the new state.
        // notifyPropertyChanged(14) reports the property change.
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

}
