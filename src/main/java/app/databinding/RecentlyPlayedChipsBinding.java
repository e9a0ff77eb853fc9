/*
 * Binds two filter chips, music and video, to a header view model. Each chip's checked state
 * follows a LiveData<Boolean> from the model, observed under local id 0 for video and 1 for music.
 * Clicks go through two ClickHandler instances that write the matching filter into the model's
 * selected-filter LiveData. The dirty bits are 0x1 for the video value, 0x2 for the music value,
 * 0x4 for a new model and 0x8 for a full invalidate. executeBindings snapshots and clears them,
 * then refreshes only the chips whose inputs changed.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.google.android.material.chip.Chip;

import app.callback.ClickHandler;
import jp.zenraren.android.player.model.ContentsFilter;
import jp.zenraren.android.player.ui.viewmodel.HeaderRecentlyPlayedViewModel;

public final class RecentlyPlayedChipsBinding extends HeaderRecentlyPlayedBinding implements ClickHandler.ClickCallback  {

    // views
    @NonNull
    public final Chip musicChip;
    @NonNull
    public final Chip videoChip;
    // listeners
    @Nullable
    public final ClickHandler videoClickListener;
    @Nullable
    public final ClickHandler musicClickListener;

    /**
     * All bits stay set until the constructor's invalidateAll narrows them to 0x8.
     */
    public long dirtyFlags = -1L;

    public RecentlyPlayedChipsBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 2 is the number of observed fields: the video and music LiveData slots that
        // onFieldChange handles.
        super(bindingComponent, root, 2);
        // Three mapped views: the root constraint layout at 0, the music chip at 1 and the video
        // chip at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.musicChip = (Chip) bindings[1];
        this.musicChip.setTag(null);
        this.videoChip = (Chip) bindings[2];
        this.videoChip.setTag(null);
        setRootTag(root);
        // listeners
        videoClickListener = new ClickHandler(this, 2);
        musicClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setHeaderViewModel((HeaderRecentlyPlayedViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setHeaderViewModel(@Nullable HeaderRecentlyPlayedViewModel HeaderViewModel) {
        this.headerViewModel = HeaderViewModel;
        synchronized(this) {
            // 0x4 makes the next pass re-read both LiveData from the new model and move both
            // observers to them.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Local id 0 is the video LiveData registered in executeBindings and id 1 is the music
            // one; the casts hold only while those registration ids stay paired.
            return onChangeHeaderViewModelVideoSelected((MediatorLiveData<Boolean>) object, fieldId);
        case 1 :
            return onChangeHeaderViewModelMusicSelected((MediatorLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks only the video bit, so the next pass re-reads the video value without touching the
     * music chip.
     */
    private boolean onChangeHeaderViewModelVideoSelected(MediatorLiveData<Boolean> HeaderViewModelVideoSelected, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Follows the same rule as the video handler but sets bit 0x2 for the music chip; property ids
     * other than 0 schedule nothing.
     */
    private boolean onChangeHeaderViewModelMusicSelected(MediatorLiveData<Boolean> HeaderViewModelMusicSelected, int fieldId) {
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
        LiveData<Boolean> headerViewModelVideoSelected = null;
        Boolean headerViewModelVideoSelectedGetValue = null;
        LiveData<Boolean> headerViewModelMusicSelected = null;
        boolean headerViewModelVideoSelectedGetValueBoolean = false;
        HeaderRecentlyPlayedViewModel headerViewModel = this.headerViewModel;
        Boolean headerViewModelMusicSelectedGetValue = null;
        boolean headerViewModelMusicSelectedGetValueBoolean = false;

        // 0xf is the union of all four bits; nothing is read when no bit is set.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8: the video value, a new model or a full invalidate. Example: a
            // music-only change gives flags 0x2, and 0x2 & 0xd is 0, so the video chip is left
            // alone.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (headerViewModel != null) {
                        // read headerViewModel.videoSelected
                        headerViewModelVideoSelected = headerViewModel.getVideoSelected();
                    }
                // Runs even when the model is null and passes null, so an earlier video observer
                // is dropped instead of staying on an old model.
                updateLiveDataRegistration(0, headerViewModelVideoSelected);


                    // A null LiveData leaves the Boolean null, and safeUnbox below turns that into
                    // false, so the chip ends up unchecked.
                    if (headerViewModelVideoSelected != null) {
                        // read headerViewModel.videoSelected.getValue()
                        headerViewModelVideoSelectedGetValue = headerViewModelVideoSelected.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(headerViewModel.videoSelected.getValue())
                    headerViewModelVideoSelectedGetValueBoolean = ViewDataBinding.safeUnbox(headerViewModelVideoSelectedGetValue);
            }
            // 0xe is 0x2|0x4|0x8: the music value, a new model or a full invalidate.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (headerViewModel != null) {
                        // read headerViewModel.musicSelected
                        headerViewModelMusicSelected = headerViewModel.getMusicSelected();
                    }
                updateLiveDataRegistration(1, headerViewModelMusicSelected);


                    if (headerViewModelMusicSelected != null) {
                        // read headerViewModel.musicSelected.getValue()
                        headerViewModelMusicSelectedGetValue = headerViewModelMusicSelected.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(headerViewModel.musicSelected.getValue())
                    headerViewModelMusicSelectedGetValueBoolean = ViewDataBinding.safeUnbox(headerViewModelMusicSelectedGetValue);
            }
        }
        // Uses the same 0xe mask as the read above, so the chip is set only from a value computed
        // in this pass.
        if ((dirtyFlags & 0xeL) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.musicChip, headerViewModelMusicSelectedGetValueBoolean);
        }
        // The listeners depend on no variable, so only the full invalidate bit attaches them.
        if ((dirtyFlags & 0x8L) != 0) {

            this.musicChip.setOnClickListener(musicClickListener);
            this.videoChip.setOnClickListener(videoClickListener);
        }
        // Uses the same 0xd mask as the video read, so the value set here is always the one
        // computed in this pass.
        if ((dirtyFlags & 0xdL) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.videoChip, headerViewModelVideoSelectedGetValueBoolean);
        }
    }
    // click callback

    @Override
    public final void onClick(int index) {
        // Both locals read the same field; the one that matches the clicked index is null-checked,
        // and a click with no model does nothing.
        final HeaderRecentlyPlayedViewModel videoHeaderViewModel = this.headerViewModel;
        final HeaderRecentlyPlayedViewModel musicHeaderViewModel = this.headerViewModel;
        // Index 2 is the video listener and 1 the music listener, as set in the constructor; any
        // other index is ignored.
        switch(index) {
            case 2:{
                if (videoHeaderViewModel != null) {
                    videoHeaderViewModel.getSelectedFilter().setValue(ContentsFilter.VIDEO.INSTANCE);
                }
                break;
            }
            case 1:{
                if (musicHeaderViewModel != null) {
                    musicHeaderViewModel.getSelectedFilter().setValue(ContentsFilter.MUSIC.INSTANCE);
                }
                break;
            }
        }
    }

}
