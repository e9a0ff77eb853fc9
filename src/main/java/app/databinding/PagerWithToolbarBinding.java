/*
 * Concrete pager layout binding whose only bound content is the included toolbar, so it keeps no
 * view logic of its own. Invalidation, pending-binding checks, the lifecycle owner and execution
 * are all forwarded to the toolbar binding. A change reported by the contained toolbar marks this
 * binding dirty.
 */
package app.databinding;

import androidx.annotation.NonNull;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import jp.zenraren.android.player.R;

public final class PagerWithToolbarBinding extends PagerBaseBinding {
  
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // The root at index 0 includes the toolbar_left_back layout, whose binding is stored at index
    // 1 of the mapped array.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"toolbar_left_back"},
        new int[] {1},
        new int[] {R.layout.toolbar_left_back});
    sViewsWithIds = new SparseIntArray();
    // An id-mapped view, cast to ViewPager2 in the constructor, sits at index 2.
    sViewsWithIds.put(2131362638, 2);
  }
  public long dirtyFlags;
    public PagerWithToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PagerWithToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (ViewPager2) bindings[2], (ToolbarLeftBackBinding) bindings[1]);
        // Set after the delegated constructor returns, then narrowed to 0x2 by invalidateAll.
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // Registers the toolbar as a child binding, so its changes arrive through onFieldChange on
        // local field 0.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

  /**
   * Used on its own, this constructor neither clears tags nor calls invalidateAll, so dirtyFlags
   * stays 0.
   */
  public PagerWithToolbarBinding(DataBindingComponent bindingComponent, View root, ViewPager2 pager,
      ToolbarLeftBackBinding toolbar) {
    super(bindingComponent, root, pager, toolbar);
  }
  
  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (toolbar.hasPendingBindings()) {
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
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((ToolbarLeftBackBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(ToolbarLeftBackBinding Toolbar, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  
  @Override
  public final void executeBindings() {
    // No views are bound here, so clearing the flags and executing the toolbar's pending bindings
    // is the whole pass.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(toolbar);
  }
}
