/*
 * Binds a button whose tap calls clear on the bound ProgressTitleState. The view model is read
 * only inside onClick at tap time, so setting it marks a flag and requests a rebind but changes no
 * view. executeBindings only attaches the click listener on full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.ClickHandler;
import jp.zenraren.android.player.R;
import app.viewmodel.ProgressTitleState;

public final class PlayButtonBinding extends ButtonBinding implements ClickHandler.ClickCallback {
  
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The view with id btn is placed at index 2 and read as a TextView, while the tagged
    // ImageButton is at index 1.
    sViewsWithIds.put(R.id.btn, 2);
  }
  /**
   * Bits: 0x1 means the view model was set and 0x2 means full invalidation; only 0x2 has an effect
   * in executeBindings.
   */
  public long dirtyFlags = -1;
  @Nullable
  public final ClickHandler clickListener;
  public PlayButtonBinding(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
  }
  private PlayButtonBinding(@NonNull View view, @Nullable DataBindingComponent bindingComponent, Object[] res) {
    super(bindingComponent, view, (ImageButton) res[1]);
    TextView label = (TextView) res[2];
    this.button.setTag(null);
    ((ConstraintLayout) res[0]).setTag(null);
    setRootTag(view);
    clickListener = new ClickHandler(this, 1);
    invalidateAll();
  }
  
  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (14 == variableId) {
      // Assigned directly rather than through a setter, then marked with 0x1 the same way the
      // setters of the other bindings do.
      this.viewModel = (ProgressTitleState) variable;
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(14);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change ever needs a rebind.
    return false;
  }
  
  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      this.button.setOnClickListener(clickListener);
    }
  }

  @Override
  public final void onClick(int sourceId) {
    ProgressTitleState viewModel = this.viewModel;
    // A tap with no view model bound does nothing.
    if (viewModel != null) {
      viewModel.clear();
    }
  }
}
