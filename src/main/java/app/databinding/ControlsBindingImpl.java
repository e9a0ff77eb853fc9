/*
 * Shows or hides an image and a progress bar from four Boolean LiveData on a download-status view
 * model. Setting the view model, invalidating, or a change in any observed LiveData sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under the
 * object lock, reads only the LiveData its pending bits need, and applies visibility. Mask 54
 * drives the progress bar and mask 57 drives the image, so a change on one side leaves the other
 * view untouched.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.download.DownloadStatusSource;

public final class ControlsBindingImpl extends BaseDataBinding {

    /**
     * Bits 1 processing, 2 cancelable, 4 download enabled and 8 playable match observed slots 0 to
     * 3; 16 means the view model was replaced and 32 a full invalidation. Higher bits are set only
     * on the local copy inside executeBindings to record which branch was taken.
     */
    public long mDirtyFlags;

    public ControlsBindingImpl(DataBindingComponent baseViewModel, View mBindingComponent, ImageView viewModel, ProgressBar imageView) {
        super(baseViewModel, mBindingComponent, viewModel, imageView);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        boolean progressVisible;
        boolean progressControlsVisible;
        boolean processingViewModel;
        boolean placeholderVisible;
        Boolean playableValue;
        int imageVisibility = 0;
        int progressBarVisibility;
        // Swapping the flags to zero inside the lock means a change arriving during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DownloadStatusSource viewModel = this.viewModel;
        if ((dirtyFlags & 63L) != 0L) {
            // Mask 54 is the cancelable, download-enabled, view-model and invalidation bits, the
            // inputs of the progress bar.
            if ((dirtyFlags & 54L) != 0) {
                LiveData<Boolean> liveData;
                if (viewModel != null) {
                    liveData = viewModel.isCancelable();
                }
                else {
                    liveData = null;
                }

                updateLiveDataRegistration(1, liveData);
                // safeUnbox turns a null view model, LiveData or value into false.
                progressVisible = ViewDataBinding.safeUnbox((liveData != null) ? liveData.getValue() : null);
                // Bit 512 records cancelable true; bit 256 records false, and only then is the
                // download-enabled LiveData read below.
                if ((dirtyFlags & 54L) != 0) {
                    if (progressVisible) {
                        dirtyFlags |= 512;
                    }
                    else {
                        dirtyFlags |= 256;
                    }
                }
            }
            else {
                progressVisible = false;
            }

            // Mask 57 is the playable, processing, view-model and invalidation bits, the inputs of
            // the image.
            if ((dirtyFlags & 57L) != 0) {
                LiveData<Boolean> liveData;
                if (viewModel != null) {
                    liveData = viewModel.isPlayable();
                }
                else {
                    liveData = null;
                }
                updateLiveDataRegistration(3, liveData);
                // The raw playable value is kept, because a null value, unlike false, still lets
                // the image show.
                playableValue = ((liveData != null) ? liveData.getValue() : null);
                progressControlsVisible = ViewDataBinding.safeUnbox(playableValue);
                if ((dirtyFlags & 57L) != 0) {
                    if (progressControlsVisible) {
                        dirtyFlags |= 32768;
                    }
                    else {
                        dirtyFlags |= 16384;
                    }
                }
            }
            else {
                progressControlsVisible = false;
                playableValue = null;
            }
        }
        else {
            progressVisible = false;
            progressControlsVisible = false;
            playableValue = null;
        }

        // Processing is read and registered only when playable came out false, acting as a
        // short-circuit OR.
        if ((dirtyFlags & 16384L) != 0) {
            LiveData<Boolean> liveData;
            if (viewModel != null) {
                liveData = viewModel.isProcessing();
            } else {
                liveData = null;
            }
            updateLiveDataRegistration(0, liveData);
            processingViewModel = ViewDataBinding.safeUnbox((liveData != null) ? liveData.getValue() : null);
        }
        else {
            processingViewModel = false;
        }

        if ((dirtyFlags & 256L) != 0) {
            LiveData<Boolean> liveData;
            if (viewModel != null) {
                liveData = viewModel.isDownloadEnabled();
            }
            else {
                liveData = null;
            }
            updateLiveDataRegistration(2, liveData);
            placeholderVisible = ViewDataBinding.safeUnbox((liveData != null) ? liveData.getValue() : null);
        }
        else {
            placeholderVisible = false;
        }

        // The progress bar shows when cancelable or download enabled is true; for example
        // cancelable false with download enabled true gives visibility 0, while both false gives 8
        // (GONE).
        if ((dirtyFlags & 54L) != 0) {
            if (progressVisible) {
                placeholderVisible = true;
            }
            if ((dirtyFlags & 54L) != 0) {
                if (placeholderVisible) {
                    dirtyFlags |= 8192;
                }
                else {
                    dirtyFlags |= 4096;
                }
            }
            if (!placeholderVisible) {
                progressBarVisibility = 8;
            }
            else {
                progressBarVisibility = 0;
            }
        }
        else {
            progressBarVisibility = 0;
        }

        if ((dirtyFlags & 57L) != 0) {
            if (progressControlsVisible) {
                processingViewModel = true;
            }
            if ((dirtyFlags & 57L) != 0) {
                if (processingViewModel) {
                    dirtyFlags |= 128;
                }
                else {
                    dirtyFlags |= 64;
                }
            }
        }
        else {
            processingViewModel = false;
        }

        // When neither playable nor processing is true, bit 64 is set and the image still shows
        // only if the playable value itself is null, as with no view model bound.
        boolean showImage = (dirtyFlags & 64L) != 0 && playableValue == null;

        if ((dirtyFlags & 57L) != 0) {
            if (processingViewModel) {
                showImage = true;
            }
            if ((dirtyFlags & 57L) != 0) {
                if (showImage) {
                    dirtyFlags |= 2048;
                }
                else {
                    dirtyFlags |= 1024;
                }
            }
            // imageVisibility starts at 0 and becomes 8 only here; for example playable false and
            // processing false hide the image, while playable true shows it.
            if (!showImage) {
                imageVisibility = 8;
            }
        }

        if ((dirtyFlags & 57L) != 0) {
            this.imageView.setVisibility(imageVisibility);
        }
        if ((dirtyFlags & 54L) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            if (dirtyFlags != 0) {
                return true;
            }

        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 32 lies in both masks 54 and 57, so a full invalidation recomputes both views.
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    /**
     * Maps observed slots 0 to 3 onto bits 1, 2, 4 and 8; only fieldId 0 counts, and returning
     * true makes the binding schedule a rebind. Other slots return false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean isCancelable = true;

        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId == 3) {
                        LiveData<Boolean> liveData = (LiveData<Boolean>) object;
                        if (fieldId == 0) {
                            synchronized (this) {
                                mDirtyFlags |= 8;
                                return isCancelable;
                            }
                        }

                        return false;
                    }
                    return false;
                }
                LiveData<Boolean> liveData = (LiveData<Boolean>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 4;
                        return isCancelable;
                    }
                }
                return false;
            }
            LiveData<Boolean> liveData = (LiveData<Boolean>) object;
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 2;
                    return isCancelable;
                }
            }
            return false;
        }
        LiveData<Boolean> liveData = (LiveData<Boolean>) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
                return isCancelable;
            }
        }
        return false;
    }

    /**
     * Only variable id 14, the view model, is accepted; any other id returns false.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object object) {
        boolean result = true;

        if (14 == variableId) {
            setViewModel((DownloadStatusSource)object);
        }
        else {
            result = false;
        }

        return result;
    }

    /**
     * Bit 16 lies in both masks, so a new view model recomputes both the image and the progress
     * bar.
     */
    @Override
    public final void setViewModel(@Nullable DownloadStatusSource downloadStatusSource) {
        this.viewModel = downloadStatusSource;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }
}
