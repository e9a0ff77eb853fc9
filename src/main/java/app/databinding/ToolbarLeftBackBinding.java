/*
 * Declares the base toolbar binding; it keeps the Toolbar root and a bindable
 * AssistedStringHolderViewModel, and leaves setViewModel to a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.AssistedStringHolderViewModel;

/**
 * Base binding for a toolbar whose title text comes from an AssistedStringHolderViewModel.
 */
public abstract class ToolbarLeftBackBinding extends ViewDataBinding {

    @Bindable
    public AssistedStringHolderViewModel viewModel;

    @NonNull
    public final Toolbar toolbar;

    public ToolbarLeftBackBinding(DataBindingComponent dataBindingComponent, View view, Toolbar toolbar) {
        // Reserves one observable slot, which the subclass uses for the title LiveData.
        super((Object) dataBindingComponent, view, 1);
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable AssistedStringHolderViewModel toolbarViewModel);
}
