/*
 * Binds a LocalImageViewModel to an image list item. It loads a thumbnail from the image's content
 * URI, shows its title, decides whether the title is visible and rounds the image outline. The
 * image data LiveData of the view model is observed under local id 0 and sets bit 1; setLocalImage
 * sets bit 2 and invalidateAll sets bit 4. executeBindings applies the views that each bit
 * combination covers. A tap on the root layout calls showImage and a long press calls shareImage.
 */
package app.databinding;

import android.util.SparseIntArray;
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

import jp.zenraren.android.player.model.ImageKtKt;
import jp.zenraren.android.player.model.LocalImage;

public final class LocalImageItemBinding extends LocalImageItemBaseBinding implements ClickHandler.ClickCallback, LongClickHandler.LongClickCallback {
    @Nullable
    public static final SparseIntArray viewIdVisibilityMap;
    /**
     * Bit 1 is the image data, 2 the view model and 4 a full rebind; -1 at the start keeps a
     * rebind pending until the first executeBindings.
     */
    public long dirtyFlags = -1;
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final ClickHandler clickListener;
    @Nullable
    public final LongClickHandler longClickListener;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdVisibilityMap = sparseIntArray;
        // Places the view with this id in slot 3, which is handed to the superclass as the
        // ComposeView.
        sparseIntArray.put(2131362731, 3);
    }

    public LocalImageItemBinding(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Four slots: 0 the root ConstraintLayout, 1 the image view, 2 the title, 3 the
        // ComposeView.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIdVisibilityMap));
    }

    // The layout's views are resolved first so they can be handed to the superclass constructor.
    private LocalImageItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (ImageView) bindings[1],
                (ComposeView) bindings[3],
                (TextView) bindings[2]);

        this.imageView.setTag(null);
        // The root layout is kept in its own field because it receives the click and long-click
        // listeners.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(view);
        this.clickListener = new ClickHandler(this, 1);
        // The long-click handler carries no id, as onLongClick has a single path.
        this.longClickListener = new LongClickHandler(this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the image data LiveData, is observed; other ids return false.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeLocalImageImageData((LiveData) object, fieldId);
    }

    private boolean onChangeLocalImageImageData(LiveData<LocalImage> localImageImageData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 14 sets the view model; other ids return false.
        if (14 != variableId) {
            return false;
        }
        setLocalImage((LocalImageViewModel) variable);
        return true;
    }


    @Override
    public void setLocalImage(@Nullable LocalImageViewModel localImage) {
        this.localImage = localImage;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        LocalImage localImage;
        long flags;
        int titleVisibility = 0;
        String contentUri = null;
        String title = null;
        // Snapshots and clears the flags under the lock, so changes made during binding schedule a
        // fresh pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LocalImageViewModel localModel = this.localImage;
        if ((flags & 7) != 0) {
            // Visibility is recomputed only when the view model changes or on a full rebind.
            // A change of the image data alone (flag 1) does not recompute it.
            if ((6 & flags) != 0) {
                // True only for an image that is present and that isPakImage rejects. Example:
                // with a pak image, showInsteadImage stays false and titleVisibility becomes 8
                // (View.GONE); a non-pak image leaves it at 0 (View.VISIBLE). A null view model or
                // a null image also yields GONE.
                boolean showInsteadImage = false;
                if (localModel != null) {
                    LocalImage image = localModel.getImageData().getValue();
                    if (image != null && !ImageKtKt.isPakImage(image)) {
                        showInsteadImage = true;
                    }
                }
                if ((6 & flags) != 0) {
                    if (showInsteadImage) {
                        flags |= 16;
                    } else {
                        flags |= 8;
                    }
                }
                if (!showInsteadImage) {
                    titleVisibility = 8;
                }
            }
            // Registers the image data LiveData under slot 0 and reads its current value; the
            // title and content URI stay null when the model, the LiveData or its value is
            // missing.
            LiveData<LocalImage> imageData = localModel != null ? localModel.getImageData() : null;
            updateLiveDataRegistration(0, imageData);
            localImage = imageData != null ? imageData.getValue() : null;
            if (localImage != null) {
                title = localImage.getTitle();
                contentUri = localImage.getContentUri();
            }
        } else {
            localImage = null;
        }
        // Any of bits 1, 2 and 4 reloads the thumbnail and the title; a change to the image data
        // alone (bit 1) reaches this but not the visibility update below.
        if ((7 & flags) != 0) {
            ImageBindingAdaptersKt.loadImageThumb(this.imageView, contentUri);
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((6 & flags) != 0) {
            this.titleView.setVisibility(titleVisibility);
        }
        if ((4 & flags) != 0) {
            // The outline and the listeners are set once per full rebind; the corner size comes
            // from a dimension resource read through the image view's resources.
            app.ui.qrreader.ViewExtensionsKtKt.setRoundOutline(this.imageView, this.imageView.getResources().getDimension(2131165501));
            this.rootLayout.setOnClickListener(this.clickListener);
            this.rootLayout.setOnLongClickListener(this.longClickListener);
        }
    }

    @Override // app.callback.ClickHandler.ClickCallback
    public void onClick(int id) {
        // The view model is copied to a local before the null check; with none set, the tap does
        // nothing.
        LocalImageViewModel localModel = this.localImage;
        if (localModel != null) {
            localModel.showImage();
        }
    }

    @Override // app.callback.LongClickHandler.LongClickCallback
    public boolean onLongClick() {
        // Returns true only when a view model handled the long press by sharing the image;
        // otherwise it returns false, so the long press is not reported as consumed.
        LocalImageViewModel localModel = this.localImage;
        if (localModel != null) {
            localModel.shareImage();
            return true;
        }
        return false;
    }
}
