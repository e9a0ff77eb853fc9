/*
 * Holds typed references to a layout's Compose host view and its fast-scroll list so callers reach
 * both views directly; it observes no data and binds no variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.ui.view.IndexFastScrollRecyclerView;

public abstract class ComposeListBinding extends ViewDataBinding {
    public static final int STABILITY;

    static {
        STABILITY = 0;
    }

    public ComposeListBinding(DataBindingComponent component, View view, ComposeView composeView, IndexFastScrollRecyclerView fastScrollList) {
        // Zero observable slots, because this binding watches no LiveData or observable field.
        super((Object) component, view, 0);
        this.composeView = composeView;
        this.fastScrollList = fastScrollList;
    }

    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final IndexFastScrollRecyclerView fastScrollList;
}
