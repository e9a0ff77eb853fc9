/*
 * Typed holder for a list screen: a RecyclerView plus an included empty-state layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {
    public static final int STABILITY;

    static {
        STABILITY = 0;
    }

    public RecyclerBinding(DataBindingComponent component, View view, RecyclerView recyclerView, EmptyStateBinding emptyStateView) {
        // One observable slot is reserved for the subclass.
        super((Object) component, view, 1);
        this.recyclerView = recyclerView;
        this.emptyStateView = emptyStateView;
    }

    /**
     * Included layout, so it is reached as a nested binding rather than a view.
     */
    @NonNull
    public final EmptyStateBinding emptyStateView;
    @NonNull
    public final RecyclerView recyclerView;
}
