/*
 * Maps a three-slot player layout, keeps the included toolbar as a child binding, and routes
 * invalidation, the lifecycle owner and execution through it. Its own views take no bound values:
 * the dirty bits only track the initial pass and whole-object changes of the include.
 * executeBindings clears them before running the child.
 */
package app.databinding;

import jp.zenraren.android.player.R;
import androidx.annotation.NonNull;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel;

public final class PlayerBindingImpl extends PlayerBinding {
    
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;
    
    static {
        // There are three slots: the root at 0, the toolbar include inside it at 1, and one view
        // found by key at 2, matching the casts in the private constructor.
        INCLUDES = new ViewDataBinding.IncludedLayouts(3);
        INCLUDES.setIncludes(0, 
            new String[] {"toolbar_player"},
            new int[] {1},
            new int[] {R.layout.toolbar_player});
        VIEWS_WITH_IDS = new SparseIntArray();
        // The view found for this key is stored at slot 2 and becomes playerView.
        VIEWS_WITH_IDS.put(2131362664, 2);
    }
    
    // bit 0: toolbarBinding, 2: initial bind
    public long mDirtyFlags;
    public PlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private PlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (ConstraintLayout) bindings[0], (StyledPlayerView) bindings[2], (ToolbarBaseBinding) bindings[1]);
        // Every bit is set until invalidateAll below narrows the flags to the initial-bind bit
        // 0x4.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // Registers the include as a child so its rebinds are routed through this binding; this
        // needs the field that the constructor chain assigns first.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    
    public PlayerBindingImpl(
    DataBindingComponent bindingComponent, 
    View root, 
    ConstraintLayout rootLayout, 
    StyledPlayerView playerView, 
    ToolbarBaseBinding toolbarInclude) {
        super(bindingComponent, root, rootLayout, playerView, toolbarInclude);
    }
    
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone marks the initial pass; the toolbar include is invalidated
                // separately on the next line.
                this.mDirtyFlags = 0x4L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit makes a pass pending; the child is consulted only after the lock is
            // released.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable()
    java.lang.Object variable) {
        boolean variableSet = true;
        // 14 is the binding id of the view model variable; it is only type-checked here
        if (14 == variableId) {
            // Null passes the cast; a value of another type throws ClassCastException instead of
            // returning false.
            PlayerViewModel viewModel = (PlayerViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public final void setLifecycleOwner(@Nullable()
    androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarInclude((app.databinding.ToolbarBaseBinding) object, fieldId);
        }
        return false;
    }
    // fieldId 0 stands for a change of the whole object
    private boolean onChangeToolbarInclude(app.databinding.ToolbarBaseBinding ToolbarInclude, int fieldId) {
        // Only fieldId 0 sets bit 0x1; other ids report no change.
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing in this layout reads a dirty bit, so the flags are reset without being
            // copied, and the child then binds itself.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarBinding);
    }
}
