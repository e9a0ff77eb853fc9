/*
 * Abstract base for an album list row binding: it holds the image, artist and title views that a
 * subclass resolves, and the bindable album view model. It leaves setAlbum to the concrete
 * binding, which also owns the dirty-flag and rebind logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.AlbumViewModel;

public abstract class AlbumItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView artistView;
  @NonNull
  public final TextView titleView;
  @Bindable
  public AlbumViewModel album;
  public AlbumItemBaseBinding(View _root, ImageView imageView, TextView artistView, TextView titleView,
      DataBindingComponent _bindingComponent) {
    // One local field slot is reserved, matching the single album data LiveData that
    // AlbumItemBinding observes.
    super((Object) _bindingComponent, _root, 1);
    this.imageView = imageView;
    this.artistView = artistView;
    this.titleView = titleView;
  }
  public abstract void setAlbum(@Nullable AlbumViewModel album);
}
