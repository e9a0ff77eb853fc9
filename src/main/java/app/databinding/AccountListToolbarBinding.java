/*
 * Binds a toolbar title: it shows the current value of the title view model's key LiveData in
 * appTitleText. Setting the title variable or a change of that LiveData raises a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears the bits, and it sets
 * the text when 0x1, 0x4 or 0x8 is among them. A second variable, of another view model type, is
 * accepted but not bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import jp.zenraren.android.player.ui.viewmodel.AccountListViewModel;

import app.viewmodel.ToolbarViewModel;

public final class AccountListToolbarBinding extends AbstractToolbarBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The add button has an id but no binding expression; it lands in slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.zenraren.android.player.R.id.account_list_add_button, 2);
    }

    /**
     * Takes views that were already found and does not call invalidateAll. mDirtyFlags starts at
     * zero, so no pass is pending until a variable is set or invalidateAll is called.
     */
    public AccountListToolbarBinding(DataBindingComponent bindingComponent, View root, TextView appTitleText, Toolbar toolbar) {
        super(bindingComponent, root, appTitleText, toolbar);
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags together under the lock, so later changes are kept for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToolbarViewModel titleViewModel = mTitleViewModel;
        LiveData<String> titleViewModelKey = null;
        String titleViewModelKeyGetValue = null;

        if ((dirtyFlags & 0xdL) != 0) {

            if (titleViewModel != null) {
                // read titleViewModel.key
                titleViewModelKey = titleViewModel.key;
            }

            // Points observer slot 0 at the current key LiveData, or drops the slot when the view
            // model or key is null, so onFieldChange case 0 tracks the LiveData now shown.
            updateLiveDataRegistration(0, titleViewModelKey);

            if (titleViewModelKey != null) {
                // read titleViewModel.key.getValue()
                titleViewModelKeyGetValue = titleViewModelKey.getValue();
            }
        }
        // With no view model, no key or no value, the title text is set to null.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.appTitleText, titleViewModelKeyGetValue);
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Leaves only the invalidate-all bit, which is inside the 0xd mask that
                // executeBindings checks.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for id 1 or 14 and false for any other id; the cast still throws
        // ClassCastException for a value of the wrong type.
        if (1 == variableId) {
            // accepted for its type only; this layout does not bind it
            AccountListViewModel viewModel = (AccountListViewModel) variable;
        }
        else if (14 == variableId) {
            // Stores the model before raising 0x4, then announces the change and schedules a pass.
            this.mTitleViewModel = (ToolbarViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleViewModelKey((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleViewModelKey(LiveData<String> titleViewModelKey, int fieldId) {
        // 0 is the id for "all fields"
        if (fieldId == 0) {
            // Raises 0x1 on any change of the key's value, so the next pass rereads the text.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): titleViewModel.key
        flag 2 (0x4L): titleViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
