/*
 * An abstract binding for a layout with four image views inside a constraint layout container,
 * bound to a MusicLiveDataSource model. The parent is told to track five observed fields, so a
 * subclass may register watched sources under local ids 0 through 4. setModel is left for that
 * subclass to implement.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.MusicLiveDataSource;

public abstract class IconGroupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView firstIcon;
  @NonNull
  public final ImageView secondIcon;
  @NonNull
  public final ImageView thirdIcon;
  @NonNull
  public final ImageView fourthIcon;
  @NonNull
  public final ConstraintLayout container;
  @Bindable public MusicLiveDataSource mModel;

  public IconGroupBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon,
      ConstraintLayout container) {
    super((Object) _bindingComponent, _root, 5);
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.container = container;
  }

  public abstract void setModel(@Nullable MusicLiveDataSource model);

}
