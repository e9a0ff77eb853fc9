/*
 * Abstract holder for a layout with a single RecyclerView. Zero observer slots are passed to
 * ViewDataBinding, so it observes no data.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding2 extends ViewDataBinding {

    public static final int FLAG_NONE = 0x0;

    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerBinding2(DataBindingComponent bindingComponent, View root,
                            RecyclerView recyclerView) {
        super((Object) bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }
}
