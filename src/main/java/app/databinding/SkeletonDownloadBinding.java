/*
 * Binds a skeleton layout made of two included sub-bindings, with no variables of its own.
 * invalidateAll, hasPendingBindings, executeBindings and setLifecycleOwner each forward to both
 * sub-bindings. A whole-object change reported by either one sets its bit in dirtyFlags, so this
 * binding is scheduled as well. The tables name two included layouts at slots 1 and 2 and three
 * ids at slots 3 to 5.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public final class SkeletonDownloadBinding extends DualViewBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
            , new String[] {"list_item_skeleton_all_download_button", "list_item_skeleton_album_detail_info"}
            , new int[] {1, 2}
            , new int[] {jp.zenraren.android.player.R.layout.list_item_skeleton_all_download_button,
                jp.zenraren.android.player.R.layout.list_item_skeleton_album_detail_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.zenraren.android.player.R.id.button_shadow_guideline, 3);
        sViewsWithIds.put(jp.zenraren.android.player.R.id.scrollShadow, 4);
        sViewsWithIds.put(jp.zenraren.android.player.R.id.info_shadow_guideline, 5);
    }
    public long dirtyFlags;

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the second sub-binding and slot 1 is the first. A whole-object change sets 0x1
        // or 0x2 respectively.
        switch (localFieldId) {
            case 0 :
                return onChangeSecondSubView((LayoutBindingBase2) object, fieldId);
            case 1 :
                return onChangeFirstSubView((BaseViewDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSecondSubView(LayoutBindingBase2 SecondSubView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstSubView(BaseViewDataBinding FirstSubView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only clears the flags, since this layout has no data-driven views. The pass then
            // runs the second sub-binding before the first.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(secondSubView);
        ViewDataBinding.executeBindingsOn(firstSubView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. Both children are invalidated too, so their own
                // views are rebound in the same pass.
                dirtyFlags = 0x4L;
        }
        secondSubView.invalidateAll();
        firstSubView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending here.
        if (secondSubView.hasPendingBindings()) {
            return true;
        }
        if (firstSubView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Receives the sub-bindings directly. dirtyFlags stays 0 until invalidateAll is called.
     */
    public SkeletonDownloadBinding(DataBindingComponent bindingComponent, View root, LayoutBindingBase2 SecondSubView
, BaseViewDataBinding FirstSubView) {
        super(bindingComponent, root, SecondSubView
, FirstSubView
);
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children follow the same lifecycle owner as this binding.
        this.secondSubView.setLifecycleOwner(lifecycleOwner);
        this.firstSubView.setLifecycleOwner(lifecycleOwner);
    }
}
