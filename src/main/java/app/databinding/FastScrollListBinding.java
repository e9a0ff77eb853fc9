/*
 * Abstract binding that holds a ComposeView and an IndexFastScrollRecyclerView for subclasses to
 * bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.ui.view.IndexFastScrollRecyclerView;

public abstract class FastScrollListBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final IndexFastScrollRecyclerView listView;

    static {
        DEFAULT_VALUE = 0;
    }

    public FastScrollListBinding(DataBindingComponent _bindingComponent, View _root
        , ComposeView composeView, IndexFastScrollRecyclerView listView
        ) {
        // Zero observable slots are reserved, leaving none for updateLiveDataRegistration.
        super((Object) _bindingComponent, _root, 0);
        this.composeView = composeView;
        this.listView = listView;
    }

}
