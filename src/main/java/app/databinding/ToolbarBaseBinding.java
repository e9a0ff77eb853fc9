/*
 * Abstract toolbar binding base holding a bindable AssistedStringHolderViewModel. Subclasses
 * implement setViewModel to store the model, flag it dirty and request a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.AssistedStringHolderViewModel;

public abstract class ToolbarBaseBinding extends ViewDataBinding {
  @Bindable
  public AssistedStringHolderViewModel viewModel;
  public ToolbarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  public abstract void setViewModel(@Nullable AssistedStringHolderViewModel viewModel);
}
