/*
 * Container binding whose bound content is a ToolbarBaseBinding held in contentView. Invalidation,
 * pending-binding checks, the lifecycle owner and execution are forwarded to it. A change reported
 * on local field 0 sets this binding's own dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.zenraren.android.player.R;

public final class ToolbarContainerBinding extends ContentViewBinding {
  
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // Describes the toolbar_default layout included under the root at index 1, with an id-mapped
    // view at index 2.
    sIncludes.setIncludes(0, 
        new String[] {"toolbar_default"},
        new int[] {1},
        new int[] {R.layout.toolbar_default});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362085, 2);
  }
  /**
   * Starts at 0; invalidateAll sets 0x2 and a content change sets 0x1.
   */
  public long dirtyFlags;
  /**
   * The toolbar binding is supplied ready-made, and this constructor does not call invalidateAll.
   */
  public ToolbarContainerBinding(DataBindingComponent bindingComponent, View root, ToolbarBaseBinding toolbar) {
    super(bindingComponent, root, toolbar);
  }
  
  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    // Cascades, so the toolbar rebuilds all of its bindings too.
    contentView.invalidateAll();
    requestRebind();
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (contentView.hasPendingBindings()) {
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
    contentView.setLifecycleOwner(lifecycleOwner);
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeContentView((ToolbarBaseBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeContentView(ToolbarBaseBinding ContentView, int fieldId) {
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
    // With no views of its own, the pass only clears flags and runs the content binding's pending
    // bindings.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(contentView);
  }
}
