/*
 * Abstract holder for a list row with one title text view and a ProgressTitleState view model; a
 * subclass implements setViewModel and the binding work.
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

public abstract class ListItemAddNewMyPlaylistBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;

    @Bindable
    public ProgressTitleState mViewModel;

    public ListItemAddNewMyPlaylistBinding(DataBindingComponent component, View root, TextView titleView
) {
        // Reserves one local field slot for an observed value.
        super((Object) component, root, 1);
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable ProgressTitleState viewModel);
}
