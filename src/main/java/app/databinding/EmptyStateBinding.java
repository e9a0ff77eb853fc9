/*
 * Binding with no variables and no observed data: a rebind does nothing but clear its one dirty
 * bit, so it only tracks whether an invalidation is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

public final class EmptyStateBinding extends EmptyBindingBase {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public long dirtyFlags;

  @Override
  public final void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0L;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 stays set until executeBindings runs, and hasPendingBindings reports it as pending
      // in the meantime.
      this.dirtyFlags = 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
    }
    return false
    ;
  }

  @Override
  public final boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    // No slots are observed, so a field change never schedules a rebind.
    return false;
  }

  @Override
  public final boolean setVariable(final int variableId, @Nullable final Object variable) {
    return true;
  }

  static {
    (sViewsWithIds = new SparseIntArray()).put(2131362358, 1);
  }

  public EmptyStateBinding(final Object bindingComponent, final View root,
      final int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
