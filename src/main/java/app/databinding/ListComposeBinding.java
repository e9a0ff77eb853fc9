/*
 * Declares the abstract binding for a layout holding a ComposeView and a RecyclerView, both fixed
 * at construction, with no bindable variable.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListComposeBinding extends ViewDataBinding {

    public static final int DEFAULT_ID = 0;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final RecyclerView recyclerView;

    public ListComposeBinding(DataBindingComponent bindingComponent, View root, ComposeView composeView, RecyclerView recyclerView) {
        // Passing zero observed-field slots means no LiveData is tracked by this binding or its
        // subclasses.
        super((Object) bindingComponent, root, 0);
        this.composeView = composeView;
        this.recyclerView = recyclerView;
    }
}
