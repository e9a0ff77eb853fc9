/*
 * Keeps a title TextView, the visibility of a subtitle TextView and a click on the root layout in
 * step with a TextViewModelApi. Setting the view model, or a change in either of its two LiveData
 * values, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears
 * those bits under the lock and updates only the views whose masks they hit. The click callback
 * reads the view model when the click arrives, so a click goes to whichever view model is set at
 * that moment.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.callback.ClickHandler;
import app.viewmodel.TextViewModelApi;

public final class ClickableTitleBinding extends TextBinding implements ClickHandler.ClickCallback {
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Built once in the constructor with id 1. It is attached to the root layout only on a full
     * rebind.
     */
    @Nullable
    public final ClickHandler mCallback6;

    public ClickableTitleBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings collects three views by their binding tags: slot 0 is the root layout, and
        // slots 1 and 2 go to the base class constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ClickableTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the handler exists when the first pass attaches it.
        mCallback6 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the all-ones starting value with just the
                // full-rebind bit 0x8. Every mask in executeBindings includes 0x8, so the first
                // pass sets the listener, the title and the subtitle.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit set by a setter, a LiveData change or invalidateAll has not yet
            // been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 is also the id that setViewModel reports through notifyPropertyChanged. Any other
        // id is declined with false.
        if (14 == variableId) {
            setViewModel((TextViewModelApi) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable TextViewModelApi ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls in both the 0xd and 0xe masks. A new view model therefore makes the
            // next pass reread both LiveData fields and re-register their observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot numbers match the updateLiveDataRegistration calls: slot 0 is the text and
                // slot 1 the version flag. Returning true lets the base class schedule a rebind.
                return onChangeViewModelText((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelVersionFlag((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(LiveData<String> ViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVersionFlag(LiveData<Boolean> ViewModelVersionFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared in one locked step. A change that arrives while the
            // views are being updated sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelVersionFlagTrueSubtitleViewVISIBLEViewModelVersionFlagFalseSubtitleViewGONE = 0;
        LiveData<String> viewModelText = null;
        TextViewModelApi viewModel = this.viewModel;
        String viewModelTextGetValue = null;
        Boolean viewModelVersionFlagGetValueBox = null;
        boolean viewModelVersionFlagGetValue = false;
        LiveData<Boolean> viewModelVersionFlag = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers the text bit, the view model bit and the full-rebind bit. For example,
            // after only the version flag changes, the flags are 0x2, this test fails and the
            // title is left as it is.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.text
                        viewModelText = viewModel.getText();
                    }
                    // Called even when viewModelText is null, so switching to a view model without
                    // text drops the observer on the old LiveData.
                    updateLiveDataRegistration(0, viewModelText);


                    if (viewModelText != null) {
                        // read viewModel.text.getValue()
                        viewModelTextGetValue = viewModelText.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.versionFlag
                        viewModelVersionFlag = viewModel.getVersionFlag();
                    }
                    updateLiveDataRegistration(1, viewModelVersionFlag);


                    // A null LiveData and a null value both end as false after safeUnbox, which
                    // gives View.GONE for the subtitle.
                    if (viewModelVersionFlag != null) {
                        // read viewModel.versionFlag.getValue()
                        viewModelVersionFlagGetValueBox = viewModelVersionFlag.getValue();
                    }


                    // read viewModel.versionFlag.getValue()
                    viewModelVersionFlagGetValue = ViewDataBinding.safeUnbox(viewModelVersionFlagGetValueBox);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelVersionFlagGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.versionFlag.getValue() ? View.VISIBLE : View.GONE
                    viewModelVersionFlagTrueSubtitleViewVISIBLEViewModelVersionFlagFalseSubtitleViewGONE = ((viewModelVersionFlagGetValue) ? (View.VISIBLE) : (View.GONE));
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is set only on a full rebind. The handler reads the view model when the
            // click happens, so a new view model needs no rebind here.
            this.rootLayout.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTextGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.subtitleView.setVisibility(viewModelVersionFlagTrueSubtitleViewVISIBLEViewModelVersionFlagFalseSubtitleViewGONE);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId) {
        // Read at click time; with no view model set, the click does nothing.
        TextViewModelApi viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.copyToClipboard();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.text
        flag 1 (0x2L): viewModel.versionFlag
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): subtitle hidden
        flag 5 (0x20L): subtitle visible
    flag mapping end*/
}
