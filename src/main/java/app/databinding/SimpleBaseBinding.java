/*
 * Abstract pass-through base that adds nothing beyond a DEFAULT_INDEX constant and hands its
 * arguments straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_INDEX = 0;
  public SimpleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
