/*
 * Binds one local image item. The image's thumbnail and title come from the view model's image
 * LiveData; taps on the container, long presses on it and taps on the secondary image go to the
 * view model. State lives in mDirtyFlags: 0x1 marks a LiveData value change, 0x2 a new view model
 * and 0x4 a full invalidation. setVariable and onFieldChange only set bits and request a rebind,
 * and executeBindings later applies just what those bits cover. The constructor must end with
 * invalidateAll, because the listeners are attached only on a 0x4 pass.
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

import jp.zenraren.android.player.R;

public final class LocalImageItemBindingImpl extends LocalImageItemBinding2 implements app.callback.ClickHandler.ClickCallback, app.callback.LongClickHandler.LongClickCallback {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The guideline views have ids but no binding tags, so mapBindings finds them through this
        // table and puts them in slots 4 and 5.
        sViewsWithIds.put(R.id.hGuide, 4);
        sViewsWithIds.put(R.id.vGuide, 5);
    }
    // listeners
    @Nullable
    public final app.callback.ClickHandler mboundView3;
    @Nullable
    public final app.callback.LongClickHandler mboundView6;
    @Nullable
    public final app.callback.ClickHandler mboundView8;

    public LocalImageItemBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings walks the inflated tree into a six-slot array, and the private constructor
        // picks the slots it needs by index.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }
    private LocalImageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root container, slots 1 and 2 the two images and slot 3 the title; the
        // guideline slots 4 and 5 are not kept.
        super(bindingComponent, root, (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
        );
        // The layout's binding tags are only needed by mapBindings, so clearing them frees each
        // view's tag once the views are mapped.
        this.primaryImage.setTag(null);
        this.secondaryImage.setTag(null);
        this.container.setTag(null);
        this.titleView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        this.mboundView3 = new app.callback.ClickHandler(this, 1);
        this.mboundView6 = new app.callback.LongClickHandler(this);
        this.mboundView8 = new app.callback.ClickHandler(this, 3);
        // Starts a first pass that fills the thumbnail, title and listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: 0x4 alone already selects every branch of
                // executeBindings, because both masks 0x7 and 0x4 contain it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 14 is accepted; any other id leaves the binding untouched and returns
        // false.
        if (14 == variableId) {
            this.mImageViewModel = (app.viewmodel.LocalImageViewModel) variable;
            synchronized(this) {
                // Bit 0x2 makes the next pass re-read imageData from the new view model and
                // re-register its observer, without reattaching listeners.
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeImageViewModelImageData((androidx.lifecycle.LiveData<jp.zenraren.android.player.model.LocalImage>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImageViewModelImageData(androidx.lifecycle.LiveData<jp.zenraren.android.player.model.LocalImage> ImageViewModelImageData, int fieldId) {
        // A LiveData value change arrives with field id 0 and returns true so a rebind follows.
        // Other ids return false and leave the flags alone.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and reset inside the lock, so changes that arrive during this pass
        // set fresh bits for the next one instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String imageViewModelImageDataGetValueTitle = null;
        app.viewmodel.LocalImageViewModel imageViewModel = mImageViewModel;
        java.lang.String imageViewModelImageDataGetValueContentUri = null;
        jp.zenraren.android.player.model.LocalImage imageViewModelImageDataGetValue = null;
        androidx.lifecycle.LiveData<jp.zenraren.android.player.model.LocalImage> imageViewModelImageData = null;

        // Any of the three bits forces a re-read of the chain view model, then imageData, then its
        // value. For example, a LiveData update sets 0x1, and 0x1 & 0x7 = 1; a null at any link
        // leaves the title and URI null.
        if ((dirtyFlags & 0x7L) != 0) {

                // read imageViewModel.imageData
                imageViewModelImageData = (imageViewModel != null) ? imageViewModel.imageData : null;
                // Registering slot 0 again drops the observer on any earlier LiveData, such as one
                // from a replaced view model, and observes the current one; a null LiveData only
                // removes it.
                updateLiveDataRegistration(0, imageViewModelImageData);
                // read imageViewModel.imageData.getValue()
                imageViewModelImageDataGetValue = (imageViewModelImageData != null) ? imageViewModelImageData.getValue() : null;

                if (imageViewModelImageDataGetValue != null) {
                    // read imageViewModel.imageData.getValue().title
                    imageViewModelImageDataGetValueTitle = imageViewModelImageDataGetValue.getTitle();
                    // read imageViewModel.imageData.getValue().contentUri
                    imageViewModelImageDataGetValueContentUri = imageViewModelImageDataGetValue.getContentUri();
                }
        }
        // Null URI and title are passed to the adapters as they are, so a cleared value reaches
        // the views instead of leaving the previous content untouched here.
        if ((dirtyFlags & 0x7L) != 0) {
            app.ui.qrreader.ImageBindingAdaptersKt.loadImageThumb(this.primaryImage, imageViewModelImageDataGetValueContentUri);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, imageViewModelImageDataGetValueTitle);
        }
        // The image setup and the three listeners do not depend on the view model, so they run
        // only on a full invalidation; the listeners read mImageViewModel when they fire.
        if ((dirtyFlags & 0x4L) != 0) {
            ImageViewBindings.applyResource(this.primaryImage, 2131165501, this.primaryImage);
            this.secondaryImage.setOnClickListener(mboundView8);
            this.container.setOnClickListener(mboundView3);
            this.container.setOnLongClickListener(mboundView6);
        }
    }
    /**
     * A long press on the container reads the view model once into a local, shares the image and
     * returns true. With no view model it returns false and does nothing.
     */
    @Override
    public final boolean onLongClick() {
        // localize variables for thread safety
        // imageViewModel != null
        boolean imageViewModelJavaLangObjectNull = false;
        // imageViewModel
        app.viewmodel.LocalImageViewModel imageViewModel = mImageViewModel;

        imageViewModelJavaLangObjectNull = (imageViewModel) != (null);
        if (imageViewModelJavaLangObjectNull) {

            imageViewModel.shareImage();
            return true;
        }
        return false;
    }
    @Override
    public final void onClick(int sourceId) {
        switch(sourceId) {
            // Source id 3 comes from the secondary image's handler and calls emitAction; a null
            // view model makes the tap do nothing.
            case 3: {
                // localize variables for thread safety
                // imageViewModel != null
                boolean imageViewModelJavaLangObjectNull = false;
                // imageViewModel
                app.viewmodel.LocalImageViewModel imageViewModel = mImageViewModel;

                imageViewModelJavaLangObjectNull = (imageViewModel) != (null);
                if (imageViewModelJavaLangObjectNull) {

                    imageViewModel.emitAction();
                }
                break;
            }
            // Source id 1 comes from the container's handler and calls showImage; a null view
            // model makes the tap do nothing.
            case 1: {
                // localize variables for thread safety
                // imageViewModel != null
                boolean imageViewModelJavaLangObjectNull = false;
                // imageViewModel
                app.viewmodel.LocalImageViewModel imageViewModel = mImageViewModel;

                imageViewModelJavaLangObjectNull = (imageViewModel) != (null);
                if (imageViewModelJavaLangObjectNull) {

                    imageViewModel.showImage();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageViewModel.imageData
        flag 1 (0x2L): imageViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
