/*
 * Binding for a list screen with a compose index view and a fast-scroll recycler view. It has no
 * variables or observed data, so a rebind only clears its dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;

import jp.zenraren.android.player.ui.view.IndexFastScrollRecyclerView;

public final class IndexedListBinding extends FastScrollListBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public long dirtyFlags;

  public IndexedListBinding(final DataBindingComponent bindingComponent, final View root,
      final ComposeView index, final IndexFastScrollRecyclerView list) {
    // Passes both views straight to the parent; this class keeps no references to them.
    super(bindingComponent, root, index, list);
  }

  @Override
  public final boolean setVariable(final int variableId, @Nullable final Object variable) {
    // Returns true for any id without storing the value, so setting a variable never triggers a
    // rebind.
    return true;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0L;
    }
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
  public final void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 marks a pending pass, so hasPendingBindings returns true until executeBindings
      // clears it.
      this.dirtyFlags = 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    return false;
  }

  static {
    (sViewsWithIds = new SparseIntArray()).put(2131362723, 1);
    // The two view ids map to binding slots 1 and 2.
    IndexedListBinding.sViewsWithIds.put(2131362084, 2);
  }
}
