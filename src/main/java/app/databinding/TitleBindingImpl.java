/*
 * Binds a RightsVideoStateSource to one TextView: the text follows the subtitle LiveData, while
 * downloadable2 decides whether the view is clickable and visible. Changes only set bits in
 * dirtyFlags and request a rebind. executeBindings takes and clears the bits and then re-reads
 * only the LiveData whose bits are set, so a change to one value leaves the other's view
 * properties alone.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.download.RightsVideoStateSource;

public final class TitleBindingImpl extends TitleBinding  {

    /**
     * Bits: 0x1 means subtitle emitted, 0x2 means downloadable2 emitted, 0x4 means a new view
     * model and 0x8 means a full rebind.
     */
    public long dirtyFlags;

    public TitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root is the title view itself.
        this(bindingComponent, root, (TextView) mapBindings(bindingComponent, root, 1, null, null)[0]);
        // The delegated constructor leaves the field at 0; invalidateAll then replaces this -1
        // with 8, which reaches both the subtitle and the downloadable2 paths.
        this.dirtyFlags = -1L;
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Used directly, this constructor leaves dirtyFlags at 0 and requests no rebind, so nothing is
     * pending until invalidateAll or setViewModel runs.
     */
    public TitleBindingImpl(DataBindingComponent bindingComponent, View root,
            TextView titleView) {
        super(bindingComponent, root,
            titleView);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((RightsVideoStateSource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable RightsVideoStateSource ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 falls inside both 0xd and 0xe, so a new view model refreshes the text,
            // clickability and visibility.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDownloadable2((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadable2(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDownloadable2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelSubtitle = null;
        java.lang.String viewModelSubtitleGetValue = null;
        java.lang.Boolean viewModelDownloadable2GetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDownloadable2 = null;
        app.download.RightsVideoStateSource viewModel = mViewModel;
        int viewModelDownloadable2Visibility = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelDownloadable2 = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8: the subtitle is re-read when it emitted, when the view model
            // changed or when everything was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                    }
                    updateLiveDataRegistration(0, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.getValue()
                        viewModelSubtitleGetValue = viewModelSubtitle.getValue();
                    }
            }
            // 0xe is 0x2|0x4|0x8. Example: a downloadable2 emission alone gives flags 0x2, so 0x2
            // & 0xd is 0 and the subtitle is neither read nor reset, while 0x2 & 0xe is 2 and this
            // block runs.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.downloadable2
                        viewModelDownloadable2 = viewModel.getDownloadable2();
                    }
                    // Slot 1 is moved to the current view model's downloadable2; a null view model
                    // passes null here.
                    updateLiveDataRegistration(1, viewModelDownloadable2);


                    // A null view model or a null value unboxes to false, so the title is then not
                    // clickable and stays VISIBLE.
                    if (viewModelDownloadable2 != null) {
                        // read viewModel.downloadable2.getValue()
                        viewModelDownloadable2GetValue = viewModelDownloadable2.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelDownloadable2GetValue)
                    androidxDatabindingViewDataBindingSafeUnboxViewModelDownloadable2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDownloadable2GetValue);
                if((dirtyFlags & 0xeL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelDownloadable2) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // hidden while downloadable2 is true
                viewModelDownloadable2Visibility = ((androidxDatabindingViewDataBindingSafeUnboxViewModelDownloadable2) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // Clickability and visibility come from the same unboxed flag: true gives a clickable but
        // GONE title, and false gives a non-clickable VISIBLE one.
        if ((dirtyFlags & 0xeL) != 0) {

            titleView.setClickable(androidxDatabindingViewDataBindingSafeUnboxViewModelDownloadable2);
            titleView.setVisibility(viewModelDownloadable2Visibility);
        }
        // When only 0x2 was set, viewModelSubtitleGetValue stayed null, and this guard keeps that
        // null from clearing the text.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelSubtitleGetValue);
        }
    }
}
