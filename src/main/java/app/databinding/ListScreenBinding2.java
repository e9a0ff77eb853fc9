/*
 * Binds a list screen that has an included back-button toolbar, a recycler view and an empty-state
 * text. It binds no variables of its own; its work is to keep the included header in step by
 * forwarding invalidation, pending checks, the lifecycle owner and execution to the header
 * binding. A change the header reports as local field 0 sets the dirty bit, which schedules a pass
 * that clears the flags and runs the header's bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import jp.zenraren.android.player.R;

public final class ListScreenBinding2 extends ListWithHeaderBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Four is the total count of bound views: the toolbar layout at index 1 is included into
        // the root at index 0, and the list and empty text are found by id at indices 2 and 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_left_back"},
            new int[] {1},
            new int[] {R.layout.toolbar_left_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemList, 2);
        sViewsWithIds.put(R.id.emptyText, 3);
    }

    public long dirtyFlags;

    public ListScreenBinding2(DataBindingComponent bindingComponent, View root, View emptyText, RecyclerView itemList, ToolbarLeftBackBinding header) {
        super(bindingComponent, root, emptyText, itemList, header);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        // The header is invalidated as well, so its own views are refreshed in the same pass.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the header counts as pending for this screen, so callers that wait
        // for bindings also wait for the toolbar.
        if (header.hasPendingBindings()) {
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
            return onChangeHeader((ToolbarLeftBackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(ToolbarLeftBackBinding HeaderLayouts, int fieldId) {
        // field id 0 stands for all properties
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
            this.dirtyFlags = 0;
        }
        // executeBindingsOn runs the header's pending bindings inside this binding's pass.
        executeBindingsOn(header);
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the header's LiveData bindings follow the same lifecycle as
        // this screen.
        this.header.setLifecycleOwner(lifecycleOwner);
    }
}
