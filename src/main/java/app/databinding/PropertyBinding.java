/*
 * Declares the abstract binding that carries a bindable LiveDataSource view model. Subclasses
 * provide the views, the count of observed fields and setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.LiveDataSource;

public abstract class PropertyBinding extends ViewDataBinding {

    @Bindable
    public LiveDataSource viewModel;

    public PropertyBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable LiveDataSource viewModel);
}
