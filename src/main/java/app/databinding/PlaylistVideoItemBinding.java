/*
 * Binds one playlist video row to a LightweightVideoItem and three listeners passed in from
 * outside. Each of the four setters stores its value, sets its own dirty bit, reports its variable
 * id and requests a rebind. executeBindings then touches only the views whose mask includes a set
 * bit, with bit 0x10 standing for a full pass. No LiveData is observed, so the row changes only
 * through a setter or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.qrreader.ImageBindingAdaptersKt;
import jp.zenraren.android.player.model.MyPlaylistListItem;

public final class PlaylistVideoItemBinding extends ListItemVideoLightweightBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 5 is found by view id; slots 0 to 4 are found by binding tag and have their tags
        // cleared below.
        sViewsWithIds.put(2131362869, 5);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public PlaylistVideoItemBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private PlaylistVideoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[2], (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[3]
            );
        this.thumbnailView.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.durationView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit 0x10 is in every mask used by executeBindings. The first
                // pass therefore loads the item, sets the outline and attaches all three
                // listeners.
                mDirtyFlags = 0x10L;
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
        // Variable ids map to setters: 5 is the item, 8 the item click, 9 the long click and 10
        // the action click. An unlisted id returns false, and a value of the wrong type throws
        // ClassCastException.
        if (5 == variableId) {
            setItem((MyPlaylistListItem.LightweightVideoItem) variable);
        }
        else if (9 == variableId) {
            setOnItemLongClickListener((View.OnLongClickListener) variable);
        }
        else if (10 == variableId) {
            setOnActionClickListener((View.OnClickListener) variable);
        }
        else if (8 == variableId) {
            setOnItemClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable MyPlaylistListItem.LightweightVideoItem Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 is only in the 0x11 mask, so a new item reloads the image and texts but
            // leaves the listeners alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public final void setOnItemClickListener(@Nullable View.OnClickListener OnItemClickListener) {
        this.onItemClickListener = OnItemClickListener;
        synchronized(this) {
            // Example: setting only this listener leaves 0x8, which hits only the 0x18 mask. The
            // next pass then just reassigns the root layout's click listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public final void setOnItemLongClickListener(@Nullable View.OnLongClickListener OnItemLongClickListener) {
        this.onItemLongClickListener = OnItemLongClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public final void setOnActionClickListener(@Nullable View.OnClickListener OnActionClickListener) {
        this.onActionClickListener = OnActionClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because this binding registers no LiveData or observable.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyPlaylistListItem.LightweightVideoItem item = this.item;
        // The strings start as null, so a null item passes null to the image loader and to both
        // text setters.
        String itemArtistNameString = null;
        String itemThumbnailString = null;
        View.OnLongClickListener onItemLongClickListener = this.onItemLongClickListener;
        View.OnClickListener onActionClickListener = this.onActionClickListener;
        View.OnClickListener onItemClickListener = this.onItemClickListener;
        String itemTitleString = null;

        if ((dirtyFlags & 0x11L) != 0) {
            if (item != null) {
                // read item.artistName
                itemArtistNameString = item.getArtistName();
                // read item.title
                itemTitleString = item.getTitle();
                // read item.thumbnail
                itemThumbnailString = item.getThumbnail();
            }
        }
        // Guarded by 0x14: the action listener's own bit or a full rebind.
        if ((dirtyFlags & 0x14L) != 0) {
            this.thumbnailView.setOnClickListener(onActionClickListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            ImageBindingAdaptersKt.loadVideoThumb(this.iconView, itemThumbnailString);
            TextViewBindingAdapter.setText(this.titleView, itemArtistNameString);
            TextViewBindingAdapter.setText(this.durationView, itemTitleString);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The outline size comes from a dimension resource, depends on no variable and is set
            // once per full rebind.
            app.ui.qrreader.ViewExtensionsKtKt.setRoundOutline(this.iconView, this.iconView.getResources().getDimension(2131165501));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.rootLayout.setOnClickListener(onItemClickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Listeners are passed through as given, so a null listener removes the previous one.
            this.rootLayout.setOnLongClickListener(onItemLongClickListener);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): onItemLongClickListener
        flag 2 (0x4L): onActionClickListener
        flag 3 (0x8L): onItemClickListener
        flag 4 (0x10L): null
    flag mapping end*/
}
