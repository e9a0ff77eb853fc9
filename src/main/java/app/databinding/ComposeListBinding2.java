/*
 * Abstract data-binding base for a layout made of a header binding, a RecyclerView and a
 * ComposeView. It stores the three views and declares one observable local field to
 * ViewDataBinding, which the implementation uses to watch the header.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ComposeListBinding2 extends ViewDataBinding {
    /**
     * Set to 0 once, in the static initializer below.
     */
    public static final int DEFAULT_VALUE;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final ImageToolbarBinding header;
    @NonNull
    public final RecyclerView recyclerView;

    static {
        DEFAULT_VALUE = 0;
    }

    public ComposeListBinding2(final DataBindingComponent dataBindingComponent, final View view, final ComposeView composeView, final RecyclerView recyclerView, final ImageToolbarBinding header) {
        super((Object)dataBindingComponent, view, 1);
        this.composeView = composeView;
        this.recyclerView = recyclerView;
        this.header = header;
    }
}
