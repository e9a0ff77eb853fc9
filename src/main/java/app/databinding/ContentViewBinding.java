/*
 * Abstract binding whose only view is an included toolbar binding, with one local observable slot
 * reserved.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ContentViewBinding extends ViewDataBinding {
  public static final int DEFAULT_FLAGS;

  /**
   * This field holds a binding for an included layout rather than a plain view.
   */
  @NonNull
  public final ToolbarBaseBinding contentView;

  public ContentViewBinding(final DataBindingComponent bindingComponent, final View root,
      final ToolbarBaseBinding contentView) {
    super((Object)bindingComponent, root, 1);
    this.contentView = contentView;
  }

  static {
    // DEFAULT_FLAGS is a constant 0 set in the static initializer.
    DEFAULT_FLAGS = 0;
  }
}
