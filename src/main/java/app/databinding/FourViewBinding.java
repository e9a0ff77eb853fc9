/*
 * An abstract base that holds four views from a layout; the constructor stores them and passes 0
 * to the parent as the observed-field count, so no local field ids exist to watch.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FourViewBinding extends ViewDataBinding {
  @NonNull
  public final View firstView;
  @NonNull
  public final View secondView;
  @NonNull
  public final View thirdView;
  @NonNull
  public final View fourthView;

  public FourViewBinding(DataBindingComponent _bindingComponent, View _root,
      View firstView, View secondView, View thirdView, View fourthView) {
    super((Object) _bindingComponent, _root, 0);
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
  }

}
