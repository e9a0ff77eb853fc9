/*
 * Abstract binding for a layout that composes a ThreeViewBinding header and a DualViewBinding2
 * content binding; it reserves two observed-field slots and leaves all rebinding logic to
 * subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding {
  @NonNull
  public final ThreeViewBinding headerBinding;

  @NonNull
  public final DualViewBinding2 contentBinding;

  public ContainerBinding(DataBindingComponent _bindingComponent, View _root,
      ThreeViewBinding headerBinding, DualViewBinding2 contentBinding) {
    super((Object) _bindingComponent, _root, 2);
    this.headerBinding = headerBinding;
    this.contentBinding = contentBinding;
  }
}
