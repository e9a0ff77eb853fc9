/*
 * Abstract binding that pairs a ScalableImageViewer with a ComposeView and a bindable image URL;
 * subclasses must implement setImageUrl.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.ui.view.scalable.ScalableImageViewer;

public abstract class ScalableImageBinding extends ViewDataBinding {
  public static final int DEFAULT_FLAGS;

  @NonNull
  public final ScalableImageViewer imageViewer;

  @NonNull
  public final ComposeView composeView;

  @Bindable
  public String imageUrl;

  public ScalableImageBinding(final DataBindingComponent bindingComponent, final View root,
      final ScalableImageViewer imageViewer, final ComposeView composeView) {
    // No local observable slots are reserved, so the URL is a plain field rather than observed
    // data.
    super((Object)bindingComponent, root, 0);
    this.imageViewer = imageViewer;
    this.composeView = composeView;
  }

  public abstract void setImageUrl(@Nullable final String p0);

  static {
    // DEFAULT_FLAGS is a constant 0 set in the static initializer.
    DEFAULT_FLAGS = 0;
  }
}
