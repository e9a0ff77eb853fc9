/*
 * Binding for a screen with an included toolbar layout and a RecyclerView, with no variables of
 * its own. Each lifecycle call is forwarded to the included binding in innerBinding: invalidation,
 * pending-binding checks, execution and the lifecycle owner, so the pair behaves as one. Changes
 * reported by the included binding, observed as local field 0, mark flag 0x1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

public final class DownloadContentsFilterUseCase extends FragmentInjectionTarget {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;
    
    static {
        // Three binding slots: the included toolbar layout is slot 1 inside root slot 0, and
        // content_layout is slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_left_button_with_rights_button"},
            new int[] {1},
            new int[] {R.layout.toolbar_left_button_with_rights_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 2);
    }

    public DownloadContentsFilterUseCase(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView, app.databinding.EmptyStateView innerBinding) {
        super(bindingComponent, root, recyclerView, innerBinding);
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding lets the included layout observe its LiveData with the same owner as this
        // binding.
        innerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so a full rebind refreshes the toolbar as well.
        innerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are clear.
        if (innerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTabBinding((app.databinding.EmptyStateView) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTabBinding(app.databinding.EmptyStateView TabBinding, int fieldId) {
        // Field id 0 means the included binding changed as a whole; other ids are ignored and
        // trigger no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings synchronously as part of this pass.
        ViewDataBinding.executeBindingsOn(innerBinding);
    }
}
