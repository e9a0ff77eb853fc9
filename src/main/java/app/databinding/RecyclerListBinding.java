/*
 * An abstract binding for a list layout with title, subtitle and empty-state texts, a recycler
 * view, and two included bindings: a search bar header and a toolbar footer with a rights button.
 * It holds no bindable model.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {
  public static final int noId = 0;
  @NonNull
  public final SearchBarBinding headerBinding;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final TextView emptyText;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final ToolbarLeftButtonWithRightsButtonBinding footerBinding;

  public RecyclerListBinding(DataBindingComponent _bindingComponent, View _root,
      SearchBarBinding headerBinding, TextView titleText, TextView subtitleText, TextView emptyText,
      RecyclerView recyclerView, ToolbarLeftButtonWithRightsButtonBinding footerBinding) {
    // Two observed-field slots, local ids 0 and 1, are reserved for the subclass.
    super((Object) _bindingComponent, _root, 2);
    this.headerBinding = headerBinding;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.footerBinding = footerBinding;
  }
}
