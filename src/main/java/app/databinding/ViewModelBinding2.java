/*
 * Abstract base that only carries a bindable ProgressTitleState; ClickableTextBindingImpl extends
 * it, declares its own title view and implements setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ProgressTitleState;

public abstract class ViewModelBinding2 extends ViewDataBinding {
  @Bindable
  public ProgressTitleState mViewModel;

  public ViewModelBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ProgressTitleState viewModel);
}
