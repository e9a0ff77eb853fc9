package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The binding of layout recycler_with_toolbar: a list under an included toolbar
 * (RecyclerToolbarBinding binds it).
 */
public abstract class RecyclerBindingBase extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ToolbarLeftButtonWithRightsButtonBinding innerBinding;

    public RecyclerBindingBase(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView, ToolbarLeftButtonWithRightsButtonBinding innerBinding) {
        // One observed field: the included toolbar.
        super((Object) bindingComponent, root, 1);
        this.recyclerView = recyclerView;
        this.innerBinding = innerBinding;
    }

    /** The binding of a view inflated from recycler_with_toolbar. */
    public static RecyclerBindingBase bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
