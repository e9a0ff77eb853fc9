/*
 * Base binding that holds a layout's single ComposeView. It observes no fields, so it passes zero
 * to ViewDataBinding, and subclasses supply the binding logic.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ComposeBinding extends ViewDataBinding {

    @NonNull
    public final ComposeView composeView;

    public ComposeBinding(DataBindingComponent _bindingComponent, View _root
        , ComposeView composeView) {
        super((Object) _bindingComponent, _root, 0);
        this.composeView = composeView;
    }
}
