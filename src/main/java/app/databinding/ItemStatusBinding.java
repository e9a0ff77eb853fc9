/*
 * Declares the abstract binding that holds a bindable ProgressTitleViewModel. Subclasses such as
 * LoadingBinding supply the views, the count of observed fields and the update logic.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ProgressTitleViewModel;

public abstract class ItemStatusBinding extends ViewDataBinding {

    @Bindable
    public ProgressTitleViewModel viewModel;

    public ItemStatusBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable ProgressTitleViewModel viewModel);
}
