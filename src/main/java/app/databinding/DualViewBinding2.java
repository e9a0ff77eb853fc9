/*
 * Abstract binding that holds two plain views, firstView and secondView, and no observed fields;
 * TwoViewBindingImpl is the concrete subclass that fills them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DualViewBinding2 extends ViewDataBinding {
  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  public DualViewBinding2(DataBindingComponent _bindingComponent, View _root,
      View firstView, View secondView) {
    super((Object) _bindingComponent, _root, 0);
    this.firstView = firstView;
    this.secondView = secondView;
  }
}
