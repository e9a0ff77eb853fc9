/*
 * Binds the Murket album header: the jacket, title and artist come from itemData's album detail
 * LiveData, and an included download button binding is kept as thumbnailView. setItemData or a
 * LiveData change sets dirty bits, and executeBindings copies and clears them under the lock. The
 * views are reapplied only for bits 0x1, 0x4 or 0x8, while the included binding is flushed on
 * every pass. invalidateAll, hasPendingBindings and setLifecycleOwner all forward to the included
 * binding, which keeps its own flags.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.viewmodel.MurketAlbumDetailProvider;
import jp.zenraren.android.player.R;
import jp.zenraren.android.player.model.MurketAlbumDetail;
import jp.zenraren.android.player.model.MurketRightsAlbumImpl;

/**
 * The Murket album detail's header (layout item_title_base): the album's jacket, title and artist
 * from itemData's album detail, over the whole-album download button (an included
 * list_item_all_download_button). Dirty bits: 0x1 album detail value, 0x2 included binding,
 * 0x4 itemData replaced, 0x8 full rebind.
 */
public final class ItemTitleBaseBindingImpl extends ItemTitleBaseBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 the root, 1 the jacket, 2 and 3 the texts, 4 the included button, 5 detailLayout.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"list_item_all_download_button"}, new int[] {4},
            new int[] {R.layout.list_item_all_download_button});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.detailLayout, 5);
    }

    @NonNull
    public final ImageView artworkView;
    /**
     * Starts with all bits set; invalidateAll in the constructor narrows it to 0x8.
     */
    public long mDirtyFlags = -1L;

    public ItemTitleBaseBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Note the parameter order: view comes before the component here, but after it in the
        // private constructor. mapBindings fills six slots from the include and id tables.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private ItemTitleBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 holds the included layout's binding, not a plain view.
        super(bindingComponent, root, (DialogButtonsBinding) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
        // Makes the included binding a child, so its rebind requests go through this binding.
        setContainedBinding(this.thumbnailView);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.artworkView = (ImageView) bindings[1];
        // The tags mapBindings used to find these views are cleared once they are stored.
        this.artworkView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Runs last, once every field it and executeBindings touch is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: a full rebind covers every finer bit.
            mDirtyFlags = 0x8L;
        }
        // The included binding keeps its own flags, so it is invalidated separately.
        thumbnailView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included binding's pending work counts as pending here.
        return thumbnailView.hasPendingBindings();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than 14 returns false, so the caller knows nothing was set. A value that is
        // not a MurketAlbumDetailProvider makes the cast throw.
        if (14 == variableId) {
            setItemData((MurketAlbumDetailProvider) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setItemData(@Nullable MurketAlbumDetailProvider itemData) {
        this.itemData = itemData;
        synchronized (this) {
            // Bit 0x4 makes the next pass fetch the detail LiveData from the new provider.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the album detail LiveData, slot 1 the included button binding.
        if (fieldId != 0 || (localFieldId != 0 && localFieldId != 1)) {
            return false;
        }
        synchronized (this) {
            // Example: the included binding reporting fieldId 0 on local field 1 sets 0x2, while a
            // detail LiveData change on slot 0 sets 0x1.
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        thumbnailView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives mid-pass sets fresh
            // bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A change in the included binding alone (0x2) leaves these views as they are.
        if ((dirtyFlags & 0xdL) != 0) {
            MurketAlbumDetailProvider model = itemData;
            // 0xd is 0x1, 0x4 and 0x8 (1+4+8=13). A null anywhere along provider, LiveData, value
            // or album leaves all three views set with null.
            LiveData<MurketAlbumDetail> detailData = model != null ? model.getAlbumDetail() : null;
            // Runs even when detailData is null, so the LiveData of an earlier provider stops
            // being observed.
            updateLiveDataRegistration(0, detailData);
            MurketAlbumDetail detail = detailData != null ? detailData.getValue() : null;
            MurketRightsAlbumImpl album = detail != null ? detail.getAlbum() : null;
            app.ui.qrreader.ImageBindingAdaptersKt.loadJacket(this.artworkView, album != null ? album.getImageUrl() : null);
            TextViewBindingAdapter.setText(this.titleView, album != null ? album.getAlbumTitle() : null);
            TextViewBindingAdapter.setText(this.subtitleView, album != null ? album.getArtistName() : null);
        }
        // Runs on every pass, so a change in the included binding alone (0x2) is still applied.
        executeBindingsOn(thumbnailView);
    }
}
