/*
 * Binds one media info item, but no model data reaches any view; it only routes a thumbnail tap to
 * the model's event LiveData. The constructor maps the views, creates one click handler and calls
 * invalidateAll. The first executeBindings then attaches that handler, and later taps reach
 * onClick, which reads mediaInfoViewModel at tap time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ClickHandler;
import jp.zenraren.android.player.R;
import jp.zenraren.android.player.model.Event;
import jp.zenraren.android.player.ui.viewmodel.ItemMediaInfoViewModel;

/**
 * Binds a media info item. A tap on the thumbnail posts an event to
 * mediaInfoViewModel; nothing else is bound from the model.
 */
public final class ItemMediaInfoBinding extends MediaInfoBinding implements ClickHandler.ClickCallback {
    /**
     * Views found by id rather than by a binding tag: small_video_thumb is placed in slot 2 of the
     * bindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ClickHandler mCallback111;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.small_video_thumb, 2);
    }

    public ItemMediaInfoBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Three slots: 0 is the ConstraintLayout root, 1 the ImageView and 2 the RecyclerView
        // found through sViewsWithIds.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // Receives the views mapped once by the public constructor
    private ItemMediaInfoBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slots 1 and 2 go to the superclass constructor as the two child views.
        super(bindingComponent, root
                , (ImageView) bindings[1]
                , (RecyclerView) bindings[2]
        );
        this.thumbnail.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // listeners
        mCallback111 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit executeBindings tests, so this bit is what gets the click
            // listener attached.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setMediaInfoViewModel((ItemMediaInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setMediaInfoViewModel(@Nullable ItemMediaInfoViewModel MediaInfoViewModel) {
        this.mediaInfoViewModel = MediaInfoViewModel;
        synchronized (this) {
            // 0x1 is never tested in executeBindings, so a new model schedules a pass that changes
            // no view. Taps still use the new model, because onClick reads it when it fires.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so there is nothing to react to.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.thumbnail.setOnClickListener(mCallback111);
        }
    }

    /**
     * The callback id is ignored, since there is only one handler.
     */
    @Override
    public final void onClick(int callbackArg_0) {
        // localize variables for thread safety
        // mediaInfoViewModel
        ItemMediaInfoViewModel mediaInfoViewModel = this.mediaInfoViewModel;
        // mediaInfoViewModel != null
        boolean mediaInfoViewModelJavaLangObjectNull = false;



        mediaInfoViewModelJavaLangObjectNull = (mediaInfoViewModel) != (null);
        if (mediaInfoViewModelJavaLangObjectNull) {



            // Each tap wraps Unit in a new Event. With no model set, the tap is ignored.
            mediaInfoViewModel.getMediaInfoEvents().setValue(new Event<>(kotlin.Unit.INSTANCE));
        }
    }
}
