/*
 * Binds a fast-scroll list layout that has an included search-icon toolbar and no variables of its
 * own. Its only dynamic part is the included binding. invalidateAll, hasPendingBindings,
 * executeBindings and setLifecycleOwner each pass through to it, and a change it reports sets bit
 * 0x1 so that this binding is rebound as well.
 */
package app.databinding;

import androidx.annotation.NonNull;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.zenraren.android.player.ui.view.IndexFastScrollRecyclerView;

public final class FastScrollIncludeBinding extends FastScrollBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the included toolbar at 1 and, from sViewsWithIds, the list
        // at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0
            , new String[] {"toolbar_search_icon"}
            , new int[] {1}
            , new int[] {jp.zenraren.android.player.R.layout.toolbar_search_icon});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362706, 2);
    }
    public long dirtyFlags;

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the contained search-icon binding. Only a whole-object change (fieldId 0)
        // marks this binding dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyStateBinding((ToolbarSearchIconBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyStateBinding(ToolbarSearchIconBinding EmptyStateBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only clears the flags, because no view here reads data. The pass just runs the
            // included layout's pending bindings.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(emptyStateBinding);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. The included binding is invalidated too, so its own
                // views rebind in the same pass.
                dirtyFlags = 0x2L;
        }
        emptyStateBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (emptyStateBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    public FastScrollIncludeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots from the inflated tree using the include and id tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FastScrollIncludeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (IndexFastScrollRecyclerView) bindings[2], (ToolbarSearchIconBinding) bindings[1]);
        // Set after the four-argument constructor returns, then replaced with 0x2 by invalidateAll
        // below.
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // Routes the child's rebind requests through this binding.
        setContainedBinding(this.emptyStateBinding);
        setRootTag(root);
        invalidateAll();
    }


    public FastScrollIncludeBinding(DataBindingComponent bindingComponent, View root, IndexFastScrollRecyclerView recyclerView
, ToolbarSearchIconBinding EmptyStateBinding) {
        super(bindingComponent, root, recyclerView
, EmptyStateBinding);
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.emptyStateBinding.setLifecycleOwner(lifecycleOwner);
    }
}
