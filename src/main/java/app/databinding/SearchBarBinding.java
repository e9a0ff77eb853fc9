/*
 * Abstract binding for a search bar that holds a text input, a clear button and a bindable
 * DebouncedSearchViewModel with one observed-field slot; subclasses implement setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.DebouncedSearchViewModel;

public abstract class SearchBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearButton;

  @Bindable
  public DebouncedSearchViewModel viewModel;

  @NonNull
  public final EditText searchInput;

  /**
   * Argument order puts the input before the clear button, so callers must pass them in that
   * order.
   */
  public SearchBarBinding(DataBindingComponent _bindingComponent, View _root,
      EditText input, ImageView clearButton) {
    super((Object) _bindingComponent, _root, 1);
    this.clearButton = clearButton;
    this.searchInput = input;
  }

  public abstract void setViewModel(@Nullable DebouncedSearchViewModel viewModel);
}
