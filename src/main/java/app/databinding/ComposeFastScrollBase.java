/*
 * Abstract binding that exposes a ComposeView and an IndexFastScrollRecyclerView from the same
 * layout root. It registers no observable fields and leaves variables and rebinding to subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.ui.view.IndexFastScrollRecyclerView;

public abstract class ComposeFastScrollBase extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final IndexFastScrollRecyclerView scrollRecyclerView;

    static {
        DEFAULT_VALUE = 0;
    }

    public ComposeFastScrollBase(DataBindingComponent _bindingComponent, View _root
        , ComposeView composeView, IndexFastScrollRecyclerView scrollRecyclerView) {
        // There are zero local field slots: neither view is observed, and both are only handed
        // over as references.
        super((Object) _bindingComponent, _root, 0);
        this.composeView = composeView;
        this.scrollRecyclerView = scrollRecyclerView;
    }
}
