/*
 * Abstract holder for a layout that pairs an index fast-scroll list with an included search-icon
 * toolbar binding; subclasses supply the binding logic.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.ui.view.IndexFastScrollRecyclerView;

public abstract class FastScrollBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarSearchIconBinding emptyStateBinding;
    @NonNull
    public final IndexFastScrollRecyclerView recyclerView;

    public FastScrollBinding(DataBindingComponent component, View root, IndexFastScrollRecyclerView recyclerView
, ToolbarSearchIconBinding emptyStateBinding) {
        // Reserves one local field slot, used for the contained toolbar binding.
        super((Object) component, root, 1);
        this.recyclerView = recyclerView;
        this.emptyStateBinding = emptyStateBinding;
    }
    public static final int NO_ID = 0
    ;
}
