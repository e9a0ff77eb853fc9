/*
 * Declares the base of a toolbar binding with a title text view and a bindable search-text view
 * model. It declares no setViewModel of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.SearchTextViewModel;

public abstract class ToolbarTitleBinding3 extends ViewDataBinding {

    @Bindable
    public SearchTextViewModel mTitleViewModel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    public ToolbarTitleBinding3(DataBindingComponent bindingComponent, View root,
        TextView titleText, Toolbar toolbar) {
        // Reserves 2 observable slots for subclass registrations.
        super((Object) bindingComponent, root, 2);
        this.titleText = titleText;
        this.toolbar = toolbar;
    }
}
