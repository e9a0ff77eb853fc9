/*
 * Abstract base for a layout that pairs a ViewPager2 with an included ToolbarLeftBackBinding. Its
 * one local field slot is used by the subclass to track that included binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class PagerBaseBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 pager;
  @NonNull
  public final ToolbarLeftBackBinding toolbar;
  public static final int DEFAULT_INDEX = 0;
  public PagerBaseBinding(DataBindingComponent _bindingComponent, View _root, ViewPager2 pager,
      ToolbarLeftBackBinding toolbar) {
    super((Object) _bindingComponent, _root, 1);
    this.pager = pager;
    this.toolbar = toolbar;
  }
}
