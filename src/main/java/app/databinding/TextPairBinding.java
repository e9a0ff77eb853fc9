/*
 * An abstract binding for a title and subtitle text pair with an included dialog-buttons binding,
 * bound to an album detail model. setModel is left abstract, while getModel returns the current
 * mModel, which stays null until something assigns it. Two observed-field slots are reserved for
 * the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.RecochokuAlbumDetailSource;

public abstract class TextPairBinding extends ViewDataBinding {
  @NonNull
  public final DialogButtonsBinding summaryBinding;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView subtitleText;
  @Bindable public RecochokuAlbumDetailSource mModel;

  public TextPairBinding(DataBindingComponent _bindingComponent, View _root,
      DialogButtonsBinding summaryBinding, TextView titleText, TextView subtitleText) {
    super((Object) _bindingComponent, _root, 2);
    this.summaryBinding = summaryBinding;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setModel(@Nullable RecochokuAlbumDetailSource model);

  @Nullable
  public RecochokuAlbumDetailSource getModel() {
    return mModel;
  }

}
