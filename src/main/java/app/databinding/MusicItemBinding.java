/*
 * Binds a LightweightMusicItem, three listeners and a title string onto a row. Each setter stores
 * its value, sets its own dirty bit and requests a rebind. executeBindings later reads and clears
 * the bits under a lock and touches only the views whose inputs changed. The music item drives the
 * artwork, two text views and artistView's visibility. A full rebind (0x20) refreshes everything,
 * including the rounded artwork outline, which no setter triggers.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.qrreader.ImageBindingAdaptersKt;

public final class MusicItemBinding extends ListItemMusicLightweightBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only restricted_img is found by view id; the other numbered slots are located through
        // their binding tags.
        sViewsWithIds.put(jp.zenraren.android.player.R.id.restricted_img, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MusicItemBinding(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // mapBindings fills seven slots: slot 0 is the root ConstraintLayout, slots 1 to 5 are the
        // views passed to the superclass, and slot 6 is restricted_img.
        this(root, bindingComponent, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private MusicItemBinding(android.view.View root, androidx.databinding.DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.artworkView.setTag(null);
        this.menuIconView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.artistView.setTag(null);
        this.durationView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and reset under the lock, so a setter called during binding
        // marks a fresh pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.zenraren.android.player.model.MyPlaylistListItem.LightweightMusicItem musicItem = this.musicItem;
        boolean musicItemIsRestricted = false;
        boolean musicItemIsLocked = false;
        android.view.View.OnLongClickListener itemLongClickListener = this.itemLongClickListener;
        android.view.View.OnClickListener menuClickListener = this.menuClickListener;
        java.lang.String musicItemTitle = null;
        int lockedVisibility = 0;
        android.view.View.OnClickListener itemClickListener = this.itemClickListener;
        java.lang.String musicItemImageUrl = null;
        java.lang.String str = this.title;
        java.lang.String musicItemArtistName = null;

        // Mask 0x21 means the music item changed or a full rebind was requested. A null item
        // leaves the title, artist name and image URL null and restricted false.
        if ((dirtyFlags & 0x21L) != 0) {



                if (musicItem != null) {
                    // read musicItem.imageUrl
                    musicItemImageUrl = musicItem.getImageUrl();
                    // read musicItem.artistName
                    musicItemArtistName = musicItem.getArtistName();
                    // read musicItem.title
                    musicItemTitle = musicItem.getTitle();
                    // read musicItem.isRestricted
                    musicItemIsRestricted = musicItem.isRestricted();
                }
                // Bits 0x40 and 0x80 are set only in the local copy and record which branch was
                // taken, so the forward-lock check below runs only for unrestricted items.
                if ((dirtyFlags & 0x21L) != 0) {
                    if (musicItemIsRestricted) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
        }

        if (((dirtyFlags & 0x21L) != 0)) {
                // locked when restricted, otherwise when forward locked
                musicItemIsLocked = ((dirtyFlags & 0x40L) != 0 && musicItem != null) ? musicItem.isForwardLocked() : false;
                if (musicItemIsRestricted) {
                    musicItemIsLocked = true;
                }
            if((dirtyFlags & 0x21L) != 0) {
                if(musicItemIsLocked) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

            // Example: an unrestricted, forward-locked item sets 0x40, gets true from
            // isForwardLocked() and ends with VISIBLE. An unrestricted, unlocked item gets GONE,
            // and a restricted item is VISIBLE without being asked.
            lockedVisibility = musicItemIsLocked ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // These four views depend only on the music item, so they share the 0x21 mask and are left
        // alone when only a listener or the title changes.
        if ((dirtyFlags & 0x21L) != 0) {
            ImageBindingAdaptersKt.loadJacket(this.artworkView, musicItemImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, musicItemArtistName);
            this.artistView.setVisibility(lockedVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationView, musicItemTitle);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The outline radius is read from a dimension resource and applied only on a full
            // rebind, since no setter affects it.
            app.ui.qrreader.ViewExtensionsKtKt.setRoundOutline(this.artworkView, this.artworkView.getResources().getDimension(2131165501));
        }
        // Each listener is reassigned when its own bit or the full-rebind bit is set; a null
        // listener replaces the previous one.
        if ((dirtyFlags & 0x24L) != 0) {
            this.menuIconView.setOnClickListener(menuClickListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.mboundView0.setOnClickListener(itemClickListener);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.mboundView0.setOnLongClickListener(itemLongClickListener);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // On bit 0x8 the title string becomes artistView's text, separately from artistView's
            // visibility, which follows the music item.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artistView, str);
        }
    }
    // dirty flag
    // 0x1: musicItem, 0x2: itemLongClickListener, 0x4: menuClickListener, 0x8: title,
    // 0x10: itemClickListener, 0x20: full rebind, 0x40-0x200: branches taken while binding
    public long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning 0x20 instead of OR-ing is enough, because every binding block also
                // tests this bit.
                mDirtyFlags = 0x20L;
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
        // Each recognised id goes to its typed setter, where a value of the wrong type fails the
        // cast with ClassCastException; unknown ids return false.
        if (5 == variableId) {
            setMusicItem((jp.zenraren.android.player.model.MyPlaylistListItem.LightweightMusicItem) variable);
        }
        else if (9 == variableId) {
            setItemLongClickListener((android.view.View.OnLongClickListener) variable);
        }
        else if (10 == variableId) {
            setMenuClickListener((android.view.View.OnClickListener) variable);
        }
        else if (7 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (8 == variableId) {
            setItemClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setMusicItem(@Nullable jp.zenraren.android.player.model.MyPlaylistListItem.LightweightMusicItem musicItem) {
        // Same pattern as the other setters: store the field, mark its bit under the lock, notify
        // observers of property 5, then schedule a rebind.
        this.musicItem = musicItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public final void setItemLongClickListener(@Nullable android.view.View.OnLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public final void setMenuClickListener(@Nullable android.view.View.OnClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public final void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public final void setItemClickListener(@Nullable android.view.View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
