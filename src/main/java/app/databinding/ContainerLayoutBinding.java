/*
 * Abstract binding for a layout whose one exposed view is a LinearLayoutCompat container, held in
 * a final field. The 0 given to the base constructor means it observes no fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayoutCompat container;

    public ContainerLayoutBinding(DataBindingComponent bindingComponent, View root, LinearLayoutCompat container) {
        super((Object) bindingComponent, root, 0);
        this.container = container;
    }
}
