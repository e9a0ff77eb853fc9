/*
 * Abstract binding base holding a bindable LiveDataSource view model, which TitleTextBinding2
 * reads to fill its text view; subclasses implement setViewModel to store it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.LiveDataSource;

public abstract class TitleBindingBase extends ViewDataBinding {

    public TitleBindingBase(Object bindingComponent, View root, int localFieldCount
) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable LiveDataSource viewModel);


    @Bindable
    public LiveDataSource mViewModel;

}
