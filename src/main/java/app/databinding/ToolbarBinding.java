/*
 * Abstract binding that exposes a Toolbar and a bindable AssistedStringHolderViewModel, with one
 * local observable slot reserved; subclasses implement setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.AssistedStringHolderViewModel;

public abstract class ToolbarBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @Bindable
  public AssistedStringHolderViewModel viewModel2;

  public ToolbarBinding(final DataBindingComponent bindingComponent, final View root,
      final Toolbar toolbar) {
    // The 1 passed here reserves one local observable slot.
    super((Object)bindingComponent, root, 1);
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable final AssistedStringHolderViewModel p0);
}
