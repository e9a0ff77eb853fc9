/*
 * Abstract binding that holds the four views of an album row and the bindable view model that
 * AlbumDetailBinding reads when it binds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.AlbumViewModel;

public abstract class AlbumItemBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView albumImage;

  @Bindable
  public AlbumViewModel album;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView artistView;

  @NonNull
  public final TextView titleView;

  public AlbumItemBindingBase(final DataBindingComponent bindingComponent, final View root,
      final ImageView albumImage, final ConstraintLayout rootLayout,
      final TextView artistView, final TextView titleView) {
    // One local observable slot is reserved, which matches the single LiveData that
    // AlbumDetailBinding registers at index 0.
    super((Object)bindingComponent, root, 1);
    this.albumImage = albumImage;
    this.rootLayout = rootLayout;
    this.artistView = artistView;
    this.titleView = titleView;
  }
}
