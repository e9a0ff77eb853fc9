/*
 * Concrete LibrarySyncProgressBinding with no variables, whose rebind cycle only sets and clears a
 * single pending bit.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.zenraren.android.player.ui_component.LibrarySyncProgressView;

public final class LibrarySyncProgressBindingImpl extends LibrarySyncProgressBinding {
  public long dirtyFlags;

  /**
   * No invalidateAll is called here, so dirtyFlags starts at 0 and nothing is pending until
   * invalidateAll runs.
   */
  public LibrarySyncProgressBindingImpl(DataBindingComponent bindingComponent,
      View root, LibrarySyncProgressView syncProgressView) {
    super(bindingComponent, root, syncProgressView);
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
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
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}
