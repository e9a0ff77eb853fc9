/*
 * Abstract binding for a layout that pairs a ComposeView with a RecyclerView and carries one
 * bindable LocalMediaViewModel. The getter reads the protected field directly, and a generated
 * subclass supplies the setter.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.LocalMediaViewModel;

public abstract class RecyclerComposeBinding extends ViewDataBinding {
    public static final int viewIdDefault = 0;
    public final @NonNull ComposeView composeView;
    public final @NonNull RecyclerView recyclerView;
    @Bindable
    protected LocalMediaViewModel mLocalMediaViewModel;

    public RecyclerComposeBinding(DataBindingComponent dataBindingComponent, View view, ComposeView composeView, RecyclerView recyclerView) {
        // With zero observable slots, the base class tracks no LiveData of its own.
        super((Object) dataBindingComponent, view, 0);
        this.composeView = composeView;
        this.recyclerView = recyclerView;
    }

    @Nullable
    public LocalMediaViewModel getLocalMediaViewModel() {
        // Returns null until a model has been stored.
        return mLocalMediaViewModel;
    }

    public abstract void setLocalMediaViewModel(@Nullable LocalMediaViewModel localMediaViewModel);
}
