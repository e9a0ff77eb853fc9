/*
 * Binds the album header from an AlbumDetailViewModel through two LiveData: the album detail feeds
 * the artwork, title and artist, and a second LiveData feeds the count text. The setters and
 * LiveData callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later
 * snapshots those bits and rewrites only the views whose mask matches. Both button listeners read
 * mViewModel when clicked, so swapping the view model needs no new listeners.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.viewmodel.AlbumDetailViewModel;
import jp.zenraren.android.player.model.LocalAlbum;
import jp.zenraren.android.player.model.LocalAlbumDetail;

/**
 * Binds the local album header (layout local_album_header): artwork, album name, artist and the
 * contents count from the view model's album detail; the back button calls shuffle() (the
 * header's pop-back event) and the menu button play() (its album-contents event).
 */
public final class LocalAlbumHeaderBindingImpl extends LocalAlbumHeaderBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView artistText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageButton menuButton;

    public LocalAlbumHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots with no includes and no id-only views: index 0 is the root LinearLayout, 1
        // the artwork, 2 to 4 the texts, 5 the back button and 6 the menu button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    private LocalAlbumHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed LiveData: slot 0 the album detail, slot 1 the count text.
        super(bindingComponent, root, 2, (ImageView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        this.artworkView.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.artistText = (TextView) bindings[3];
        this.artistText.setTag(null);
        this.countText = (TextView) bindings[4];
        this.countText.setTag(null);
        this.backButton = (ImageButton) bindings[5];
        this.backButton.setTag(null);
        this.menuButton = (ImageButton) bindings[6];
        this.menuButton.setTag(null);
        // With no view model set, a click does nothing.
        this.backButton.setOnClickListener(v -> {
            AlbumDetailViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.shuffle();
            }
        });
        this.menuButton.setOnClickListener(v -> {
            AlbumDetailViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.play();
            }
        });
        setRootTag(root);
        // Queues the first pass; 0x8 lies in both masks of executeBindings, so every view is
        // written once even before a view model is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, since 0x8 alone already selects every update.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 14 is handled; any other id returns false.
        if (14 == variableId) {
            setViewModel((AlbumDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable AlbumDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x4 is in both 0xd and 0xe, so a new view model rewrites every bound view and
            // re-registers both LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the album detail, slot 1 the count text; either change rebinds the views.
        if (fieldId == 0 && (localFieldId == 0 || localFieldId == 1)) {
            synchronized (this) {
                // Example: a count update arrives as localFieldId 1 and sets 0x2, which matches
                // 0xe but not 0xd, so only countText is rewritten.
                mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change arriving mid-pass sets fresh bits and
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlbumDetailViewModel viewModel = mViewModel;
        // 0xd is 0x1, 0x4 and 0x8: the detail changed, the view model changed or everything was
        // invalidated.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<LocalAlbumDetail> albumDetailLive = viewModel != null ? viewModel.getAlbumDetail() : null;
            // Passing null when the view model is absent drops the observer from a previous view
            // model's LiveData.
            updateLiveDataRegistration(0, albumDetailLive);
            LocalAlbumDetail albumDetail = albumDetailLive != null ? albumDetailLive.getValue() : null;
            LocalAlbum album = albumDetail != null ? albumDetail.getAlbum() : null;
            // A missing view model, detail or album reaches the adapter as a null URL and null
            // texts.
            app.ui.qrreader.ImageBindingAdaptersKt.loadJacket(this.artworkView, album != null ? album.getImageUrl() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, album != null ? album.getAlbumName() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artistText, album != null ? album.getArtistName() : null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            LiveData<?> countLive = viewModel != null ? viewModel.getMediatedState() : null;
            updateLiveDataRegistration(1, countLive);
            Object count = countLive != null ? countLive.getValue() : null;
            // A null count clears the text; any other value shows its toString().
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, count != null ? count.toString() : null);
        }
    }

    // dirty flags: 0x1 album detail, 0x2 count text, 0x4 view model, 0x8 full invalidation
    public long mDirtyFlags = 0xffffffffffffffffL;
}
