/*
 * Binds three filter chips to Boolean LiveData in the view model in both directions: the
 * not-downloaded chip in slot 1, the music-album chip in slot 2 and the video-album chip in slot
 * 3. Each LiveData is observed as a local field; a change sets its dirty bit, and executeBindings
 * re-reads only the flagged values and updates the matching chip. Checking a chip runs its
 * InverseBindingListener, which writes isChecked back into the MutableLiveData, and the chip's
 * click callback then calls applySelectedFilters. Listeners are attached only during the initial
 * binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.chip.Chip;

import app.callback.ClickHandler;
import jp.zenraren.android.player.ui.viewmodel.HeaderZenraRenContentsFilterViewModel;

public final class HeaderZenraRenContentsFilterBinding extends FilterHeaderBinding implements ClickHandler.ClickCallback {

    /**
     * These callbacks carry source ids 3, 1 and 2 in turn; executeBindings attaches them to the
     * video, not-downloaded and music chips respectively.
     */
    @Nullable
    public final ClickHandler mCallback53;
    @Nullable
    public final ClickHandler mCallback52;
    @Nullable
    public final ClickHandler mCallback54;
    @NonNull
    public final Chip mboundView1;
    @NonNull
    public final Chip mboundView2;
    @NonNull
    public final Chip mboundView3;

    /**
     * Starts with every bit set, so a binding is reported pending from construction on.
     */
    public long mDirtyFlags = -1L;

    public HeaderZenraRenContentsFilterBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Four slots: the root ConstraintLayout at 0 and the chips at 1 to 3, with no included
        // layouts or id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private HeaderZenraRenContentsFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields, one per chip's LiveData, matching ids 0 to 2 in
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 3);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (Chip) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Chip) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Chip) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback53 = new ClickHandler(this, 3);
        mCallback52 = new ClickHandler(this, 1);
        mCallback54 = new ClickHandler(this, 2);
        // Sets flag 0x10 so the first pass reads all three values and attaches every listener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 16 is 0x10, the initial-binding bit; with it set, every mask tested in
                // executeBindings matches.
                mDirtyFlags = 16L;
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
        // Only id 14 is routed to setViewModel; other ids return false.
        if (14 == variableId) {
            setViewModel((HeaderZenraRenContentsFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable HeaderZenraRenContentsFilterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of all three read masks, so a new view model makes the next pass
            // fetch and re-register all three LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map to LiveData as 0 video album, 1 not downloaded and 2 music album;
        // unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVideoAlbumSelected((MediatorLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelNotDownloadedSelected((MediatorLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelMusicAlbumSelected((MediatorLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVideoAlbumSelected(MediatorLiveData<Boolean> ViewModelVideoAlbumSelected, int fieldId) {
        // Field id 0 means the LiveData value changed; only then is bit 0x1 set and true returned
        // so a rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotDownloadedSelected(MediatorLiveData<Boolean> ViewModelNotDownloadedSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 limits the next pass to the not-downloaded chip.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMusicAlbumSelected(MediatorLiveData<Boolean> ViewModelMusicAlbumSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 limits the next pass to the music-album chip.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are taken and zeroed under the lock, so a change arriving during the pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults of false and null stand for an absent view model or LiveData, which leaves the
        // chip unchecked.
        boolean viewModelVideoAlbumSelectedGet = false;
        boolean viewModelNotDownloadedSelectedGet = false;
        boolean viewModelMusicAlbumSelectedGet = false;
        // The view model is read once into a local so the whole pass works on one instance.
        HeaderZenraRenContentsFilterViewModel viewModel = this.mViewModel;
        LiveData<Boolean> viewModelVideoAlbumSelected = null;
        LiveData<Boolean> viewModelNotDownloadedSelected = null;
        LiveData<Boolean> viewModelMusicAlbumSelected = null;
        Boolean viewModelVideoAlbumSelectedGet_0 = null;
        Boolean viewModelNotDownloadedSelectedGet_0 = null;
        Boolean viewModelMusicAlbumSelectedGet_0 = null;

        // 0x1f covers all five bits, so any dirty bit leads into the reads below.
        if ((dirtyFlags & 0x1fL) != 0) {

                // 0x19 is initial binding, view model and video album. For example, a music change
                // alone gives flags 0x4, so this block and the 0x1a block are skipped and only the
                // 0x1c block runs.
                if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.videoAlbumSelected
                            viewModelVideoAlbumSelected = viewModel.getVideoAlbumSelected();
                        }
                        // Registration runs even when the LiveData is null, which drops the
                        // observer left on a previous view model's LiveData.
                        updateLiveDataRegistration(0, viewModelVideoAlbumSelected);

                        // getValue may return null before the LiveData is first set; safeUnbox
                        // then yields false.
                        if (viewModelVideoAlbumSelected != null) {
                            // read viewModel.videoAlbumSelected.getValue()
                            viewModelVideoAlbumSelectedGet_0 = viewModelVideoAlbumSelected.getValue();
                        }

                        // read safeUnbox(viewModel.videoAlbumSelected.getValue())
                        viewModelVideoAlbumSelectedGet = ViewDataBinding.safeUnbox(viewModelVideoAlbumSelectedGet_0);
                }
                // 0x1a is initial binding, view model and not downloaded.
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.notDownloadedSelected
                            viewModelNotDownloadedSelected = viewModel.getNotDownloadedSelected();
                        }
                        updateLiveDataRegistration(1, viewModelNotDownloadedSelected);

                        if (viewModelNotDownloadedSelected != null) {
                            // read viewModel.notDownloadedSelected.getValue()
                            viewModelNotDownloadedSelectedGet_0 = viewModelNotDownloadedSelected.getValue();
                        }

                        // read safeUnbox(viewModel.notDownloadedSelected.getValue())
                        viewModelNotDownloadedSelectedGet = ViewDataBinding.safeUnbox(viewModelNotDownloadedSelectedGet_0);
                }
                // 0x1c is initial binding, view model and music album.
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.musicAlbumSelected
                            viewModelMusicAlbumSelected = viewModel.getMusicAlbumSelected();
                        }
                        updateLiveDataRegistration(2, viewModelMusicAlbumSelected);

                        if (viewModelMusicAlbumSelected != null) {
                            // read viewModel.musicAlbumSelected.getValue()
                            viewModelMusicAlbumSelectedGet_0 = viewModelMusicAlbumSelected.getValue();
                        }

                        // read safeUnbox(viewModel.musicAlbumSelected.getValue())
                        viewModelMusicAlbumSelectedGet = ViewDataBinding.safeUnbox(viewModelMusicAlbumSelectedGet_0);
                }
        }
        // The write uses the same mask as the read, so the chip is only set from a value read in
        // this pass.
        if ((dirtyFlags & 0x1aL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView1, viewModelNotDownloadedSelectedGet);
        }
        // Click and checked-change listeners are wired once on the initial pass; later passes
        // leave them in place.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView1.setOnClickListener(mCallback52);
            // No plain checked-change listener is set; the inverse listener is passed as the
            // attribute-changed hook, so the LiveData follows the chip's checked state.
            CompoundButtonBindingAdapter.setListeners(this.mboundView1, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView1androidCheckedAttrChanged);
            this.mboundView2.setOnClickListener(mCallback54);
            CompoundButtonBindingAdapter.setListeners(this.mboundView2, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView2androidCheckedAttrChanged);
            this.mboundView3.setOnClickListener(mCallback53);
            CompoundButtonBindingAdapter.setListeners(this.mboundView3, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView3androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView2, viewModelMusicAlbumSelectedGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewModelVideoAlbumSelectedGet);
        }
    }

    // every chip click applies the selected filters
    @Override
    public final void onClick(int sourceId) {
        // Source ids: 1 not-downloaded chip, 2 music chip, 3 video chip.
        switch(sourceId) {
            case 1: {
                // The view model is read at click time, so with none set the click does nothing.
                HeaderZenraRenContentsFilterViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.applySelectedFilters();
                }
                break;
            }
            case 2: {
                HeaderZenraRenContentsFilterViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.applySelectedFilters();
                }
                break;
            }
            case 3: {
                HeaderZenraRenContentsFilterViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.applySelectedFilters();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    public final InverseBindingListener mboundView1androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.notDownloadedSelected
            boolean viewModelNotDownloadedSelected = mboundView1.isChecked();
            // With no view model or no LiveData, the new checked state is dropped.
            HeaderZenraRenContentsFilterViewModel viewModel = HeaderZenraRenContentsFilterBinding.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> viewModelNotDownloadedSelected1 = viewModel.getNotDownloadedSelected();
                if (viewModelNotDownloadedSelected1 != null) {
                    // setValue reaches the observer registered in executeBindings, which sets bit
                    // 0x2 and rebinds the chip to the value it already shows.
                    viewModelNotDownloadedSelected1.setValue(viewModelNotDownloadedSelected);
                }
            }
        }
    };
    /**
     * Same pattern for the music-album chip, writing its checked state into musicAlbumSelected.
     */
    public final InverseBindingListener mboundView2androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.musicAlbumSelected
            boolean viewModelMusicAlbumSelected = mboundView2.isChecked();
            HeaderZenraRenContentsFilterViewModel viewModel = HeaderZenraRenContentsFilterBinding.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> viewModelMusicAlbumSelected1 = viewModel.getMusicAlbumSelected();
                if (viewModelMusicAlbumSelected1 != null) {
                    viewModelMusicAlbumSelected1.setValue(viewModelMusicAlbumSelected);
                }
            }
        }
    };
    /**
     * Same pattern for the video-album chip, writing its checked state into videoAlbumSelected.
     */
    public final InverseBindingListener mboundView3androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.videoAlbumSelected
            boolean viewModelVideoAlbumSelected = mboundView3.isChecked();
            HeaderZenraRenContentsFilterViewModel viewModel = HeaderZenraRenContentsFilterBinding.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> viewModelVideoAlbumSelected1 = viewModel.getVideoAlbumSelected();
                if (viewModelVideoAlbumSelected1 != null) {
                    viewModelVideoAlbumSelected1.setValue(viewModelVideoAlbumSelected);
                }
            }
        }
    };
    /* flag mapping
        flag 0 (0x1L): viewModel.videoAlbumSelected
        flag 1 (0x2L): viewModel.notDownloadedSelected
        flag 2 (0x4L): viewModel.musicAlbumSelected
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): initial binding
    flag mapping end*/
}
