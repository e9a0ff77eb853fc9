/*
 * Binds a layout whose root includes the toolbar_left_back layout and holds a WebView. It has no
 * variables of its own; its work is keeping the included toolbar binding in step. Invalidation,
 * pending checks, the lifecycle owner and binding execution are all forwarded to toolbarInclude. A
 * change reported by the toolbar (local id 0) sets bit 1, invalidateAll sets bit 2, and
 * executeBindings clears them and runs the toolbar's pending bindings.
 */
package app.databinding;

import jp.zenraren.android.player.R;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public final class WebViewWithToolbarBinding extends WebViewBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdVisibilityMap;

    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();

        // Three slots in total; the root (slot 0) includes one layout, toolbar_left_back, which is
        // bound into slot 1 from the given layout resource.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0,
                new String[]{"toolbar_left_back"},
                new int[]{1},
                new int[]{R.layout.toolbar_left_back}
                );

        viewIdVisibilityMap = sparseIntArray;

        viewIdVisibilityMap.put(2131362953, 2);
    }

    public WebViewWithToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 the root, 1 the included toolbar, 2 the web view found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdVisibilityMap));
    }

    private WebViewWithToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Delegates to the public four-argument constructor, which only stores the toolbar binding
        // and the web view; the mapping-specific setup follows here.
        this(bindingComponent, root, (ToolbarLeftBackBinding) bindings[1], (WebView) bindings[2]);
        // The field has no initializer, so it is set here; -1 marks everything pending.
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // Registers this binding as the container of the included toolbar binding.
        setContainedBinding(this.toolbarInclude);
        setRootTag(root);
        invalidateAll();
    }

    public WebViewWithToolbarBinding(DataBindingComponent bindingComponent, View root, ToolbarLeftBackBinding toolbarInclude, WebView webView) {
        super(bindingComponent,
                root,
                toolbarInclude,
                webView);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when the included toolbar has bindings left, so a caller that
        // checks only this binding still sees it.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full rebind; the toolbar is invalidated as well, so both are refreshed
            // on the next pass.
            this.dirtyFlags = 2;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the included toolbar binding; field id 0 from it sets bit 1, and anything
        // else is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeToolbarInclude((ToolbarLeftBackBinding) object, fieldId);
    }

    private boolean onChangeToolbarInclude(ToolbarLeftBackBinding toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }


    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the toolbar binding, so its own observations follow this
        // lifecycle.
        this.toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Clears the flags, then runs the toolbar's pending bindings; no view of this layout is
        // set here.
        ViewDataBinding.executeBindingsOn(this.toolbarInclude);
    }

}
