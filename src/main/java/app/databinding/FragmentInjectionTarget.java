/*
 * Abstract base for a binding that exposes a RecyclerView and an included EmptyStateView binding;
 * it reserves one observed-field slot in ViewDataBinding, which DownloadContentsFilterUseCase uses
 * to watch the included binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentInjectionTarget extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final EmptyStateView innerBinding;

    public FragmentInjectionTarget(DataBindingComponent _bindingComponent, View _root, RecyclerView recyclerView, EmptyStateView innerBinding) {
        super((Object) _bindingComponent, _root, 1);
        this.recyclerView = recyclerView;
        this.innerBinding = innerBinding;
    }
}
