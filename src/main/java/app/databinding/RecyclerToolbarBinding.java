/*
 * Binds a layout made of a RecyclerView and an included toolbar layout, with no variables of its
 * own. Its work is delegation to the included toolbar binding: invalidation, pending-binding
 * checks, the lifecycle owner and execution are all forwarded. A change of the included binding
 * object sets this binding's own dirty bit.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RecyclerToolbarBinding extends RecyclerBindingBase {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three binding slots: slot 0 is the root, which includes the toolbar layout into slot 1,
        // and the RecyclerView is found by id into slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_left_button_with_rights_button"},
            new int[] {1},
            new int[] {jp.zenraren.android.player.R.layout.toolbar_left_button_with_rights_button});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.zenraren.android.player.R.id.recyclerview, 2);
    }
    public RecyclerToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RecyclerToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (androidx.recyclerview.widget.RecyclerView) bindings[2], (ToolbarLeftButtonWithRightsButtonBinding) bindings[1]);
        // invalidateAll below overwrites this -1 and leaves only the full-rebind bit 0x2.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // Registers the included binding as contained in this one, so its updates are driven by
        // this binding's rebind.
        setContainedBinding(this.innerBinding);
        setRootTag(root);
        invalidateAll();
    }


    public RecyclerToolbarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, androidx.recyclerview.widget.RecyclerView recyclerView, ToolbarLeftButtonWithRightsButtonBinding innerBinding) {
        super(bindingComponent, root, recyclerView, innerBinding);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Flags are cleared first; then the included binding runs its own pending bindings, since
        // this layout binds nothing itself.
        executeBindingsOn(innerBinding);
    }
    // dirty flag
    // 0x1: included toolbar binding changed, 0x2: full rebind
    public long mDirtyFlags;
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too; otherwise a full rebind here would leave its
        // views stale.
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
        // Pending work in the included toolbar also counts, so callers waiting on this binding
        // wait for both.
        if (innerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData expressions inside the included toolbar observe the same
        // owner.
        innerBinding.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyState((ToolbarLeftButtonWithRightsButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyState(ToolbarLeftButtonWithRightsButtonBinding EmptyState, int fieldId) {
        // field id 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
