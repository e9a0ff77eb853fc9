/*
 * Abstract binding that exposes a single RecyclerView with no observed fields, plus a static
 * helper that binds an already inflated view.
 */
package app.databinding;

import jp.zenraren.android.player.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogRecyclerviewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public DialogRecyclerviewBinding(DataBindingComponent _bindingComponent, View _root,
      RecyclerView recyclerView) {
    super((Object) _bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
  }

  /**
   * Binds with the default DataBindingComponent against the dialog_recyclerview layout; the cast
   * assumes the view was inflated from that layout.
   */
  public static DialogRecyclerviewBinding bindRecyclerView(@NonNull View view) {
    return (DialogRecyclerviewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_recyclerview);
  }
}
