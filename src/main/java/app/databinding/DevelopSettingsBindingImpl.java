/*
 * Binds the developer settings layout, whose only content besides the list is an included toolbar;
 * this binding evaluates no expressions of its own. The public constructor lets mapBindings fill
 * three slots from the static include and id tables, and the private constructor casts them into
 * the base fields, registers the toolbar as a contained binding and schedules the first pass.
 * Dirty flags are read and written under the instance lock. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also act on the toolbar binding, so parent and child
 * stay in step.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DevelopSettingsBindingImpl extends DevelopSettingsBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Root slot 0 hosts the include; the included toolbar takes slot 1 and the list slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"toolbar_left_back"},
            new int[] {1},
            new int[] {jp.zenraren.android.player.R.layout.toolbar_left_back});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.zenraren.android.player.R.id.recyclerView, 2);
    }
    public DevelopSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns a three-slot array laid out as the
        // static tables describe.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DevelopSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ToolbarLeftBackBinding) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // As a contained binding, a rebind the toolbar requests is routed through this binding.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        // Runs last because it touches toolbarBinding, which the super call has already set.
        invalidateAll();
    }

    // dirty flag
    // 0x1: included toolbar binding changed, 0x2: full rebind
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This layout binds no expressions of its own; a rebind flushes the included toolbar.
        executeBindingsOn(toolbarBinding);
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigned rather than OR-ed, since a full rebind covers the toolbar bit too.
            mDirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here.
        return toolbarBinding.hasPendingBindings();
    }
    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is refused.
        return false;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 with fieldId 0 (a change to the whole object) sets bit 0x1; returning
        // true requests a rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
