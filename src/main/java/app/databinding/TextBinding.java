/*
 * Abstract holder for a title and subtitle TextView pair bound to a TextViewModelApi. A subclass
 * implements setViewModel and the binding pass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.TextViewModelApi;

public abstract class TextBinding extends ViewDataBinding {

    @Bindable
    public TextViewModelApi viewModel;

    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    public TextBinding(DataBindingComponent bindingComponent, View root,
                       TextView titleView,
                       TextView subtitleView) {
        // Two local observer slots are reserved in ViewDataBinding.
        super((Object) bindingComponent, root, 2);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(@Nullable TextViewModelApi viewModel);
}
