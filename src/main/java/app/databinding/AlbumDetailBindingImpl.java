/*
 * Binds an album detail screen by reading the album from the provider's LiveData and writing its
 * art URL, title and subtitle into the views, while the included binding held in thumbnailView is
 * rebound on each pass. setItemData, the LiveData observed in slot 0, the included binding in slot
 * 1 and invalidateAll each OR a bit into mDirtyFlags and request a rebind. executeBindings then
 * snapshots and clears those bits under the lock and tests them against mask 13 to decide whether
 * the album views need rewriting. The static block tells mapBindings where the include and the
 * extra id-bearing view sit, so it can build the six-entry array the constructor unpacks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.ui.qrreader.ImageBindingAdaptersKt;
import app.viewmodel.MurketAlbumDetailProvider;
import jp.zenraren.android.player.R;
import jp.zenraren.android.player.model.MurketAlbumDetail;
import jp.zenraren.android.player.model.MurketRightsAlbumImpl;

public final class AlbumDetailBindingImpl extends AlbumDetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 = album LiveData changed (slot 0), 2 = included binding changed (slot 1), 4 =
     * itemData replaced, 8 = full rebind from invalidateAll. Setters and executeBindings read and
     * write it inside synchronized(this).
     */
    public long mDirtyFlags;

    @NonNull
    public final ImageView albumArt;

    public AlbumDetailBindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
        // mapBindings fills six entries: 0 the root, 1 the album art, 2 and 3 the text views, 4
        // the included binding and 5 the button container. It uses sIncludes and sViewsWithIds to
        // place the last two.
        this(view, component, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

    private AlbumDetailBindingImpl(@NonNull View view, @Nullable DataBindingComponent component,
            Object[] components) {
        super(component, view, (ListItemDownloadButtonBinding) components[4], (TextView) components[3],
                (TextView) components[2]);
        ListItemDownloadButtonBinding downloadButton = (ListItemDownloadButtonBinding) components[4];
        LinearLayoutCompat buttonContainer = (LinearLayoutCompat) components[5];
        // Starts as all ones, then invalidateAll at the end replaces it with the full-rebind bit
        // 8.
        this.mDirtyFlags = -1L;
        // Links the included binding to this one so that its rebind requests are routed through
        // this binding.
        setContainedBinding(this.thumbnailView);
        ConstraintLayout root = (ConstraintLayout) components[0];
        // mapBindings has already found these views by their tags, so the tags are cleared.
        root.setTag(null);
        ImageView albumArt = (ImageView) components[1];
        this.albumArt = albumArt;
        albumArt.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Stores this binding on the root view so a later lookup of the binding for that view
        // finds it.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MurketAlbumDetailProvider itemData = this.itemData;
        // Mask 13 = 1|4|8 covers a LiveData change, a new itemData or a full rebind. A change only
        // in the included binding (bit 2) gives 2 & 13 = 0, so the album views are left alone and
        // only the include below is rebound.
        long albumFlags = 13 & dirtyFlags;
        String imageUrl = null;
        String title;
        String subtitle;
        if (albumFlags != 0L) {
            LiveData<MurketAlbumDetail> albumDetail;
            if (itemData != null) {
                albumDetail = itemData.getAlbumDetail();
            } else {
                albumDetail = null;
            }
            // Moves the slot 0 observer to the current LiveData; when itemData is null this passes
            // null, and the slot observes nothing.
            this.updateLiveDataRegistration(0, albumDetail);
            // A null at any step from provider to LiveData to value to album leaves title,
            // subtitle and image URL null, and the views are bound with those nulls.
            MurketAlbumDetail detail = albumDetail != null ? albumDetail.getValue() : null;
            MurketRightsAlbumImpl album = detail != null ? detail.getAlbum() : null;
            if (album != null) {
                title = album.title;
                imageUrl = album.imageUrl;
                subtitle = album.subtitle;
            } else {
                title = null;
                subtitle = null;
            }
        } else {
            title = null;
            subtitle = null;
        }
        if (albumFlags != 0L) {
            ImageBindingAdaptersKt.loadJacket(this.albumArt, imageUrl);
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        // Runs outside the mask check, so the included binding flushes its own pending changes on
        // every pass.
        ViewDataBinding.executeBindingsOn(this.thumbnailView);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        // Also reports pending work when the included binding has unapplied changes.
        if (this.thumbnailView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This overwrites the flags rather than ORing into them; bit 8 alone satisfies mask
            // 13, so every album view is refreshed.
            mDirtyFlags = 8L;
        }

        // The include is invalidated as well, and a single rebind is then requested for the whole
        // tree.
        this.thumbnailView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int id, Object data, int register) {
        switch (id) {
            case 0: {
                LiveData albumDetail = (LiveData) data;
                // Only property id 0 marks slot 0 dirty and returns true; any other id reports no
                // change.
                if (register == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }

                    return true;
                }
                return false;
            }
            case 1: {
                ListItemDownloadButtonBinding downloadButton = (ListItemDownloadButtonBinding) data;
                // Sets bit 2, which executeBindings does not use for the album views; the include
                // is still rebound there.
                if (register == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }

                    return true;
                }
                return false;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so LiveData in the included binding follows this screen's
        // lifecycle.
        this.thumbnailView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int id, @Nullable Object value) {
        boolean handled = true;
        // Only variable id 14 is handled; any other id returns false, telling the caller it was
        // not consumed.
        if (14 == id) {
            this.setItemData(((MurketAlbumDetailProvider) value));
            return handled;
        }
        return false;
    }

    @Override
    public final void setItemData(@Nullable MurketAlbumDetailProvider itemData) {
        this.itemData = itemData;
        synchronized (this) {
            // Bit 4 falls within mask 13, so the new provider's LiveData is reread and the
            // observer is re-registered on the next pass.
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    static {
        // Six binding entries. Include 0 places list_item_all_download_button under view 0 (the
        // root) as entry 4.
        IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes = includes;
        includes.setIncludes(0, new String[]{"list_item_all_download_button"}, new int[]{4},
                new int[]{R.layout.list_item_all_download_button});
        sViewsWithIds = new SparseIntArray();
        // button_container has an id but no binding expression, so it is found by id and mapped to
        // entry 5.
        sViewsWithIds.put(R.id.button_container, 5);
    }
}
