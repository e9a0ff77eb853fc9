/*
 * Abstract binding for a list screen with pull-to-refresh. It holds the root ConstraintLayout, a
 * RecyclerView, a SwipeRefreshLayout and four nested bindings for included layouts. It also
 * declares two bindable variables, a RecochokuViewModel and a ProgressTitleViewModel, whose
 * setters a generated subclass implements.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.viewmodel.ProgressTitleViewModel;
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel;

public abstract class RecochokuListBinding extends ViewDataBinding {
    public static final int viewIdDefault = 0;
    public final @NonNull TripleViewBinding firstSubView;
    @Bindable
    public RecochokuViewModel recochokuViewModel;
    public final @NonNull RecyclerView recyclerView;
    public final @NonNull ConstraintLayout rootLayout;
    public final @NonNull DownloadedBinding secondSubView;
    /**
     * swipeContent is a nested binding, not a view; the SwipeRefreshLayout itself is held in
     * swipeRefreshLayout.
     */
    public final @NonNull EventHeaderBaseBinding swipeContent;
    public final @NonNull SwipeRefreshLayout swipeRefreshLayout;
    @Bindable
    public ProgressTitleViewModel stateHolder;
    public final @NonNull ItemStatusBinding thirdSubView;

    public abstract void setRecochokuViewModel(@Nullable RecochokuViewModel recochokuViewModel);

    public abstract void setStateHolder(@Nullable ProgressTitleViewModel progressTitleViewModel);

    public RecochokuListBinding(DataBindingComponent dataBindingComponent, View view, ConstraintLayout constraintLayout, TripleViewBinding tripleViewBinding, DownloadedBinding plainBindingBase, ItemStatusBinding itemStatusBinding, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, EventHeaderBaseBinding eventHeaderBaseBinding) {
        // Reserves eleven observable-field slots for the subclass's change tracking.
        super((Object) dataBindingComponent, view, 11);
        this.rootLayout = constraintLayout;
        this.firstSubView = tripleViewBinding;
        this.secondSubView = plainBindingBase;
        this.thirdSubView = itemStatusBinding;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.swipeContent = eventHeaderBaseBinding;
    }
}
