/*
 * Binds one artist list item to an ItemLocalArtistViewModel. The artist LiveData fills titleText,
 * the value of getArtistNameLiveData goes to loadArtistThumb for imageView, and a click on the
 * root posts the current artist as an Event. setViewModel and each observed LiveData set their own
 * bit in dirtyFlags. executeBindings then takes and clears those bits and reapplies only the views
 * whose masks match.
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

import app.callback.ClickHandler;
import app.ui.qrreader.ImageBindingAdaptersKt;
import app.viewmodel.ItemLocalArtistViewModel;
import jp.zenraren.android.player.model.Artist;
import jp.zenraren.android.player.model.Event;
import jp.zenraren.android.player.model.LocalArtist;

public final class ArtistItemBinding extends ImageTextBinding2 implements ClickHandler.ClickCallback {
    // Bit flags marking which bindings need to be re-evaluated.
    public long dirtyFlags;
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final ClickHandler callback;

    public ArtistItemBinding(@NonNull View view, @Nullable DataBindingComponent component) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, null));
    }

    private ArtistItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (ImageView) bindings[1], (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.setRootTag(view);
        // The handler gets this binding and source id 1. executeBindings installs it as the root's
        // click listener, and onClick ignores the id.
        this.callback = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long l;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so a change that arrives later in
            // this method sets fresh bits and schedules another pass.
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ItemLocalArtistViewModel itemLocalArtistViewModel = this.mViewModel;
        String imageUrl = null;
        String artistName;
        // 0xD (bits 1, 4, 8) recomputes the title and 0xE (bits 2, 4, 8) the image. For example,
        // flags 2 give 2 & 0xD = 0, so the title is left as it is, and 2 & 0xE = 2, so only the
        // thumbnail is reloaded.
        if ((l & 0xFL) != 0L) {
            if ((l & 0xDL) != 0L) {
                LiveData artistData = itemLocalArtistViewModel != null ? itemLocalArtistViewModel.getArtistLiveData() : null;
                this.updateLiveDataRegistration(0, artistData);
                Artist artist = artistData != null ? (LocalArtist) artistData.getValue() : null;
                artistName = artist != null ? artist.getArtistName() : null;
            } else {
                artistName = null;
            }
            if ((l & 0xEL) != 0L) {
                LiveData imageUrlData = itemLocalArtistViewModel != null ? itemLocalArtistViewModel.getArtistNameLiveData() : null;
                this.updateLiveDataRegistration(1, imageUrlData);
                if (imageUrlData != null) {
                    imageUrl = (String) imageUrlData.getValue();
                }
            }
        } else {
            artistName = null;
        }
        if ((l & 0xEL) != 0L) {
            ImageBindingAdaptersKt.loadArtistThumb(this.imageView, imageUrl);
        }
        // Only invalidateAll sets bit 8, so the outline radius and the click listener are applied
        // on a full rebind and not on each data change.
        if ((l & 0x8L) != 0L) {
            ImageView imageView = this.imageView;
            app.ui.qrreader.ViewExtensionsKtKt.setRoundOutline(imageView, imageView.getResources().getDimension(2131165502));
            this.rootLayout.setOnClickListener(this.callback);
        }
        if ((l & 0xDL) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, artistName);
        }
    }

    @Override
    public final void onClick(int sourceId) {
        ItemLocalArtistViewModel itemLocalArtistViewModel = this.mViewModel;
        if (itemLocalArtistViewModel != null) {
            LocalArtist localArtist = itemLocalArtistViewModel.getArtistLiveData().getValue();
            if (localArtist != null) {
                itemLocalArtistViewModel.getArtistEventLiveData().setValue(new Event<>(localArtist));
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 8 alone matches both 0xD and 0xE, so every view is
            // recomputed.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 maps to bit 1 and local field 1 to bit 2, and only for field id 0.
        // Returning true tells the base class to rerun the bindings.
        if (localFieldId != 0) {
            if (localFieldId != 1) return false;
            if (fieldId != 0) return false;
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 1L;
            return true;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (14 != variableId) {
            return false;
        }
        this.setViewModel((ItemLocalArtistViewModel) variable);
        return true;
    }

    @Override
    public final void setViewModel(@Nullable ItemLocalArtistViewModel itemLocalArtistViewModel) {
        this.mViewModel = itemLocalArtistViewModel;
        synchronized (this) {
            // Bit 4 lies in both masks, so both LiveData are read and registered again from the
            // new model. A null model binds null values.
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }
}
