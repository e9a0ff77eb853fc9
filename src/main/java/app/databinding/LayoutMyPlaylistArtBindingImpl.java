/*
 * Binds a MusicLiveDataSource model to four ImageViews inside a ConstraintLayout: a Boolean
 * LiveData drives the visibility and scale type of the icons, and four String LiveData values
 * supply jacket URLs handed to loadJacket. setModel and the LiveData change handlers set bits in
 * mDirtyFlags under the instance lock and request a rebind. executeBindings then snapshots and
 * clears those bits, re-reads and re-registers only the LiveData whose masks are hit, and writes
 * just the matching views. The private constructor maps the views and ends with invalidateAll, so
 * the first pass sets every view and the rounded outline.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.qrreader.ImageBindingAdaptersKt;
import app.ui.qrreader.ViewExtensionsKtKt;
import app.viewmodel.MusicLiveDataSource;

/**
 * Binding for four jacket icons. Dirty bits: 1 hasPlaylist, 2 album URL, 4 favorite URL, 8 recent
 * URL, 16 playlist URL, 32 model, 64 full rebind. Each URL mask, such as 98 = 64|32|2, re-reads
 * only its own LiveData.
 */
public final class LayoutMyPlaylistArtBindingImpl
extends IconGroupBinding {
    /**
     * Shared by the change handlers, setModel, invalidateAll, hasPendingBindings and
     * executeBindings, each touching it inside synchronized (this). It starts at 0, and the
     * mapping constructor sets it to 64 before any pass runs.
     */
    public long mDirtyFlags;

    /**
     * Each handler ORs in its own bit and returns true only for field id 0. Any other id leaves
     * the flags untouched and returns false.
     */
    private boolean onChangeModelAlbumJacketUrl(LiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelFavoriteJacketUrl(LiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelHasPlaylist(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelPlaylistJacketUrl(LiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelRecentPlayJacketUrl(LiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing in one locked step means a bit set by another thread after this
        // point is kept for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Copied once into a local so every branch of this pass reads from the same model, even if
        // setModel runs meanwhile.
        MusicLiveDataSource musicLiveDataSource = this.mModel;
        // Starts as 0 (View.VISIBLE) and only the hasPlaylist branch can change it.
        int visibility = 0;
        ImageView.ScaleType scaleType;
        String favoriteJacketUrl;
        String recentPlayJacketUrl;
        String playlistJacketUrl;
        String albumJacketUrl;
        // 127 covers all seven bits; if none is set, no LiveData is read or registered again.
        if ((dirtyFlags & 127) != 0) {
            if ((dirtyFlags & 97) != 0) {
                // A null model gives a null LiveData, whose value unboxes to false. Re-registering
                // slot 0 each time keeps it tracking whatever LiveData the current model returns.
                LiveData<Boolean> hasPlaylistData = musicLiveDataSource != null ? (LiveData<Boolean>) musicLiveDataSource.getSearchResults() : null;
                this.updateLiveDataRegistration(0, hasPlaylistData);
                boolean hasPlaylist = ViewDataBinding.safeUnbox(hasPlaylistData != null ? hasPlaylistData.getValue() : null);
                if ((dirtyFlags & 97) != 0) {
                    dirtyFlags |= hasPlaylist ? 1280 : 640;
                }
                // Without a playlist, visibility becomes 8 (View.GONE) for the first, third and
                // fourth icons. The second icon stays visible.
                if (!hasPlaylist) {
                    visibility = 8;
                }
                // The second icon switches between CENTER_CROP and FIT_CENTER according to
                // hasPlaylist; a null value unboxes to false, giving FIT_CENTER.
                scaleType = hasPlaylist ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER;
            } else {
                scaleType = null;
            }
            if ((dirtyFlags & 98) != 0) {
                LiveData<String> albumJacketUrlData = musicLiveDataSource != null ? (LiveData<String>) musicLiveDataSource.getAlbums() : null;
                this.updateLiveDataRegistration(1, albumJacketUrlData);
                // A null model, LiveData or value leaves the URL null, and that null is still
                // passed to loadJacket below.
                albumJacketUrl = albumJacketUrlData != null ? albumJacketUrlData.getValue() : null;
            } else {
                albumJacketUrl = null;
            }
            // Worked example: if only the favorite URL changed, dirtyFlags is 4. Then 4 & 97, 4 &
            // 98, 4 & 104 and 4 & 112 are all 0, and only 4 & 100 is non-zero, so just this
            // LiveData is read and only secondIcon gets a new jacket.
            if ((dirtyFlags & 100) != 0) {
                LiveData<String> favoriteJacketUrlData = musicLiveDataSource != null ? (LiveData<String>) musicLiveDataSource.getFavoriteItems() : null;
                this.updateLiveDataRegistration(2, favoriteJacketUrlData);
                favoriteJacketUrl = favoriteJacketUrlData != null ? favoriteJacketUrlData.getValue() : null;
            } else {
                favoriteJacketUrl = null;
            }
            if ((dirtyFlags & 104) != 0) {
                LiveData<String> recentPlayJacketUrlData = musicLiveDataSource != null ? (LiveData<String>) musicLiveDataSource.getRecentItems() : null;
                this.updateLiveDataRegistration(3, recentPlayJacketUrlData);
                recentPlayJacketUrl = recentPlayJacketUrlData != null ? recentPlayJacketUrlData.getValue() : null;
            } else {
                recentPlayJacketUrl = null;
            }
            if ((dirtyFlags & 112) != 0) {
                LiveData<String> playlistJacketUrlData = musicLiveDataSource != null ? (LiveData<String>) musicLiveDataSource.getPlaylists() : null;
                this.updateLiveDataRegistration(4, playlistJacketUrlData);
                playlistJacketUrl = playlistJacketUrlData != null ? playlistJacketUrlData.getValue() : null;
            } else {
                playlistJacketUrl = null;
            }
        } else {
            // These defaults never reach a view: every write below is guarded by a mask inside
            // 127, so none of them run when this branch is taken.
            albumJacketUrl = null;
            scaleType = null;
            playlistJacketUrl = null;
            recentPlayJacketUrl = null;
            favoriteJacketUrl = null;
        }
        // Icons do not follow slot order: slot 4 feeds the first icon, slot 2 the second, slot 1
        // the third and slot 3 the fourth.
        if ((dirtyFlags & 112) != 0) {
            ImageBindingAdaptersKt.loadJacket(this.firstIcon, playlistJacketUrl);
        }
        // scaleType and visibility are written only under mask 97, the same mask under which they
        // were computed, so their null and 0 defaults never reach the views.
        if ((dirtyFlags & 97) != 0) {
            this.firstIcon.setVisibility(visibility);
            this.secondIcon.setScaleType(scaleType);
            this.thirdIcon.setVisibility(visibility);
            this.fourthIcon.setVisibility(visibility);
        }
        if ((dirtyFlags & 100) != 0) {
            ImageBindingAdaptersKt.loadJacket(this.secondIcon, favoriteJacketUrl);
        }
        if ((dirtyFlags & 98) != 0) {
            ImageBindingAdaptersKt.loadJacket(this.thirdIcon, albumJacketUrl);
        }
        if ((dirtyFlags & 104) != 0) {
            ImageBindingAdaptersKt.loadJacket(this.fourthIcon, recentPlayJacketUrl);
        }
        // Bit 64 comes only from invalidateAll, so the rounded outline is applied once per full
        // rebind using a dimension read from resources.
        if ((dirtyFlags & 64) != 0) {
            View container = this.container;
            ViewExtensionsKtKt.setRoundOutline(container, container.getResources().getDimension(2131165501));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including bit 32 from setModel alone.
            if (this.mDirtyFlags == 0) return false;
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 64 is in every mask and forces every branch.
            this.mDirtyFlags = 64;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings. Case 0
        // leaves the switch and reaches the hasPlaylist handler after it, while unknown slots
        // return false through default.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 4: {
                return this.onChangeModelPlaylistJacketUrl((LiveData)object, fieldId);
            }
            case 3: {
                return this.onChangeModelRecentPlayJacketUrl((LiveData)object, fieldId);
            }
            case 2: {
                return this.onChangeModelFavoriteJacketUrl((LiveData)object, fieldId);
            }
            case 1: {
                return this.onChangeModelAlbumJacketUrl((LiveData)object, fieldId);
            }
            case 0: 
        }
        return this.onChangeModelHasPlaylist((LiveData)object, fieldId);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object object) {
        // Only id 14 is accepted. null is allowed, but a non-null object of another type fails the
        // cast with ClassCastException.
        if (14 == variableId) {
            this.setModel((MusicLiveDataSource)object);
            return true;
        }
        return false;
    }

    @Override
    public final void setModel(@Nullable MusicLiveDataSource musicLiveDataSource) {
        // The field is assigned before the lock, so a pass that has already copied mModel finishes
        // with the old model. The bit set below then schedules another pass that reads the new
        // one.
        this.mModel = musicLiveDataSource;
        synchronized (this) {
            // Bit 32 makes every branch re-register and re-read its LiveData from the new model.
            this.mDirtyFlags |= 32;
        }
        // Property 14 is announced first, then the rebind that applies the change is requested.
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    public LayoutMyPlaylistArtBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // The array has five entries: the container at index 0 and the four icons at indexes 1 to
        // 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private LayoutMyPlaylistArtBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (ImageView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (ConstraintLayout) bindings[0]);
        // Tags are cleared only after the views have been pulled out of the mapped array.
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.thirdIcon.setTag(null);
        this.fourthIcon.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // Called last so every view field is assigned before the first pass reads it.
        invalidateAll();
    }

    /**
     * Passes the views straight to the base class. It clears no tags and does not call
     * invalidateAll, so no pass is scheduled until a setter or invalidateAll runs.
     */
    public LayoutMyPlaylistArtBindingImpl(DataBindingComponent dataBindingComponent, View view, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ConstraintLayout constraintLayout) {
        super(dataBindingComponent, view, imageView, imageView2, imageView3, imageView4, constraintLayout);
    }
}
