/*
 * Binds a clickable ConstraintLayout row to a ProgressTitleState view model: the root gets a click
 * listener once, and each click calls clear() on whatever view model is set at that moment.
 * setViewModel only stores the model and marks flag 0x1, while executeBindings acts solely on the
 * initial-binding flag 0x2, so swapping the model needs no view update.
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

import app.callback.ClickHandler;
import app.viewmodel.ProgressTitleState;
import jp.zenraren.android.player.R;

public final class ConstraintClickBinding extends app.databinding.ActionBindingBase implements ClickHandler.ClickCallback {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @Nullable
    public final ClickHandler mCallback133;
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout mboundView0;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconShareView, 1);
        sViewsWithIds.put(R.id.stubTarget, 2);
    }

    public ConstraintClickBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings fills three slots: the root at 0 and the ids from sViewsWithIds at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ConstraintClickBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ImageView iconShareView = (ImageView) bindings[1];
        TextView stubTarget = (TextView) bindings[2];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag that marked this view for lookup during mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback133 = new ClickHandler(this, 1);
        // Sets flag 0x2 so the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only variable id 14 is accepted; any other id returns false so the caller knows it was
        // not handled.
        if (14 == variableId) {
            setViewModel((ProgressTitleState) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ProgressTitleState ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only after invalidateAll; a view model change alone (0x1) skips it, which is enough
        // because the listener reads mViewModel at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback133);
        }
    }

    @Override
    public final void onClick(int sourceId) {
        // sourceId is not consulted, since the only callback is created with id 1.
        ProgressTitleState viewModel = mViewModel;
        // A click before any view model is set does nothing.
        if (viewModel != null) {
            viewModel.clear();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): initial binding
    flag mapping end*/
}
