/*
 * Abstract binding that only holds an IndexFastScrollRecyclerView and declares zero observed-field
 * slots, so nothing in it reacts to data changes.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.ui.view.IndexFastScrollRecyclerView;

public abstract class FastScrollBinding2 extends ViewDataBinding {
  public static final int DEFAULT_FLAGS = 0;
  @NonNull
  public final IndexFastScrollRecyclerView fastScrollView;

  public FastScrollBinding2(DataBindingComponent _bindingComponent, View _root,
      IndexFastScrollRecyclerView fastScrollView) {
    super((Object) _bindingComponent, _root, 0);
    this.fastScrollView = fastScrollView;
  }
}
