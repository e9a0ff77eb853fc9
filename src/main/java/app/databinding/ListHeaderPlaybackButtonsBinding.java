/*
 * Declares the typed view fields and the bindable view model for a header with two buttons, and
 * leaves setViewModel to a concrete subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import jp.zenraren.android.player.ui.viewmodel.HeaderPlaybackButtonsViewModel;

public abstract class ListHeaderPlaybackButtonsBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton firstButton;
    @NonNull
    public final MaterialButton secondButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @Bindable
    public HeaderPlaybackButtonsViewModel viewModel;
    public ListHeaderPlaybackButtonsBinding(DataBindingComponent bindingComponent, View root, MaterialButton firstButton, MaterialButton secondButton, ConstraintLayout rootLayout) {
        // The 0 tells ViewDataBinding that this layout observes no local fields, so no listener
        // slots are allocated.
        super((Object) bindingComponent, root, 0);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.rootLayout = rootLayout;
    }
/**
 * Sets the bindable view model.
 * @param viewModel new value
 */

    public abstract void setViewModel(@Nullable()
    HeaderPlaybackButtonsViewModel viewModel);
}
