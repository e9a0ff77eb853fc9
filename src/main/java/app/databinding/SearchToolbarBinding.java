/*
 * Binding for a search toolbar that wraps an included toolbar_search_icon binding and has no
 * variables of its own. A rebind clears its dirty bits and flushes the included binding.
 * Invalidation, pending state and the lifecycle owner are all passed down to that binding. Bit 1
 * means the included binding reported a change, and bit 2 means invalidateAll.
 */
package app.databinding;

import jp.zenraren.android.player.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public final class SearchToolbarBinding extends SingleViewBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public long dirtyFlags;

  @Override
  public final void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0L;
    }
    // The included binding runs its pending work in the same pass, whichever bit was set here.
    ViewDataBinding.executeBindingsOn(this.toolbar);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included toolbar also counts as pending here.
    return false
    || this.toolbar.hasPendingBindings()
    ;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      this.dirtyFlags = 2L;
    }
    // A full invalidation here also marks everything in the included toolbar for rebinding.
    this.toolbar.invalidateAll();
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    final int n = localFieldId;
    switch (n) {
      case 0:
        final ToolbarSearchIconBinding object0 = (ToolbarSearchIconBinding) object;
        // Field id 0 from the included toolbar sets bit 0x1 and returns true so that a rebind is
        // scheduled; other ids return false.
        if (fieldId == 0) {
          synchronized(this) {
            this.dirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
      default:
        return false;
    }
  }

  @Override
  public final void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Keeps the included binding's observers tied to the same owner as this binding.
    this.toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean setVariable(final int variableId, @Nullable final Object variable) {
    // Any id is accepted and ignored, so no variable set here triggers a rebind.
    return true;
  }

  public SearchToolbarBinding(final DataBindingComponent bindingComponent, final View root,
      final ToolbarSearchIconBinding toolbar) {
    super(bindingComponent, root, toolbar);
  }

  static {
    (includedLayouts = new ViewDataBinding.IncludedLayouts(3)).setIncludes(0, new String[] { "toolbar_search_icon" }, new int[] { 1 }, new int[] { R.layout.toolbar_search_icon });
    (sViewsWithIds = new SparseIntArray()).put(2131362711, 2);
  }
}
