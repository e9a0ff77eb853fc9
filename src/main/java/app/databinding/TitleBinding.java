/*
 * Abstract binding that puts a RightsVideoStateSource behind a single title TextView;
 * TitleBindingImpl fills in the rebinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.download.RightsVideoStateSource;

public abstract class TitleBinding extends ViewDataBinding {
  @Bindable
  public RightsVideoStateSource mViewModel;

  @NonNull
  public final TextView titleView;

  public TitleBinding(DataBindingComponent _bindingComponent, View _root,
      TextView titleView) {
    // Two observed-field slots: TitleBindingImpl uses slot 0 for the subtitle LiveData and slot 1
    // for downloadable2.
    super((Object) _bindingComponent, _root, 2);
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable RightsVideoStateSource viewModel);
}
