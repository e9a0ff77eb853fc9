/*
 * Abstract binding for an event header layout: it holds the icon, title, subtitle and date views
 * plus a toolbar, and the bindable StringInputViewModel that a concrete subclass sets through
 * setEventViewModel and binds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.StringInputViewModel;

public abstract class EventHeaderBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView dateView;

    @NonNull
    public final Toolbar toolbar;

    @Bindable
    public StringInputViewModel viewModel;

    public EventHeaderBaseBinding(DataBindingComponent component, View view, ImageView imageView, TextView textView, TextView textView2, TextView textView3, Toolbar toolbar) {
        // The last argument, 1, is the number of observable local fields; the subclass registers
        // one LiveData under local id 0.
        super((Object) component, view, 1);
        this.iconView = imageView;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.dateView = textView3;
        this.toolbar = toolbar;
    }

    /**
     * Returns the stored view model as is; it is null until a subclass setter assigns it.
     */
    @Nullable
    public StringInputViewModel getEventViewModel() {
        return viewModel;
    }

    public abstract void setEventViewModel(@Nullable StringInputViewModel stringInputViewModel);
}
