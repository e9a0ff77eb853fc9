/*
 * Abstract data binding that holds an icon, a title and a subtitle view plus a bindable
 * ProgressTitleState, while concrete subclasses such as ClickableItemBindingImpl supply
 * setViewModel and the rebinding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ProgressTitleState;

public abstract class AgThreeView2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @Bindable
  public ProgressTitleState mViewModel;

  @NonNull
  public final TextView subtitleView;

  public AgThreeView2Binding(View _root, ImageView iconView, TextView title, TextView subtitle,
      DataBindingComponent _bindingComponent) {
    // One observed-field slot, the one ClickableItemBindingImpl uses to register the title-text
    // LiveData.
    super((Object) _bindingComponent, _root, 1);
    this.iconView = iconView;
    this.titleView = title;
    this.subtitleView = subtitle;
  }

  public abstract void setViewModel(@Nullable ProgressTitleState viewModel);
}
