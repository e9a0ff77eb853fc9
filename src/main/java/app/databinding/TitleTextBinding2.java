/*
 * Shows a string from the view model's LiveData in the root TextView. The LiveData is observed as
 * local field 0: its change sets bit 0x1, a new view model sets 0x2 and invalidateAll sets 0x4,
 * and any of these makes executeBindings re-read the value and set the text.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.viewmodel.LiveDataSource;

public final class TitleTextBinding2 extends app.databinding.TitleBindingBase {

    public long mDirtyFlags = -1L;
    @NonNull
    public final TextView mboundView0;
    
    public TitleTextBinding2(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // One slot: the root TextView at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private TitleTextBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the view model's LiveData.
        super(bindingComponent, root, 1);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which registers the observer and sets the initial text.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Only id 14 is handled; other ids return false.
        if (14 == variableId) {
            setViewModel((LiveDataSource) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable LiveDataSource ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass fetch the LiveData from the new model and move the
            // observer to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveData((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiveData(LiveData<String> ViewModelLiveData, int fieldId) {
        // Field id 0 means the LiveData value changed; other ids return false and schedule
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and zeroed under the lock, so a change arriving during the pass
            // schedules another.
            mDirtyFlags = 0;
        }
        String viewModelLiveDataGet = null;
        LiveDataSource viewModel = mViewModel;
        LiveData<String> viewModelLiveData = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.liveData
                    viewModelLiveData = (LiveData<String>) viewModel.getLiveData();
                }
                // Registering null, when there is no view model, removes the observer on the
                // previous LiveData.
                updateLiveDataRegistration(0, viewModelLiveData);


                if (viewModelLiveData != null) {
                    // read viewModel.liveData.getValue()
                    viewModelLiveDataGet = viewModelLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no view model or no value yet, the text is set from null.
            TextViewBindingAdapter.setText(this.mboundView0, viewModelLiveDataGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.liveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): initial binding
    flag mapping end*/
}
