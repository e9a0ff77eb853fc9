/*
 * An abstract binding for a toolbar with a search icon, bound to a SearchTextViewModel; the
 * subclass implements setModel. One observed-field slot, local id 0, is reserved, and
 * TitleToolbarBinding uses it for the initial text LiveData.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.SearchTextViewModel;

public abstract class ToolbarSearchIconBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;
  @NonNull
  public final Toolbar toolbar;
  @Bindable public SearchTextViewModel mModel;

  public ToolbarSearchIconBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView icon, Toolbar toolbar) {
    super((Object) _bindingComponent, _root, 1);
    this.icon = icon;
    this.toolbar = toolbar;
  }

  public abstract void setModel(@Nullable SearchTextViewModel model);
}
