/*
 * Abstract binding for a header view and a title TextView, driven by a ProgressTitleState view
 * model that subclasses set through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ProgressTitleState;

public abstract class ViewTextBinding extends ViewDataBinding {

    @NonNull
    public final View headerView;
    @NonNull
    public final TextView titleView;
    @Bindable
    public ProgressTitleState mViewModel;

    public ViewTextBinding(DataBindingComponent _bindingComponent, View _root
        , View headerView, TextView titleView) {
        // One local field slot is reserved; ViewTextModelBinding uses slot 0 to observe the title
        // LiveData.
        super((Object) _bindingComponent, _root, 1);
        this.headerView = headerView;
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable ProgressTitleState viewModel);
}
