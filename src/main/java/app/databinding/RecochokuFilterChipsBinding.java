/*
 * Two-way binding between five filter chips and a HeaderRecochokuContentsFilterViewModel. In
 * executeBindings, each chip's checked state is read from one of the model's Boolean LiveData
 * fields; when the user toggles a chip, an InverseBindingListener writes the new state back to
 * that field. Each chip also gets a ClickHandler whose id reaches onClick, where every id triggers
 * applySelectedFilters. LiveData changes set one dirty bit each in onFieldChange, while replacing
 * the model or invalidating marks all of them, and executeBindings then updates only the chips
 * whose bits are set.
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

import jp.zenraren.android.player.ui.viewmodel.HeaderRecochokuContentsFilterViewModel;

import app.callback.ClickHandler;

public final class RecochokuFilterChipsBinding extends HeaderContentsFilterBinding implements ClickHandler.ClickCallback {
    public final @NonNull Chip notDownloadedChip;
    public final @NonNull Chip musicChip;
    public final @NonNull Chip videoChip;
    public final @NonNull Chip ringtoneChip;
    public final @NonNull Chip albumChip;
    /**
     * The five handlers carry ids 1 to 5. executeBindings gives id 1 to the not-downloaded chip, 2
     * to music, 3 to video, 4 to ringtone and 5 to album, and onClick treats them all alike.
     */
    public final @Nullable ClickHandler callbackArg2;
    public final @Nullable ClickHandler callbackArg3;
    public final @Nullable ClickHandler callbackArg4;
    public final @Nullable ClickHandler callbackArg5;
    public final @Nullable ClickHandler callbackArg6;
    /**
     * Bits: 1 video, 2 music, 4 not-downloaded, 8 ringtone and 16 album, one per LiveData slot
     * 0–4; 32 marks a replaced view model, and 64 marks a full invalidate that also attaches the
     * listeners.
     */
    public long mDirtyFlags;
    /**
     * One inverse listener per chip pushes the chip's checked state into the matching view-model
     * LiveData; all five are attached in the bit-64 branch of executeBindings.
     */
    public final InverseBindingListener notifyChange = new NotDownloadedCheckedListener();
    public final InverseBindingListener notifyChange2 = new MusicCheckedListener();
    public final InverseBindingListener notifyChange3 = new VideoCheckedListener();
    public final InverseBindingListener notifyChange4 = new RingtoneCheckedListener();
    public final InverseBindingListener notifyChange5 = new AlbumCheckedListener();

    /**
     * Reads the chip's state when the change fires. With no view model or no LiveData the change
     * is dropped, so the chip and the model can disagree until the next rebind.
     */
    class NotDownloadedCheckedListener implements InverseBindingListener {
        @Override
        public final void onChange() {
            boolean isChecked = RecochokuFilterChipsBinding.this.notDownloadedChip.isChecked();
            HeaderRecochokuContentsFilterViewModel headerRecochokuContentsFilterViewModel = RecochokuFilterChipsBinding.this.headerFilterViewModel;
            if (headerRecochokuContentsFilterViewModel != null) {
                MutableLiveData mutableLiveData = headerRecochokuContentsFilterViewModel.notDownloadedSelected;
                if (mutableLiveData != null) {
                    // Writing the LiveData notifies its observer, which sets bit 4 in
                    // onFieldChange. The follow-up setChecked finds the same value, so the chip is
                    // not toggled again.
                    mutableLiveData.setValue(Boolean.valueOf(isChecked));
                }
            }
        }
    }

    class MusicCheckedListener implements InverseBindingListener {
        @Override
        public final void onChange() {
            boolean isChecked = RecochokuFilterChipsBinding.this.musicChip.isChecked();
            HeaderRecochokuContentsFilterViewModel headerRecochokuContentsFilterViewModel = RecochokuFilterChipsBinding.this.headerFilterViewModel;
            if (headerRecochokuContentsFilterViewModel != null) {
                MutableLiveData mutableLiveData = headerRecochokuContentsFilterViewModel.musicSelected;
                if (mutableLiveData != null) {
                    // The resulting notification sets bit 2, through slot 1.
                    mutableLiveData.setValue(Boolean.valueOf(isChecked));
                }
            }
        }
    }

    class VideoCheckedListener implements InverseBindingListener {
        @Override
        public final void onChange() {
            boolean isChecked = RecochokuFilterChipsBinding.this.videoChip.isChecked();
            HeaderRecochokuContentsFilterViewModel headerRecochokuContentsFilterViewModel = RecochokuFilterChipsBinding.this.headerFilterViewModel;
            if (headerRecochokuContentsFilterViewModel != null) {
                MutableLiveData mutableLiveData = headerRecochokuContentsFilterViewModel.videoSelected;
                if (mutableLiveData != null) {
                    // The resulting notification sets bit 1, through slot 0.
                    mutableLiveData.setValue(Boolean.valueOf(isChecked));
                }
            }
        }
    }

    class RingtoneCheckedListener implements InverseBindingListener {
        @Override
        public final void onChange() {
            boolean isChecked = RecochokuFilterChipsBinding.this.ringtoneChip.isChecked();
            HeaderRecochokuContentsFilterViewModel headerRecochokuContentsFilterViewModel = RecochokuFilterChipsBinding.this.headerFilterViewModel;
            if (headerRecochokuContentsFilterViewModel != null) {
                MutableLiveData mutableLiveData = headerRecochokuContentsFilterViewModel.ringtoneSelected;
                if (mutableLiveData != null) {
                    // The resulting notification sets bit 8, through slot 3.
                    mutableLiveData.setValue(Boolean.valueOf(isChecked));
                }
            }
        }
    }

    class AlbumCheckedListener implements InverseBindingListener {
        @Override
        public final void onChange() {
            boolean isChecked = RecochokuFilterChipsBinding.this.albumChip.isChecked();
            HeaderRecochokuContentsFilterViewModel headerRecochokuContentsFilterViewModel = RecochokuFilterChipsBinding.this.headerFilterViewModel;
            if (headerRecochokuContentsFilterViewModel != null) {
                MutableLiveData mutableLiveData = headerRecochokuContentsFilterViewModel.albumSelected;
                if (mutableLiveData != null) {
                    // The resulting notification sets bit 16, through slot 4.
                    mutableLiveData.setValue(Boolean.valueOf(isChecked));
                }
            }
        }
    }

    public RecochokuFilterChipsBinding(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // There are six slots and no ID map, so mapBindings finds every view, the root included,
        // from layout binding tags, in the order the constructor below reads them.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, null));
    }

    private RecochokuFilterChipsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view, Object[] mapBindings) {
        // Five observable slots, one for each chip's LiveData.
        super(bindingComponent, view, 5);
        // All bits stay set until invalidateAll below narrows the flags to 64.
        this.mDirtyFlags = -1;
        ((ConstraintLayout) mapBindings[0]).setTag((String) null);
        this.notDownloadedChip = (Chip) mapBindings[1];
        this.notDownloadedChip.setTag((String) null);
        this.musicChip = (Chip) mapBindings[2];
        this.musicChip.setTag((String) null);
        this.videoChip = (Chip) mapBindings[3];
        this.videoChip.setTag((String) null);
        this.ringtoneChip = (Chip) mapBindings[4];
        this.ringtoneChip.setTag((String) null);
        this.albumChip = (Chip) mapBindings[5];
        this.albumChip.setTag((String) null);
        setRootTag(view);
        // Each handler is created once and attached in the bit-64 branch of executeBindings; its
        // second argument is the id that onClick receives.
        this.callbackArg2 = new ClickHandler((ClickHandler.ClickCallback) this, 5);
        this.callbackArg3 = new ClickHandler((ClickHandler.ClickCallback) this, 3);
        this.callbackArg4 = new ClickHandler((ClickHandler.ClickCallback) this, 1);
        this.callbackArg5 = new ClickHandler((ClickHandler.ClickCallback) this, 4);
        this.callbackArg6 = new ClickHandler((ClickHandler.ClickCallback) this, 2);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so bits set by a LiveData change
            // during the update survive for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HeaderRecochokuContentsFilterViewModel headerRecochokuContentsFilterViewModel = this.headerFilterViewModel;
        boolean videoChecked;
        boolean ringtoneChecked;
        boolean albumChecked;
        boolean musicChecked;
        boolean notDownloadedChecked;
        // 127 is the union of every bit. When none is set, all five checked values stay false, and
        // since each later mask lies inside 127, no chip is touched.
        if ((dirtyFlags & 127) != 0) {
            // 97 = 64 | 32 | 1, so the video value is re-read on a full invalidate, on a new
            // model, or on a change of the video LiveData.
            if ((dirtyFlags & 97) != 0) {
                LiveData liveData;
                if (headerRecochokuContentsFilterViewModel != null) {
                    liveData = headerRecochokuContentsFilterViewModel.videoSelected;
                } else {
                    liveData = null;
                }
                // Slot 0 now observes the current model's videoSelected, or nothing if the model
                // is null; a null value unboxes to false.
                updateLiveDataRegistration(0, liveData);
                videoChecked = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                videoChecked = false;
            }
            // Masks 98, 100, 104 and 112 follow the same pattern for music, not-downloaded,
            // ringtone and album, differing only in the low bit.
            if ((dirtyFlags & 98) != 0) {
                LiveData liveData;
                if (headerRecochokuContentsFilterViewModel != null) {
                    liveData = headerRecochokuContentsFilterViewModel.musicSelected;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(1, liveData);
                musicChecked = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                musicChecked = false;
            }
            if ((dirtyFlags & 100) != 0) {
                LiveData liveData;
                if (headerRecochokuContentsFilterViewModel != null) {
                    liveData = headerRecochokuContentsFilterViewModel.notDownloadedSelected;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(2, liveData);
                notDownloadedChecked = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                notDownloadedChecked = false;
            }
            if ((dirtyFlags & 104) != 0) {
                LiveData liveData;
                if (headerRecochokuContentsFilterViewModel != null) {
                    liveData = headerRecochokuContentsFilterViewModel.ringtoneSelected;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(3, liveData);
                ringtoneChecked = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                ringtoneChecked = false;
            }
            if ((dirtyFlags & 112) != 0) {
                LiveData liveData;
                if (headerRecochokuContentsFilterViewModel != null) {
                    liveData = headerRecochokuContentsFilterViewModel.albumSelected;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(4, liveData);
                albumChecked = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                albumChecked = false;
            }
        } else {
            musicChecked = false;
            videoChecked = false;
            notDownloadedChecked = false;
            albumChecked = false;
            ringtoneChecked = false;
        }
        // Example: toggling the not-downloaded chip leaves the flags at 4, so only this setChecked
        // runs and the other four chips stay as they are.
        if ((100 & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.notDownloadedChip, notDownloadedChecked);
        }
        // Listeners are attached only on a full invalidate, not on a model change, because the
        // handlers and inverse listeners are final and read the current model each time they fire.
        if ((64 & dirtyFlags) != 0) {
            // On a tap, CompoundButton toggles first, which fires the inverse listener and updates
            // the LiveData, and only then runs the click listener, so applySelectedFilters sees
            // the new selection.
            this.notDownloadedChip.setOnClickListener(this.callbackArg4);
            // The null means no extra OnCheckedChangeListener is added; the inverse listener runs
            // on every checked-state change, including changes made by setChecked in this method.
            CompoundButtonBindingAdapter.setListeners(this.notDownloadedChip, null, this.notifyChange);
            this.musicChip.setOnClickListener(this.callbackArg6);
            CompoundButtonBindingAdapter.setListeners(this.musicChip, null, this.notifyChange2);
            this.videoChip.setOnClickListener(this.callbackArg3);
            CompoundButtonBindingAdapter.setListeners(this.videoChip, null, this.notifyChange3);
            this.ringtoneChip.setOnClickListener(this.callbackArg5);
            CompoundButtonBindingAdapter.setListeners(this.ringtoneChip, null, this.notifyChange4);
            this.albumChip.setOnClickListener(this.callbackArg2);
            CompoundButtonBindingAdapter.setListeners(this.albumChip, null, this.notifyChange5);
        }
        if ((98 & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.musicChip, musicChecked);
        }
        if ((97 & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.videoChip, videoChecked);
        }
        if ((104 & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.ringtoneChip, ringtoneChecked);
        }
        if ((dirtyFlags & 112) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.albumChip, albumChecked);
        }
    }

    @Override
    public final void onClick(int i) {
        // Every handler id from 1 to 5 calls applySelectedFilters, so which chip was tapped does
        // not matter here. With no view model the click is ignored, and any other id does nothing.
        switch (i) {
            case 1:
                HeaderRecochokuContentsFilterViewModel headerRecochokuContentsFilterViewModel = this.headerFilterViewModel;
                if (headerRecochokuContentsFilterViewModel != null) {
                    headerRecochokuContentsFilterViewModel.applySelectedFilters();
                    return;
                }
                return;
            case 2:
                HeaderRecochokuContentsFilterViewModel headerRecochokuContentsFilterViewModel2 = this.headerFilterViewModel;
                if (headerRecochokuContentsFilterViewModel2 != null) {
                    headerRecochokuContentsFilterViewModel2.applySelectedFilters();
                    return;
                }
                return;
            case 3:
                HeaderRecochokuContentsFilterViewModel headerRecochokuContentsFilterViewModel3 = this.headerFilterViewModel;
                if (headerRecochokuContentsFilterViewModel3 != null) {
                    headerRecochokuContentsFilterViewModel3.applySelectedFilters();
                    return;
                }
                return;
            case 4:
                HeaderRecochokuContentsFilterViewModel headerRecochokuContentsFilterViewModel4 = this.headerFilterViewModel;
                if (headerRecochokuContentsFilterViewModel4 != null) {
                    headerRecochokuContentsFilterViewModel4.applySelectedFilters();
                    return;
                }
                return;
            case 5:
                HeaderRecochokuContentsFilterViewModel headerRecochokuContentsFilterViewModel5 = this.headerFilterViewModel;
                if (headerRecochokuContentsFilterViewModel5 != null) {
                    headerRecochokuContentsFilterViewModel5.applySelectedFilters();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // The case number is the slot passed to updateLiveDataRegistration. Only field id 0, a
        // whole-value change, sets that slot's bit (slot n sets bit 1 << n) and returns true to
        // request a rebind.
        switch (i) {
            case 0:
                MediatorLiveData mediatorLiveData = (MediatorLiveData) obj;
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            case 1:
                MediatorLiveData mediatorLiveData2 = (MediatorLiveData) obj;
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }
                    return true;
                }
                return false;
            case 2:
                MediatorLiveData mediatorLiveData3 = (MediatorLiveData) obj;
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4;
                    }
                    return true;
                }
                return false;
            case 3:
                MediatorLiveData mediatorLiveData4 = (MediatorLiveData) obj;
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8;
                    }
                    return true;
                }
                return false;
            case 4:
                MediatorLiveData mediatorLiveData5 = (MediatorLiveData) obj;
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 16;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // Only variable id 14 is handled; any other id returns false, meaning it was not consumed.
        if (14 != i) {
            return false;
        }
        setHeaderFilterViewModel((HeaderRecochokuContentsFilterViewModel) obj);
        return true;
    }

    @Override
    public final void setHeaderFilterViewModel(@Nullable HeaderRecochokuContentsFilterViewModel headerRecochokuContentsFilterViewModel) {
        this.headerFilterViewModel = headerRecochokuContentsFilterViewModel;
        synchronized (this) {
            // Bit 32 is in all five chip masks, so the next pass re-reads every LiveData from the
            // new model and moves all five observer slots to it; the listeners, tied to bit 64,
            // stay attached.
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
