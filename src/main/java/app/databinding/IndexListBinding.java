/*
 * Holds typed references to the views of the index_list layout: a ComposeView, a fast-scroll index
 * list, and two included layouts kept as their own bindings. Subclasses supply these references,
 * and bind attaches to an already inflated view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.R;

import jp.zenraren.android.player.ui.view.IndexFastScrollRecyclerView;

public abstract class IndexListBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarSearchIconBinding bottomBar;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final ListHeaderPlaybackButtonsBinding headerView;
    @NonNull
    public final IndexFastScrollRecyclerView indexList;
    public static final int NO_ID = 0;

    public IndexListBinding(DataBindingComponent dataBindingComponent, View view, ComposeView composeView, ListHeaderPlaybackButtonsBinding headerPlaybackButtonsBinding, IndexFastScrollRecyclerView indexFastScrollRecyclerView, ToolbarSearchIconBinding imageToolbarBinding2) {
        // 2 is the number of observable local fields the base class tracks for this binding.
        super((Object) dataBindingComponent, view, 2);
        this.composeView = composeView;
        this.headerView = headerPlaybackButtonsBinding;
        this.indexList = indexFastScrollRecyclerView;
        this.bottomBar = imageToolbarBinding2;
    }

    @NonNull
    public static IndexListBinding bind(@NonNull View view) {
        // Uses the default component; the cast expects a view inflated from R.layout.index_list.
        return (IndexListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.index_list);
    }
}
