/*
 * Keeps five filter chips and five Boolean LiveData flags of filterViewModel in step in both
 * directions. Model to view: each flag is registered in its own observable slot, a change sets one
 * dirty bit, and executeBindings re-reads only the flags whose bits are set, then checks or
 * unchecks the matching chip. View to model: an inverse listener per chip writes the checked state
 * back into its flag, and a click handler per chip then calls applySelectedFilters. All pending
 * work lives in mDirtyFlags: invalidateAll, setFilterViewModel and onFieldChange set bits there,
 * and executeBindings consumes them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MediatorLiveData;

import com.google.android.material.chip.Chip;

import app.callback.ClickHandler;
import jp.zenraren.android.player.ui.viewmodel.HeaderMurketContentsFilterViewModel;

/**
 * Binds five filter chips two-way to the Boolean MediatorLiveData flags of filterViewModel, and a
 * tap on any chip also calls applySelectedFilters. Chip to flag: first is notDownloadedFilter, second
 * musicFilter, third videoFilter, fourth imageFilter and fifth albumFilter.
 */
public final class HeaderMurketContentsFilterBinding extends HeaderFilterBinding implements ClickHandler.ClickCallback {
    /**
     * One handler per chip, and the numbers in the names are not chip order: the first chip uses
     * mCallback105 (id 1), the second mCallback106 (id 2), the third mCallback108 (id 3), the
     * fourth mCallback109 (id 4) and the fifth mCallback110 (id 5); onClick switches on those ids.
     */
    @Nullable
    public final ClickHandler mCallback108;
    @Nullable
    public final ClickHandler mCallback105;
    @Nullable
    public final ClickHandler mCallback109;
    @Nullable
    public final ClickHandler mCallback106;
    @Nullable
    public final ClickHandler mCallback110;
    /**
     * The chips come from mapBindings slots 1 to 5 in chip order, first to fifth, whatever order
     * the fields are declared in.
     */
    @NonNull
    public final Chip firstChip;
    @NonNull
    public final Chip fifthChip;
    @NonNull
    public final Chip fourthChip;
    @NonNull
    public final Chip secondChip;
    @NonNull
    public final Chip thirdChip;
    // Inverse Binding Event Handlers
    public final InverseBindingListener firstChipListener = new InverseBindingListener() {
        // Fires when firstChip's checked state changes, through the listener that executeBindings
        // attaches with setListeners, and copies that state into notDownloadedFilter. If there is
        // no model, or the model's notDownloadedFilter is null, the new state is dropped and the
        // chip shows a value the model does not hold.
        @Override
        public final void onChange() {
            // Inverse of filterViewModel.notDownloadedFilter.value
            //         is firstChip.isChecked()
            boolean filterViewModelnotDownloadedFilterValue = firstChip.isChecked();
            // The model is read when the event fires, so a model set after the listener was
            // attached is still written to.
            HeaderMurketContentsFilterViewModel filterViewModel = HeaderMurketContentsFilterBinding.this.filterViewModel;
            androidx.lifecycle.MediatorLiveData filterViewModelnotDownloadedFilter = null;
            if (filterViewModel != null) {
                filterViewModelnotDownloadedFilter = filterViewModel.notDownloadedFilter;
                if (filterViewModelnotDownloadedFilter != null) {
                    // LiveData's setValue must run on the main thread. The change comes back
                    // through observable slot 3 and sets bit 0x8, and the rebind calls setChecked
                    // with the value the chip already has, so no second change event follows.
                    filterViewModelnotDownloadedFilter.setValue(filterViewModelnotDownloadedFilterValue);
                }
            }
        }
    };
    public final InverseBindingListener secondChipListener = new InverseBindingListener() {
        // Same pattern as firstChipListener: secondChip's state goes to musicFilter, which is
        // observed in slot 2 under bit 0x4.
        @Override
        public final void onChange() {
            // Inverse of filterViewModel.musicFilter.value
            //         is secondChip.isChecked()
            boolean filterViewModelmusicFilterValue = secondChip.isChecked();
            HeaderMurketContentsFilterViewModel filterViewModel = HeaderMurketContentsFilterBinding.this.filterViewModel;
            androidx.lifecycle.MediatorLiveData filterViewModelmusicFilter = null;
            if (filterViewModel != null) {
                filterViewModelmusicFilter = filterViewModel.musicFilter;
                if (filterViewModelmusicFilter != null) {
                    filterViewModelmusicFilter.setValue(filterViewModelmusicFilterValue);
                }
            }
        }
    };
    public final InverseBindingListener thirdChipListener = new InverseBindingListener() {
        // thirdChip's state goes to videoFilter, observed in slot 1 under bit 0x2.
        @Override
        public final void onChange() {
            // Inverse of filterViewModel.videoFilter.value
            //         is thirdChip.isChecked()
            boolean filterViewModelvideoFilterValue = thirdChip.isChecked();
            HeaderMurketContentsFilterViewModel filterViewModel = HeaderMurketContentsFilterBinding.this.filterViewModel;
            androidx.lifecycle.MediatorLiveData filterViewModelvideoFilter = null;
            if (filterViewModel != null) {
                filterViewModelvideoFilter = filterViewModel.videoFilter;
                if (filterViewModelvideoFilter != null) {
                    filterViewModelvideoFilter.setValue(filterViewModelvideoFilterValue);
                }
            }
        }
    };
    public final InverseBindingListener fourthChipListener = new InverseBindingListener() {
        // fourthChip's state goes to imageFilter, observed in slot 0 under bit 0x1.
        @Override
        public final void onChange() {
            // Inverse of filterViewModel.imageFilter.value
            //         is fourthChip.isChecked()
            boolean filterViewModelimageFilterValue = fourthChip.isChecked();
            HeaderMurketContentsFilterViewModel filterViewModel = HeaderMurketContentsFilterBinding.this.filterViewModel;
            androidx.lifecycle.MediatorLiveData filterViewModelimageFilter = null;
            if (filterViewModel != null) {
                filterViewModelimageFilter = filterViewModel.imageFilter;
                if (filterViewModelimageFilter != null) {
                    filterViewModelimageFilter.setValue(filterViewModelimageFilterValue);
                }
            }
        }
    };
    public final InverseBindingListener fifthChipListener = new InverseBindingListener() {
        // fifthChip's state goes to albumFilter, observed in slot 4 under bit 0x10.
        @Override
        public final void onChange() {
            // Inverse of filterViewModel.albumFilter.value
            //         is fifthChip.isChecked()
            boolean filterViewModelalbumFilterValue = fifthChip.isChecked();
            HeaderMurketContentsFilterViewModel filterViewModel = HeaderMurketContentsFilterBinding.this.filterViewModel;
            androidx.lifecycle.MediatorLiveData filterViewModelalbumFilter = null;
            if (filterViewModel != null) {
                filterViewModelalbumFilter = filterViewModel.albumFilter;
                if (filterViewModelalbumFilter != null) {
                    filterViewModelalbumFilter.setValue(filterViewModelalbumFilterValue);
                }
            }
        }
    };
    /**
     * Pending-work bits, read and written under synchronized(this): 0x1 imageFilter, 0x2
     * videoFilter, 0x4 musicFilter, 0x8 notDownloadedFilter, 0x10 albumFilter, 0x20 a new
     * filterViewModel, 0x40 a full invalidation. The -1 start value is overwritten with 0x40 when
     * the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public HeaderMurketContentsFilterBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 5 is the number of LiveData slots, 0 to 4, that this class registers, one per filter
        // flag.
        super(bindingComponent, root, 5);
        // Collects the six tagged views: slot 0 is the ConstraintLayout root and slots 1 to 5 are
        // the chips. The null arguments mean there are no included layouts and no views found by
        // id alone.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null);
        this.firstChip = (com.google.android.material.chip.Chip) bindings[1];
        // Each mapped view's tag is cleared after mapBindings has used it to find the view.
        this.firstChip.setTag(null);
        this.fifthChip = (com.google.android.material.chip.Chip) bindings[5];
        this.fifthChip.setTag(null);
        this.fourthChip = (com.google.android.material.chip.Chip) bindings[4];
        this.fourthChip.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.secondChip = (com.google.android.material.chip.Chip) bindings[2];
        this.secondChip.setTag(null);
        this.thirdChip = (com.google.android.material.chip.Chip) bindings[3];
        this.thirdChip.setTag(null);
        // Marks the root as belonging to this binding, so the binding can be found from the view
        // later.
        setRootTag(root);
        // listeners
        mCallback108 = new ClickHandler(this, 3);
        mCallback105 = new ClickHandler(this, 1);
        mCallback109 = new ClickHandler(this, 4);
        mCallback106 = new ClickHandler(this, 2);
        mCallback110 = new ClickHandler(this, 5);
        // Schedules the first full bind, which also attaches the chips' click and inverse
        // listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x40 lies in every mask that executeBindings tests, so the next pass reads all five
            // flags, sets all five chips and attaches the listeners. Replacing any pending bits
            // loses nothing, because 0x40 covers them.
            mDirtyFlags = 0x40L;
        }
        // requestRebind defers executeBindings to a later frame instead of running it here.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, even only 0x20 or only 0x40, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 14 is accepted, and it is routed through setFilterViewModel so that
        // flags and notifications happen. Any other id returns false, and a value of the wrong
        // type fails the cast.
        if (14 == variableId) {
            setFilterViewModel((HeaderMurketContentsFilterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setFilterViewModel(@Nullable HeaderMurketContentsFilterViewModel FilterViewModel) {
        this.filterViewModel = FilterViewModel;
        synchronized (this) {
            // Bit 0x20 is part of each read mask from 0x61 to 0x70, so the next pass re-reads and
            // re-registers all five flags against the new model. The 0x40 listener block does not
            // run again, which works because the listeners look up the model when they fire.
            mDirtyFlags |= 0x20L;
        }
        // Tells property observers that id 14 changed, then schedules the rebind.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateLiveDataRegistration calls in executeBindings: 0
        // imageFilter, 1 videoFilter, 2 musicFilter, 3 notDownloadedFilter, 4 albumFilter. An
        // unknown slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeFilterViewModelImageFilter((MediatorLiveData) object, fieldId);
            case 1:
                return onChangeFilterViewModelVideoFilter((MediatorLiveData) object, fieldId);
            case 2:
                return onChangeFilterViewModelMusicFilter((MediatorLiveData) object, fieldId);
            case 3:
                return onChangeFilterViewModelNotDownloadedFilter((MediatorLiveData) object, fieldId);
            case 4:
                return onChangeFilterViewModelAlbumFilter((MediatorLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFilterViewModelImageFilter(MediatorLiveData object, int fieldId) {
        // LiveData changes are reported with fieldId 0. Returning true makes ViewDataBinding
        // request a rebind, which then picks up bit 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterViewModelVideoFilter(MediatorLiveData object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterViewModelMusicFilter(MediatorLiveData object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterViewModelNotDownloadedFilter(MediatorLiveData object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterViewModelAlbumFilter(MediatorLiveData object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that arrives during this pass sets
            // bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MediatorLiveData filterViewModelImageFilter = null;
        boolean booleanGetImageFilter = false;
        androidx.lifecycle.MediatorLiveData filterViewModelVideoFilter = null;
        boolean booleanGetVideoFilter = false;
        androidx.lifecycle.MediatorLiveData filterViewModelMusicFilter = null;
        boolean booleanGetMusicFilter = false;
        androidx.lifecycle.MediatorLiveData filterViewModelNotDownloadedFilter = null;
        boolean booleanGetNotDownloadedFilter = false;
        androidx.lifecycle.MediatorLiveData filterViewModelAlbumFilter = null;
        boolean booleanGetAlbumFilter = false;
        // Read once, so every block below sees the same model even if setFilterViewModel runs
        // meanwhile.
        HeaderMurketContentsFilterViewModel filterViewModel = this.filterViewModel;

        // 0x7f is the union of all seven bits, so this is true whenever any work is pending.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each mask is one flag bit plus 0x20 and 0x40. Example: if only videoFilter changed,
            // dirtyFlags is 0x2. Then 0x2 & 0x61 is 0, so imageFilter is skipped, while 0x2 & 0x62
            // is 0x2, so only videoFilter is read and only thirdChip is updated.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (filterViewModel != null) {
                        // read filterViewModel.imageFilter
                        filterViewModelImageFilter = filterViewModel.imageFilter;
                    }
                    // Moves the slot 0 observer to this LiveData; with no model it receives null
                    // and stops observing the old one. LiveData is only observed once a lifecycle
                    // owner is set on the binding.
                    updateLiveDataRegistration(0, filterViewModelImageFilter);


                    if (filterViewModelImageFilter != null) {
                        // read filterViewModel.imageFilter.getValue()
                        booleanGetImageFilter = ViewDataBinding.safeUnbox((Boolean) filterViewModelImageFilter.getValue());
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (filterViewModel != null) {
                        // read filterViewModel.videoFilter
                        filterViewModelVideoFilter = filterViewModel.videoFilter;
                    }
                    updateLiveDataRegistration(1, filterViewModelVideoFilter);


                    if (filterViewModelVideoFilter != null) {
                        // read filterViewModel.videoFilter.getValue()
                        booleanGetVideoFilter = ViewDataBinding.safeUnbox((Boolean) filterViewModelVideoFilter.getValue());
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (filterViewModel != null) {
                        // read filterViewModel.musicFilter
                        filterViewModelMusicFilter = filterViewModel.musicFilter;
                    }
                    updateLiveDataRegistration(2, filterViewModelMusicFilter);


                    if (filterViewModelMusicFilter != null) {
                        // read filterViewModel.musicFilter.getValue()
                        booleanGetMusicFilter = ViewDataBinding.safeUnbox((Boolean) filterViewModelMusicFilter.getValue());
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (filterViewModel != null) {
                        // read filterViewModel.notDownloadedFilter
                        filterViewModelNotDownloadedFilter = filterViewModel.notDownloadedFilter;
                    }
                    updateLiveDataRegistration(3, filterViewModelNotDownloadedFilter);


                    if (filterViewModelNotDownloadedFilter != null) {
                        // read filterViewModel.notDownloadedFilter.getValue()
                        booleanGetNotDownloadedFilter = ViewDataBinding.safeUnbox((Boolean) filterViewModelNotDownloadedFilter.getValue());
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (filterViewModel != null) {
                        // read filterViewModel.albumFilter
                        filterViewModelAlbumFilter = filterViewModel.albumFilter;
                    }
                    updateLiveDataRegistration(4, filterViewModelAlbumFilter);


                    if (filterViewModelAlbumFilter != null) {
                        // read filterViewModel.albumFilter.getValue()
                        booleanGetAlbumFilter = ViewDataBinding.safeUnbox((Boolean) filterViewModelAlbumFilter.getValue());
                    }
            }
        }
        // firstChip is the notDownloadedFilter chip, so it uses the 0x68 mask rather than the mask
        // for its position in chip order.
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.firstChip, booleanGetNotDownloadedFilter);
        }
        // Listeners are attached only on a full invalidation; a model change alone leaves them in
        // place.
        if ((dirtyFlags & 0x40L) != 0) {

            this.firstChip.setOnClickListener(mCallback105);
            // No plain OnCheckedChangeListener is passed, so each chip's check changes reach only
            // its inverse listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.firstChip,
                    (android.widget.CompoundButton.OnCheckedChangeListener)null,
                    firstChipListener);
            this.fifthChip.setOnClickListener(mCallback110);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.fifthChip,
                    (android.widget.CompoundButton.OnCheckedChangeListener)null,
                    fifthChipListener);
            this.fourthChip.setOnClickListener(mCallback109);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.fourthChip,
                    (android.widget.CompoundButton.OnCheckedChangeListener)null,
                    fourthChipListener);
            this.secondChip.setOnClickListener(mCallback106);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.secondChip,
                    (android.widget.CompoundButton.OnCheckedChangeListener)null,
                    secondChipListener);
            this.thirdChip.setOnClickListener(mCallback108);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.thirdChip,
                    (android.widget.CompoundButton.OnCheckedChangeListener)null,
                    thirdChipListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // secondChip mirrors musicFilter under 0x4; the remaining setChecked blocks follow the
            // same one-flag-per-chip masks.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.secondChip, booleanGetMusicFilter);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.thirdChip, booleanGetVideoFilter);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fourthChip, booleanGetImageFilter);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fifthChip, booleanGetAlbumFilter);
        }
    }
    /**
     * All five ids do the same thing: save the filters. A CompoundButton toggles its checked state
     * before calling the click listener, so applySelectedFilters sees the flag the inverse listener has
     * already updated.
     */
    @Override
    public final void onClick(int callbackArg_0) {
        // Ids outside 1 to 5 match no case and do nothing, and a null model makes every case a
        // no-op.
        switch(callbackArg_0) {
        case 1: {
            // localize variables for thread safety
            // filterViewModel
            HeaderMurketContentsFilterViewModel filterViewModel = this.filterViewModel;
            // filterViewModel != null
            boolean filterViewModelJavaLangObjectNull = false;



            filterViewModelJavaLangObjectNull = (filterViewModel) != (null);
            if (filterViewModelJavaLangObjectNull) {



                filterViewModel.applySelectedFilters();
            }
            break;
        }
        case 2: {
            // localize variables for thread safety
            // filterViewModel
            HeaderMurketContentsFilterViewModel filterViewModel = this.filterViewModel;
            // filterViewModel != null
            boolean filterViewModelJavaLangObjectNull = false;



            filterViewModelJavaLangObjectNull = (filterViewModel) != (null);
            if (filterViewModelJavaLangObjectNull) {



                filterViewModel.applySelectedFilters();
            }
            break;
        }
        case 3: {
            // localize variables for thread safety
            // filterViewModel
            HeaderMurketContentsFilterViewModel filterViewModel = this.filterViewModel;
            // filterViewModel != null
            boolean filterViewModelJavaLangObjectNull = false;



            filterViewModelJavaLangObjectNull = (filterViewModel) != (null);
            if (filterViewModelJavaLangObjectNull) {



                filterViewModel.applySelectedFilters();
            }
            break;
        }
        case 4: {
            // localize variables for thread safety
            // filterViewModel
            HeaderMurketContentsFilterViewModel filterViewModel = this.filterViewModel;
            // filterViewModel != null
            boolean filterViewModelJavaLangObjectNull = false;



            filterViewModelJavaLangObjectNull = (filterViewModel) != (null);
            if (filterViewModelJavaLangObjectNull) {



                filterViewModel.applySelectedFilters();
            }
            break;
        }
        case 5: {
            // localize variables for thread safety
            // filterViewModel
            HeaderMurketContentsFilterViewModel filterViewModel = this.filterViewModel;
            // filterViewModel != null
            boolean filterViewModelJavaLangObjectNull = false;



            filterViewModelJavaLangObjectNull = (filterViewModel) != (null);
            if (filterViewModelJavaLangObjectNull) {



                filterViewModel.applySelectedFilters();
            }
            break;
        }
        }
    }
}
