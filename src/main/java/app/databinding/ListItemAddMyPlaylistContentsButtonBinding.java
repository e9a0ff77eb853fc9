/*
 * Abstract base that passes the subclass's count of observed fields to ViewDataBinding unchanged
 * and declares the ProgressTitleState view model, which setViewModel is meant to store in
 * mViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ProgressTitleState;

/**
 * Base for bindings whose viewModel is a ProgressTitleState, which subclasses store in mViewModel.
 */
public abstract class ListItemAddMyPlaylistContentsButtonBinding extends ViewDataBinding {

    public ListItemAddMyPlaylistContentsButtonBinding(Object bindingComponent, View root, int localFieldCount
) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable ProgressTitleState viewModel);


    @Bindable
    public ProgressTitleState mViewModel;

}
