/*
 * Binds an album row to an AlbumViewModel: it shows the album's image, title and artist from the
 * view model's LiveData, sends taps to openAlbum and sends long presses to playAlbum. Three dirty
 * bits drive each rebind: 0x1 when the observed LiveData changes, 0x2 when the view model is
 * replaced and 0x4 after invalidateAll. setVariable and onFieldChange set bits and ask for a
 * rebind, and executeBindings reads and clears the bits under the object's lock before it touches
 * any view. Listeners and the image size are applied only on the 0x4 pass, while the text and
 * image content follow any of the three bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.callback.ClickHandler;
import app.callback.LongClickHandler;
import app.ui.qrreader.ImageBindingAdaptersKt;
import app.viewmodel.AlbumViewModel;
import jp.zenraren.android.player.model.Album;
import jp.zenraren.android.player.model.LocalAlbum;

public final class AlbumDetailBinding extends AlbumItemBindingBase implements ClickHandler.ClickCallback, LongClickHandler.LongClickCallback {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Bitmask of pending work, guarded by this object's monitor; 0 means the views already match the
   * current state.
   */
  public long dirtyFlags;

  @Nullable
  public final ClickHandler clickListener;

  @Nullable
  public final LongClickHandler longClickListener;

  public AlbumDetailBinding(@NonNull final View root, @Nullable final DataBindingComponent bindingComponent) {
    // mapBindings fills an array of six slots from the root: indices 0 to 3 come from the layout's
    // binding tags and 4 to 5 come from sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, AlbumDetailBinding.sViewsWithIds));
  }

  private AlbumDetailBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
    super(bindingComponent, root, (ImageView) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[2]);
    final Guideline guideline0 = (Guideline) bindings[4];
    final Guideline guideline = (Guideline) bindings[5];
    // invalidateAll at the end of the constructor replaces the -1 value, which leaves only bit 0x4
    // set.
    this.dirtyFlags = -1L;
    // Clears the tags that mapBindings used to find these views.
    this.albumImage.setTag(null);
    this.rootLayout.setTag(null);
    this.artistView.setTag(null);
    this.titleView.setTag(null);
    this.setRootTag(root);
    // One handler object per gesture is built here and reused; executeBindings only attaches them
    // to the root layout.
    this.clickListener = new ClickHandler(this, 1);
    this.longClickListener = new LongClickHandler(this);
    this.invalidateAll();
  }

  @Override
  public final boolean setVariable(final int variableId, @Nullable final Object variable) {
    boolean variableSet = true;
    if (14 == variableId) {
      this.album = (AlbumViewModel) variable;
      synchronized(this) {
        // Bit 0x2 falls inside the 0x7 mask, so the next pass reloads the image and texts but does
        // not reattach the listeners.
        this.dirtyFlags |= 0x2L;
      }
      this.notifyPropertyChanged(14);
      super.requestRebind();
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Because the flags are cleared inside the lock, a change that arrives while views are being
      // set raises a new bit for a later pass instead of being lost.
      this.dirtyFlags = 0L;
    }
    final AlbumViewModel album = this.album;
    String imageUrl = null;
    String name = null;
    String artistName = null;
    final long dirtyFlagsOr7 = (dirtyFlags & 0x7L);
    if (dirtyFlagsOr7 != 0L) {
      LiveData<LocalAlbum> albumData = null;
      if (album != null) {
        albumData = album.albumData;
      }
      // Moves the slot-0 observer to the current LiveData, or drops it when there is none, so
      // later value changes come back through onFieldChange case 0.
      this.updateLiveDataRegistration(0, albumData);
      Album localAlbum = null;
      if (albumData != null) {
        localAlbum = albumData.getValue();
      }
      // With no view model, no LiveData or no value yet, the image loader and both texts receive
      // null.
      if (localAlbum != null) {
        imageUrl = localAlbum.getImageUrl();
        name = localAlbum.getAlbumName();
        artistName = localAlbum.getArtistName();
      }
    }
    if (dirtyFlagsOr7 != 0L) {
      ImageBindingAdaptersKt.loadJacket(this.albumImage, imageUrl);
      TextViewBindingAdapter.setText(this.artistView, artistName);
      TextViewBindingAdapter.setText(this.titleView, name);
    }
    // Runs only on an invalidateAll pass, such as the first one after construction; a plain data
    // change (flags 0x1) skips this block.
    if ((dirtyFlags & 0x4L) != 0x0L) {
      BindingHelper.setImageSizeFromResource(this.albumImage, 2131165501, this.albumImage);
      this.rootLayout.setOnClickListener(this.clickListener);
      this.rootLayout.setOnLongClickListener(this.longClickListener);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      boolean flush = this.dirtyFlags != 0;
      return flush;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      this.dirtyFlags = 4L;
    }
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    final int index = localFieldId;
    boolean fieldErrorsFound = false;
    switch (index) {
      case 0:
        final LiveData<LocalAlbum> object0 = (LiveData<LocalAlbum>) object;
        // Only whole-value changes (field id 0) mark bit 0x1; returning true tells the base class
        // to schedule a rebind.
        if (fieldId == 0) {
          synchronized(this) {
            this.dirtyFlags |= 0x1L;
            fieldErrorsFound = true;
          }
        }
        return fieldErrorsFound;
      default:
        return false;
    }
  }

  @Override
  public final boolean onLongClick() {
    final AlbumViewModel album = this.album;
    // The long press counts as handled only when a view model is bound; otherwise the method
    // returns false.
    final boolean flush = album != null;
    if (flush) {
      album.playAlbum();
    }
    return flush;
  }

  @Override
  public final void onClick(final int callbackId) {
    final AlbumViewModel album = this.album;
    final boolean flush = album != null;
    if (flush) {
      album.openAlbum();
    }
  }

  static {
    (sViewsWithIds = new SparseIntArray()).put(2131362300, 4);
    AlbumDetailBinding.sViewsWithIds.put(2131362301, 5);
  }
}
