/*
 * Abstract binding that exposes one image button and a bindable ProgressTitleState view model,
 * with no local observable slots.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ProgressTitleState;

public abstract class ButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton button;

  @Bindable
  public ProgressTitleState viewModel;

  public ButtonBinding(final DataBindingComponent bindingComponent, final View root,
      final ImageButton button) {
    // Zero local observable slots are reserved here.
    super((Object)bindingComponent, root, 0);
    this.button = button;
  }
}
