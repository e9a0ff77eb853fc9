/*
 * Concrete binding for that layout. It maps the inflated views into slots, nests the included
 * toolbar as the header, and forwards rebinding and lifecycle-owner calls to it. It binds no
 * variables of its own, so its overrides mostly set, clear or test dirtyFlags and then delegate to
 * the header. A change reported by the header sets bit 0x1; invalidateAll sets bit 0x2.
 */
package app.databinding;

import jp.zenraren.android.player.R;
import androidx.annotation.NonNull;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

public final class ComposeListBindingImpl extends ComposeListBinding2 {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        // Root view index 0 contains one include, the toolbar_library layout, which lands in
        // binding slot 1 and becomes the header.
        INCLUDES.setIncludes(0, new String[]{"toolbar_library"}, new int[]{1}, new int[]{R.layout.toolbar_library});
        // Two view ids map to slots 2 and 3, which the private constructor reads as the
        // RecyclerView and the ComposeView.
        viewIds = new SparseIntArray();
        viewIds.put(2131362715, 2);
        viewIds.put(2131362086, 3);
    }
    public ComposeListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array from the view tree, using the include and id tables
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, viewIds));
    }

    private ComposeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (ComposeView) bindings[3], (RecyclerView) bindings[2], (ImageToolbarBinding) bindings[1]);
        // -1 marks everything dirty until invalidateAll, a few lines below, replaces it with 2.
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // Registers the header as a child binding of this one.
        setContainedBinding(this.header);
        setRootTag(root);
        invalidateAll();
    }


    public ComposeListBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final ComposeView composeView, final RecyclerView recyclerView, final ImageToolbarBinding imageToolbarBinding) {
        super(dataBindingComponent, view, composeView, recyclerView, imageToolbarBinding);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.header);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the header counts too, so a dirty toolbar alone keeps this binding
        // pending.
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.header.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // Only local field 0, the header, is observed, and only property id 0 on it sets bit 0x1
        // and requests a rebind.
        if (n != 0) {
            return false;
        }
        final ImageToolbarBinding imageToolbarBinding = (ImageToolbarBinding)o;
        if (n2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(final int n, @Nullable final Object o) {
        // Returns true for any id without storing the value.
        return true;
    }
}
