/*
 * Binds one row of a local image list to a LocalImageViewModel: a thumbnail, artist and title
 * texts, a play button, and a compose view whose visibility follows the model. Setting the view
 * model, or a change in its image LiveData, only sets bits in dirtyFlags. executeBindings reads
 * those flags once, then loads the image data, sets texts and visibilities, and attaches listeners
 * on a full rebind. Clicks come back through onClick, keyed by the source id each ClickHandler was
 * built with, and a long click on the row reaches onLongClick.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.callback.ClickHandler;
import app.callback.LongClickHandler;
import app.ui.qrreader.ImageBindingAdaptersKt;
import app.viewmodel.LocalImageViewModel;
import jp.zenraren.android.player.model.LocalImage;

public final class ListItemImageLocalSingleLineBindingImpl extends ComposeViewBinding implements LongClickHandler.LongClickCallback, ClickHandler.ClickCallback {
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final LongClickHandler longClickListener;
    @Nullable
    public final ClickHandler playClickListener;
    @Nullable
    public final ClickHandler rowClickListener;
    // 0x1: image data changed, 0x2: view model changed, 0x4: full rebind
    public long dirtyFlags = -1L;

    public ListItemImageLocalSingleLineBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Six slots and no include or id tables: the root at 0, images at 1 and 5, the compose
        // view at 2, and texts at 3 and 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }
    private ListItemImageLocalSingleLineBindingImpl(DataBindingComponent bindingComponent,
                            View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (ComposeView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.firstImageView.setTag(null);
        this.secondImageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.composeView.setTag(null);
        this.firstTextView.setTag(null);
        this.secondTextView.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so that the first full rebind can attach them. Ids 1 and 3
        // are the values onClick switches on.
        longClickListener = new LongClickHandler(this);
        playClickListener = new ClickHandler(this, 3);
        rowClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces any partial bits, and every block in executeBindings tests a mask
                // that includes it.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 14 is the contents view model. Any other id is ignored and reported with
        // false.
        if (14 == variableId) {
            setContentsViewModel((LocalImageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setContentsViewModel(@Nullable LocalImageViewModel ContentsViewModel) {
        this.contentsViewModel = ContentsViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelImageData((LiveData<?>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelImageData(LiveData<?> ViewModelImageData, int fieldId) {
        // Only a whole-value change of the image LiveData (fieldId 0) sets bit 0x1 and schedules a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and zeroed together under the lock, so a change that arrives
            // mid-pass triggers another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LocalImageViewModel contentsViewModel = this.contentsViewModel;
        int viewModelIsImageValidVisibility = 0;
        String viewModelImageDataContentUri = null;
        int viewModelImageStateVisibility;
        String viewModelImageDataArtistName;
        String viewModelImageDataTitle;

        if ((dirtyFlags & 0x7L) != 0) {
            // 0x6 means the view model was set or a full rebind was requested. Only then are both
            // visibilities recomputed; a bare image-data change (0x1) leaves them as they were.
            long viewModelFlags = dirtyFlags & 0x6L;
            if (viewModelFlags != 0) {
                boolean viewModelHasNonPakImage;
                boolean viewModelIsImageValid;
                if (contentsViewModel != null) {
                    LocalImage viewModelImageStateValue = contentsViewModel.getImageData().getValue();
                    // Worked case: a null value gives false, which hides the second text. A value
                    // that isPakImage accepts also hides it.
                    viewModelHasNonPakImage = viewModelImageStateValue != null && !jp.zenraren.android.player.model.ImageKtKt.isPakImage(viewModelImageStateValue);
                    viewModelIsImageValid = contentsViewModel.isImageValid();
                } else {
                    viewModelHasNonPakImage = false;
                    viewModelIsImageValid = false;
                }
                if (viewModelFlags != 0) {
                    dirtyFlags |= viewModelHasNonPakImage ? 0x10L : 0x8L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= viewModelIsImageValid ? 0x40L : 0x20L;
                }
                // Worked case: isImageValid true shows the compose view, and false sets it to
                // GONE.
                viewModelIsImageValidVisibility = viewModelIsImageValid ? View.VISIBLE : View.GONE;
                viewModelImageStateVisibility = viewModelHasNonPakImage ? View.VISIBLE : View.GONE;
            } else {
                viewModelIsImageValidVisibility = 0;
                viewModelImageStateVisibility = 0;
            }

            LiveData<?> viewModelImageData;
            if (contentsViewModel != null) {
                viewModelImageData = contentsViewModel.getImageData();
            } else {
                viewModelImageData = null;
            }

            // Slot 0 is re-registered on each pass, so a replaced view model's image data is
            // observed. A null view model unregisters it.
            updateLiveDataRegistration(0, viewModelImageData);

            LocalImage viewModelImageDataValue;
            if (viewModelImageData != null) {
                viewModelImageDataValue = (LocalImage) viewModelImageData.getValue();
            } else {
                viewModelImageDataValue = null;
            }

            // With a null value, all three strings stay null, so both texts are cleared and the
            // thumbnail loader receives a null URI.
            if (viewModelImageDataValue != null) {
                viewModelImageDataTitle = viewModelImageDataValue.getTitle();
                viewModelImageDataArtistName = viewModelImageDataValue.getArtistName();
                viewModelImageDataContentUri = viewModelImageDataValue.getContentUri();
            } else {
                viewModelImageDataArtistName = null;
                viewModelImageDataTitle = null;
            }
        } else {
            viewModelImageStateVisibility = 0;
            viewModelImageDataArtistName = null;
            viewModelImageDataTitle = null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for any of the three bits, including a bare image-data change.
            ImageBindingAdaptersKt.loadImageThumb(this.firstImageView, viewModelImageDataContentUri);
            TextViewBindingAdapter.setText(this.firstTextView, viewModelImageDataArtistName);
            TextViewBindingAdapter.setText(this.secondTextView, viewModelImageDataTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            ImageView firstImageView = this.firstImageView;
            // The corner radius comes from a dimension resource. It and the listeners do not
            // depend on data, so they are set only on a full rebind.
            app.ui.qrreader.ViewExtensionsKtKt.setRoundOutline(firstImageView, firstImageView.getResources().getDimension(2131165501));
            this.secondImageView.setOnClickListener(this.playClickListener);
            this.rootLayout.setOnClickListener(this.rowClickListener);
            this.rootLayout.setOnLongClickListener(this.longClickListener);
        }
        // Visibility is written only under 0x6, which pairs with the recomputation guarded by the
        // same mask above.
        if ((dirtyFlags & 0x6L) != 0) {
            this.composeView.setVisibility(viewModelIsImageValidVisibility);
            this.secondTextView.setVisibility(viewModelImageStateVisibility);
        }
    }

    @Override
    public final void onClick(int sourceId) {
        // With no view model set, clicks do nothing.
        LocalImageViewModel contentsViewModel = this.contentsViewModel;
        switch(sourceId) {
            // Source 1 is the row listener on rootLayout, and source 3 is the play listener on
            // secondImageView.
            case 1: {
                if (contentsViewModel != null) {
                    contentsViewModel.showImage();
                }
                break;
            }
            case 3: {
                if (contentsViewModel != null) {
                    contentsViewModel.emitAction();
                }
                break;
            }
        }
    }

    @Override
    public final boolean onLongClick() {
        LocalImageViewModel contentsViewModel = this.contentsViewModel;
        // Returns true, consuming the long click, only when a view model handled it. Otherwise
        // false lets the view's default long-click handling proceed.
        if (contentsViewModel != null) {
            contentsViewModel.shareImage();
            return true;
        }
        return false;
    }
}
