package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The binding of layout develop_settings: the developer settings list under the left-back toolbar
 * (DevelopSettingsBindingImpl binds it).
 */
public abstract class DevelopSettingsBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarLeftBackBinding toolbarBinding;
    @NonNull
    public final RecyclerView recyclerView;

    public DevelopSettingsBinding(DataBindingComponent bindingComponent, View root, ToolbarLeftBackBinding toolbarBinding, RecyclerView recyclerView) {
        // One observed field: the included toolbar.
        super((Object) bindingComponent, root, 1);
        this.toolbarBinding = toolbarBinding;
        this.recyclerView = recyclerView;
    }

    /** The binding of a view inflated from develop_settings. */
    public static DevelopSettingsBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
