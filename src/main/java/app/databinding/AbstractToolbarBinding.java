/*
 * Base binding for a toolbar layout with a title text view. It holds the two views and the
 * bindable AssistedStringHolderViewModel for subclasses to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.AssistedStringHolderViewModel;

public abstract class AbstractToolbarBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    public AssistedStringHolderViewModel mViewModel;

    public AbstractToolbarBinding(DataBindingComponent _bindingComponent, View _root
        , TextView titleText
        , Toolbar toolbar
    ) {
        // Reserves one observable slot for a subclass to register a LiveData or observable with.
        super((Object) _bindingComponent, _root, 1);
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

}
