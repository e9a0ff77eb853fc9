/*
 * Shows a settings item's description and title in two text views and turns a tap on the row into
 * an event. setViewModel or invalidateAll set flag bits, executeBindings copies the view model's
 * plain fields into the views, and onClick posts an Event wrapping the item to the view model's
 * mutableEvent. Nothing is observed, so changes to those fields reach the views only when
 * setViewModel is called again.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.zenraren.android.player.model.Event;

import app.callback.ClickHandler;
import app.viewmodel.ItemSettingsDescriptionViewModel;

public final class EventItemBindingImpl extends TwoTextBinding implements ClickHandler.ClickCallback {

    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Bits: 1 means the view model was set, 2 a full rebind. The constructor's invalidateAll
     * replaces the all-ones start value with 2.
     */
    public long dirtyFlags = -1L;
    @Nullable
    public final ClickHandler clickListener;

    public EventItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    // Receives the views of the layout, mapped once
    private EventItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Index 2 is passed as firstText and index 1 as secondText.
        super(
                bindingComponent, root,
                (TextView) bindings[2],
                (TextView) bindings[1]

        );

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);

        setRootTag(root);
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String firstText = null;
        String secondText = null;

        ItemSettingsDescriptionViewModel viewModel = this.viewModel;

        // Either bit reads the fields. firstText receives the description and secondText the
        // title; with no view model both strings stay null and the views are cleared.
        if ((dirtyFlags & 3L) != 0L && viewModel != null) {
            firstText = viewModel.description;
            secondText = viewModel.title;
        }

        // Only bit 2 attaches the click handler, so setViewModel (bit 1) leaves it as it is.
        if ((dirtyFlags & 2L) != 0L) {

            ConstraintLayout rootLayout = this.rootLayout;
            rootLayout.setOnClickListener(this.clickListener);
        }

        if ((dirtyFlags & 3L) != 0L) {

            TextViewBindingAdapter.setText(this.firstText, firstText);
            TextViewBindingAdapter.setText(this.secondText, secondText);
        }

    }

    @Override
    public final void onClick(int position) {
        ItemSettingsDescriptionViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // A new Event is posted on every tap; LiveData.setValue must be called on the main
            // thread.
            viewModel.mutableEvent.setValue(new Event<>(viewModel.item));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable is registered, so no field change can arrive.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            this.setViewModel((ItemSettingsDescriptionViewModel)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ItemSettingsDescriptionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
