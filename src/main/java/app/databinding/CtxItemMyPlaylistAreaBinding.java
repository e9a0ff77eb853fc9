/*
 * Declares the abstract binding for a playlist area: a nested IconGroupBinding action bar, a title
 * TextView and a bindable MyPlaylistViewModel. Only the fields and the constructor live here, so
 * subclasses define how the model reaches the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.MyPlaylistViewModel;

public abstract class CtxItemMyPlaylistAreaBinding extends ViewDataBinding {

    @NonNull
    public final IconGroupBinding actionBar;
    @NonNull
    public final TextView titleView;
    @Bindable
    public MyPlaylistViewModel viewModel;

    public CtxItemMyPlaylistAreaBinding(DataBindingComponent bindingComponent, View root, IconGroupBinding actionBar, TextView titleView) {
        // The last argument gives the binding two slots for observed fields.
        super((Object) bindingComponent, root, 2);
        this.actionBar = actionBar;
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable MyPlaylistViewModel viewModel);
}
