/*
 * Turns model changes into dirty bits and applies only the views those bits select. A LiveData
 * change reaches onFieldChange and sets its slot's bit, setViewModel sets 8, and invalidateAll
 * sets 16. executeBindings snapshots and clears the bits, reads and re-registers the LiveData
 * named by the mask, then writes the pick mark, row setup and track texts in separate blocks. A
 * tap on the row goes through rowClickListener to onClick, which asks the current model to toggle;
 * the mark changes only when flagData later reports a new value.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.callback.ClickHandler;
import app.ui.qrreader.ImageBindingAdaptersKt;
import app.viewmodel.LocalMusicViewModel;
import jp.zenraren.android.player.model.LocalMusic;
import jp.zenraren.android.player.ui.view.CheckableImageView;

/**
 * Binds list_item_add_my_playlist_music to a LocalMusicViewModel in the manner of VideoItemBinding:
 * the track's jacket, title and artist, its pick mark from flagData (tinted by the guard), and a
 * tap on the row toggles the pick. Dirty bits: 1 flagData, 2 guard, 4 music (LiveData slots 0 to
 * 2), 8 view model, 16 full rebind.
 */
public final class ListItemAddMyPlaylistMusicBindingImpl extends ListItemAddMyPlaylistMusicBinding implements ClickHandler.ClickCallback {
    @NonNull
    public final View rootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final CheckableImageView checkableImage;
    @NonNull
    public final ClickHandler rowClickListener;
    /**
     * The -1 start is overwritten by the constructor's invalidateAll, so the first pass sees only
     * bit 16.
     */
    public long mDirtyFlags = -1L;

    public ListItemAddMyPlaylistMusicBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Five view slots, with no included layouts and no views found only by id.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, null));
    }

    private ListItemAddMyPlaylistMusicBindingImpl(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slots: 0 root, 1 jacket, 2 subtitle, 3 title, 4 pick mark (as in list_item_add_my_playlist_video).
        super(bindingComponent, view, 3);
        this.rootLayout = (View) bindings[0];
        this.imageView = (ImageView) bindings[1];
        this.subtitleView = (TextView) bindings[2];
        this.titleView = (TextView) bindings[3];
        this.checkableImage = (CheckableImageView) bindings[4];
        this.rootLayout.setTag(null);
        this.imageView.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        this.checkableImage.setTag(null);
        setRootTag(view);
        // onClick ignores the id because this is the only handler.
        this.rowClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId) {
        // The model is read at tap time, so a replaced model needs no new listener; with no model
        // the tap does nothing.
        LocalMusicViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.toggle();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LocalMusicViewModel viewModel = this.mViewModel;
        Boolean checkedValue = null;
        Boolean lockedValue = null;
        LocalMusic music = null;
        // 27 is bits 1, 2, 8 and 16. Either flag change re-reads both values because the tint
        // needs both, while a music change (bit 4) leaves the mark alone.
        if ((dirtyFlags & 27) != 0) {
            LiveData<Boolean> flagData = viewModel != null ? viewModel.getFlagData() : null;
            LiveData<Boolean> guard = viewModel != null ? viewModel.getGuard() : null;
            updateLiveDataRegistration(0, flagData);
            updateLiveDataRegistration(1, guard);
            checkedValue = flagData != null ? flagData.getValue() : null;
            lockedValue = guard != null ? guard.getValue() : null;
        }
        // 28 is bits 4, 8 and 16: a new track, a new model or a full rebind.
        if ((dirtyFlags & 28) != 0) {
            LiveData<LocalMusic> musicData = viewModel != null ? viewModel.getMusic() : null;
            updateLiveDataRegistration(2, musicData);
            music = musicData != null ? musicData.getValue() : null;
        }
        // Same mask as the first block, so checkedValue and lockedValue were filled in whenever
        // this runs.
        if ((dirtyFlags & 27) != 0) {
            // safeUnbox turns a null flag into false, so an unset flagData shows the unchecked
            // drawable, while the tint adapter still gets the raw, possibly null, Booleans.
            boolean checked = ViewDataBinding.safeUnbox(checkedValue);
            Drawable drawable = AppCompatResources.getDrawable(this.checkableImage.getContext(), checked ? 2131231017 : 2131231031);
            ImageViewBindingAdapter.setImageDrawable(this.checkableImage, drawable);
            ImageBindingAdaptersKt.bindAddPlaylistIconTint(this.checkableImage, lockedValue, checkedValue);
        }
        // Only on a full rebind, because neither the click listener nor the rounded outline
        // depends on the model.
        if ((dirtyFlags & 16) != 0) {
            this.rootLayout.setOnClickListener(this.rowClickListener);
            app.ui.qrreader.ViewExtensionsKtKt.setRoundOutline(this.imageView, this.imageView.getResources().getDimension(2131165501));
        }
        if ((dirtyFlags & 28) != 0) {
            // With no track, null is passed to the jacket loader and to both texts.
            ImageBindingAdaptersKt.loadJacket(this.imageView, music != null ? music.getImageUrl() : null);
            TextViewBindingAdapter.setText(this.titleView, music != null ? music.getTitle() : null);
            TextViewBindingAdapter.setText(this.subtitleView, music != null ? music.getArtistName() : null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes (fieldId 0) from slots 0 to 2 count; anything else is reported
        // as unhandled.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            // Example: a guard change comes from slot 1, so 1 << 1 = 2 is set; 2 is in mask 27 but
            // not 28, so only the mark is redrawn.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 14, the id setViewModel announces, is accepted; others return false.
        if (14 != variableId) {
            return false;
        }
        setViewModel((LocalMusicViewModel) variable);
        return true;
    }

    @Override
    public final void setViewModel(@Nullable LocalMusicViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 8 is in both masks, so all three LiveData are read and registered again against
            // the new model.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
