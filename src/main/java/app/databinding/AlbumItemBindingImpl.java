/*
 * Shows one album as a rounded image and a title, and turns taps into view-model calls.
 * setViewModel, or a change in the view model's album LiveData, sets flag bits; executeBindings
 * then reads the current LocalAlbum and pushes its image URL and name into the views. A tap goes
 * through ClickHandler to onClick and opens the album, and a long press goes through
 * LongClickHandler to onLongClick and plays it. The one LiveData is watched in observed slot 0,
 * whose change callbacks reach onFieldChange.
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

import jp.zenraren.android.player.model.Album;
import jp.zenraren.android.player.model.LocalAlbum;

import app.callback.ClickHandler;
import app.callback.LongClickHandler;
import app.ui.qrreader.ImageBindingAdaptersKt;
import app.viewmodel.AlbumViewModel;

public final class AlbumItemBindingImpl extends ImageTitleBinding implements LongClickHandler.LongClickCallback, ClickHandler.ClickCallback {

    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Bits: 1 means the album data changed, 2 the view model was replaced, 4 a full rebind. The
     * all-ones start value is replaced with 4 by the constructor's invalidateAll.
     */
    public long dirtyFlags = -1;

    @Nullable
    public final LongClickHandler longClickListener;

    @Nullable
    public final ClickHandler clickListener;


    public AlbumItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings finds the layout's three bound views: index 0 is the root layout, 1 the
        // image and 2 the title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    // Receives the views of the layout, mapped once
    private AlbumItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[2]);

        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);

        setRootTag(root);
        this.longClickListener = new LongClickHandler(this);
        // Both handlers route back to onClick and onLongClick in this class; executeBindings
        // attaches them to the root layout.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {

        long dirtyFlags;

        // Flags are copied and cleared under the lock, so a change flagged from another thread
        // during this pass survives for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AlbumViewModel viewModel = this.viewModel;
        Album album;

        String urlString = null;
        String albumName = null;

        // Any bit (mask 7) re-reads the album. The LiveData is fetched from the current view model
        // and re-registered in slot 0, so replacing the view model moves observation to the new
        // view model's LiveData. With no view model or no album value, URL and name stay null and
        // the views are cleared.
        if ((dirtyFlags & 7L) != 0L) {
            LiveData<LocalAlbum> albumData = viewModel != null ? viewModel.getAlbumData() : null;
            updateLiveDataRegistration(0, albumData);
            album = albumData != null ? albumData.getValue() : null;
            if (album != null) {
                urlString = album.getImageUrl();
                albumName = album.getAlbumName();
            }
        }

        if ((dirtyFlags & 7L) != 0L) {
            ImageBindingAdaptersKt.loadJacket(this.imageView, urlString);
            TextViewBindingAdapter.setText(this.titleView, albumName);
        }

        // Bit 4 is set only by invalidateAll, so the outline and listeners are applied once per
        // full invalidation. Example: after setViewModel the flags are 2; 2 & 7 is nonzero, so
        // image and title refresh, while 2 & 4 is 0, so the listeners are left as they are.
        if ((dirtyFlags & 4L) != 0L) {

            ImageView imageView = this.imageView;
            // The outline radius is read from a dimension resource through the image view's
            // Resources.
            app.ui.qrreader.ViewExtensionsKtKt.setRoundOutline(imageView, imageView.getResources().getDimension(2131165501));
            this.rootLayout.setOnClickListener(this.clickListener);
            this.rootLayout.setOnLongClickListener(this.longClickListener);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeAlbumData((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * fieldId 0 reports a new LiveData value. Only then is bit 1 set and true returned, which
     * makes the framework schedule a rebind.
     */
    private boolean onChangeAlbumData(LiveData<LocalAlbum> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The position argument is ignored, and a click with no view model bound does nothing.
     */
    @Override
    public final void onClick(int position) {
        AlbumViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.openAlbum();
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 14, the view model, is accepted; any other id returns false so the
        // caller knows nothing was set.
        if (14 == variableId) {
            this.setViewModel((AlbumViewModel)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable AlbumViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        // Notifies property 14 to observers of this binding, then schedules a pass with bit 2 set.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Returns false when no view model is bound, reporting the long click as not handled.
     */
    @Override
    public final boolean onLongClick() {
        boolean handled = false;
        AlbumViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.playAlbum();
            handled = true;
        }
        return handled;
    }
}
