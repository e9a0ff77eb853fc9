/*
 * Attaches two click handlers on each full invalidation and routes every click to whichever view
 * model is current at that moment. Setting a new view model therefore only marks a dirty bit and
 * needs no view updates. Dirty bit 1 records a view-model change and bit 2 an invalidation;
 * executeBindings acts only on bit 2. Handler ids 1 and 2 tell onClick which button was pressed.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.callback.ClickHandler;
import jp.zenraren.android.player.model.Event;
import jp.zenraren.android.player.ui.viewmodel.HeaderPlaybackButtonsViewModel;

/**
 * Binds two buttons to the view model. A click posts a new Event carrying Unit: the first
 * button feeds primaryButtonEvents and the second feeds secondaryButtonEvents.
 */
public final class ListHeaderPlaybackButtonsBindingImpl extends ListHeaderPlaybackButtonsBinding implements ClickHandler.ClickCallback {
    /**
     * Bit 1 comes from setViewModel and bit 2 from invalidateAll; the value is read and cleared
     * under this object's lock.
     */
    public long dirtyFlags;
    @Nullable
    public final ClickHandler nextListener;
    @Nullable
    public final ClickHandler prevListener;

    public ListHeaderPlaybackButtonsBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, (ViewDataBinding.IncludedLayouts) null, (android.util.SparseIntArray) null));
    }

    private ListHeaderPlaybackButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root layout, slot 1 the first button and slot 2 the second button.
        super(bindingComponent, root, (MaterialButton) bindings[1], (MaterialButton) bindings[2], (ConstraintLayout) bindings[0]);
        this.dirtyFlags = -1L;
        this.firstButton.setTag((Object) null);
        this.secondButton.setTag((Object) null);
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        // nextListener carries id 2 and is attached to the second button; prevListener carries id
        // 1 and is attached to the first button.
        this.nextListener = new ClickHandler(this, 2);
        this.prevListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (14 != variableId) {
            return false;
        }
        setViewModel((HeaderPlaybackButtonsViewModel) value);
        return true;
    }

    @Override
    public void onClick(int id) {
        // An unknown id or a null view model leaves the click without effect; the view model is
        // read at click time.
        if (id == 1) {
            HeaderPlaybackButtonsViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.getPrimaryButtonEvents().setValue(new Event<>(kotlin.Unit.INSTANCE));
            }
        } else if (id == 2) {
            HeaderPlaybackButtonsViewModel viewModel2 = this.viewModel;
            if (viewModel2 != null) {
                viewModel2.getSecondaryButtonEvents().setValue(new Event<>(kotlin.Unit.INSTANCE));
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after construction the flags are 2, so both listeners are attached. A later
        // setViewModel sets only bit 1, so this pass clears it and changes nothing.
        if ((dirtyFlags2 & 2) != 0) {
            this.firstButton.setOnClickListener(this.prevListener);
            this.secondButton.setOnClickListener(this.nextListener);
        }
    }

    @Override
    public void setViewModel(@Nullable HeaderPlaybackButtonsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
