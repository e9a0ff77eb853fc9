/*
 * Abstract binding whose only view field is an included ToolbarSearchIconBinding; it reserves one
 * observable slot for subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SingleViewBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarSearchIconBinding toolbar;

    public SingleViewBinding(DataBindingComponent _bindingComponent, View _root
        , ToolbarSearchIconBinding toolbar
        ) {
        super((Object) _bindingComponent, _root, 1);
        this.toolbar = toolbar;
    }

}
