package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.callback.ClickHandler;
import app.ui.qrreader.ImageBindingAdaptersKt;
import app.viewmodel.LocalVideoViewModel;

import jp.zenraren.android.player.model.LocalVideo;
import jp.zenraren.android.player.model.Video;
import jp.zenraren.android.player.ui.view.CheckableImageView;

/**
 * Binds a selectable video row to a LocalVideoViewModel. Toggle-state, locked-state and video
 * LiveData set the checkbox icon, tint and clickability, the row's clickability, the jacket image
 * and two texts. Changes arrive as dirty bits (1 toggle, 2 locked, 4 video, 8 view model replaced,
 * 16 full invalidation); executeBindings takes and clears them under the lock and updates only
 * views whose inputs are marked. Clicks on the row and on the checkable image both return through
 * onClick, which toggles the view model.
 */
public final class VideoItemBinding extends ListItemAddMyPlaylistVideoBinding implements ClickHandler.ClickCallback {

    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to bit 16.
     */
    public long mDirtyFlags = -1L;

    public VideoItemBinding(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings with 5 yields root layout, jacket image, subtitle, title and checkable image
        // at indices 0 to 4, matching the casts below.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, null));
    }

    // The bound views are looked up once and handed to the super constructor
    private VideoItemBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view, (CheckableImageView) bindings[4], (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.checkableImage.setTag(null);
        this.imageView.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(view);
        // Source id 2 is attached to the checkable image and id 1 to the root row in
        // executeBindings, so both handlers must exist before the first bind.
        this.titleClickListener = new ClickHandler(this, 2);
        this.rowClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    /**
     * Both source ids toggle the view model the same way; with no view model bound the click is
     * ignored.
     */
    @Override
    public final void onClick(int sourceId) {
        LocalVideoViewModel viewModel;
        switch (sourceId) {
            case 1:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.toggle();
                    return;
                }
                return;
            case 2:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.toggle();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        boolean checked;
        boolean notLocked;
        boolean rowClickable;
        boolean clickable;
        Drawable drawable;
        Boolean lockedValue;
        String artistName;
        String videoTitle;
        String sortTitle;
        Boolean checkedValue;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LocalVideoViewModel viewModel = this.viewModel;
        // Mask 31 is any input bit. Inside it, 27 covers toggle and locked inputs, 25 the toggle
        // inputs for the icon, 26 the locked inputs for the row, and 28 the video inputs for texts
        // and jacket.
        if ((31 & dirtyFlags) != 0) {
            if ((27 & dirtyFlags) != 0) {
                LiveData toggleLiveData;
                LiveData lockedLiveData;
                if (viewModel != null) {
                    toggleLiveData = viewModel.getToggleState();
                    lockedLiveData = viewModel.getLockedLiveData();
                } else {
                    toggleLiveData = null;
                    lockedLiveData = null;
                }
                // Both LiveData are registered whenever either of their groups is dirty, so slots
                // 0 and 1 keep following the current view model.
                updateLiveDataRegistration(0, toggleLiveData);
                updateLiveDataRegistration(1, lockedLiveData);
                if (toggleLiveData != null) {
                    checkedValue = (Boolean) toggleLiveData.getValue();
                } else {
                    checkedValue = null;
                }
                if (lockedLiveData != null) {
                    lockedValue = (Boolean) lockedLiveData.getValue();
                } else {
                    lockedValue = null;
                }
                if ((dirtyFlags & 25) != 0) {
                    checked = ViewDataBinding.safeUnbox(checkedValue);
                    if ((dirtyFlags & 25) != 0) {
                        dirtyFlags = checked ? dirtyFlags | 256 : dirtyFlags | 128;
                    }
                    // The icon switches between two drawables by checked state; a null toggle
                    // value counts as unchecked.
                    drawable = AppCompatResources.getDrawable(this.checkableImage.getContext(), checked ? 2131231017 : 2131231031);
                } else {
                    drawable = null;
                    checked = false;
                }
                boolean locked = ViewDataBinding.safeUnbox(lockedValue);
                // The row is clickable only when locked-group bits are dirty and the item is not
                // locked; a null locked value counts as unlocked.
                rowClickable = ((dirtyFlags & 26) == 0 || locked) ? false : true;
                notLocked = !locked;
                if ((dirtyFlags & 27) != 0) {
                    long lockFlag;
                    if (!locked) {
                        lockFlag = 64;
                    } else {
                        lockFlag = 32;
                    }
                    // Bit 32 records locked and 64 unlocked; bit 32 triggers the checked reread
                    // below.
                    dirtyFlags |= lockFlag;
                }
            } else {
                checkedValue = null;
                lockedValue = null;
                rowClickable = false;
                drawable = null;
                checked = false;
                notLocked = false;
            }
            if ((28 & dirtyFlags) != 0) {
                LiveData videoLiveData;
                if (viewModel != null) {
                    videoLiveData = viewModel.getVideoState();
                } else {
                    videoLiveData = null;
                }
                updateLiveDataRegistration(2, videoLiveData);
                Video video = videoLiveData != null ? (LocalVideo) videoLiveData.getValue() : null;
                if (video != null) {
                    videoTitle = video.getTitle();
                    artistName = video.getArtistName();
                    sortTitle = video.getThumbnail();
                } else {
                    videoTitle = null;
                    artistName = null;
                    sortTitle = null;
                }
            } else {
                videoTitle = null;
                artistName = null;
                sortTitle = null;
            }
        } else {
            checkedValue = null;
            videoTitle = null;
            artistName = null;
            rowClickable = false;
            drawable = null;
            checked = false;
            notLocked = false;
            sortTitle = null;
            lockedValue = null;
        }
        // When locked and only the locked input changed, checked is still false from the skipped
        // icon branch, so it is recomputed from the current toggle value before clickability is
        // decided.
        if ((32 & dirtyFlags) != 0) {
            checked = ViewDataBinding.safeUnbox(checkedValue);
            if ((25 & dirtyFlags) != 0) {
                dirtyFlags |= checked ? 256 : 128;
            }
        }
        if ((27 & dirtyFlags) != 0) {
            // For example, unlocked gives true, locked and checked gives true, and locked and
            // unchecked gives false.
            clickable = notLocked ? true : checked;
        } else {
            clickable = false;
        }
        if ((27 & dirtyFlags) != 0) {
            this.checkableImage.setFocusable(clickable);
            // The tint adapter receives the raw locked and checked values, nulls included.
            ImageBindingAdaptersKt.bindAddPlaylistIconTint(this.checkableImage, lockedValue, checkedValue);
            ViewBindingAdapter.setOnClick(this.checkableImage, this.titleClickListener, clickable);
        }
        if ((25 & dirtyFlags) != 0) {
            // Applied only under mask 25, because the drawable stays null outside that branch.
            ImageViewBindingAdapter.setImageDrawable(this.checkableImage, drawable);
        }
        if ((16 & dirtyFlags) != 0) {
            ImageView imageView = this.imageView;
            // The rounded outline is applied only on a full rebind (bit 16).
            app.ui.qrreader.ViewExtensionsKtKt.setRoundOutline(imageView, imageView.getResources().getDimension(2131165501));
        }
        if ((28 & dirtyFlags) != 0) {
            // titleView shows the artist name and subtitleView the video title; the jacket image
            // is loaded from the video thumbnail.
            ImageBindingAdaptersKt.loadJacket(this.imageView, sortTitle);
            TextViewBindingAdapter.setText(this.titleView, artistName);
            TextViewBindingAdapter.setText(this.subtitleView, videoTitle);
        }
        if ((26 & dirtyFlags) != 0) {
            // Row focus and clicks follow rowClickable, so a locked row cannot be clicked while
            // its checkable image still can when checked.
            this.rootLayout.setFocusable(rowClickable);
            ViewBindingAdapter.setOnClick(this.rootLayout, this.rowClickListener, rowClickable);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    /**
     * Maps slots 0, 1 and 2 to bits 1, 2 and 4; only fieldId 0 counts, and any other slot or field
     * returns false.
     */
    @Override
    public final boolean onFieldChange(final int localFieldId, Object _all, int fieldId) {
        LiveData liveData;
        boolean isVisible = true;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                liveData = (LiveData)_all;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4;
                        return isVisible;
                    }
                }
                return false;
            }
            liveData = (LiveData)_all;
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                    return isVisible;
                }
            }
        } else {
            liveData = (LiveData) _all;
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                    return isVisible;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean isVisible = true;

        // Variable id 14 is the view model; other ids return false.
        if (14 == variableId) {
            setViewModel((LocalVideoViewModel) variable);
        }

        else {
            isVisible = false;
        }

        return isVisible;
    }

    /**
     * Bit 8 lies in masks 25, 26, 27 and 28, so a new view model refreshes the checkbox, row,
     * jacket and texts, but not the rounded outline.
     */
    @Override
    public final void setViewModel(@Nullable LocalVideoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Root row of the item, kept here because the parent binding does not expose it.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Handler with source id 2, attached to the checkable image.
     */
    @Nullable
    public final ClickHandler titleClickListener;

    /**
     * Handler with source id 1, attached to the root row.
     */
    @Nullable
    public final ClickHandler rowClickListener;
}
