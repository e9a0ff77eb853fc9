/*
 * Binds one album row to an AlbumViewModel: the album's LiveData feeds the jacket image, artist
 * and album name, a tap opens the album and a long press plays it. setAlbum, a LiveData emission
 * reported through onFieldChange, and invalidateAll each set a dirtyFlags bit under the object
 * lock and request a rebind. executeBindings later takes all bits at once and refreshes only the
 * views those bits cover.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.callback.ClickHandler;
import app.callback.LongClickHandler;
import jp.zenraren.android.player.model.LocalAlbum;
import app.ui.qrreader.ImageBindingAdaptersKt;
import app.viewmodel.AlbumViewModel;

public final class AlbumItemBinding extends AlbumItemBaseBinding implements LongClickHandler.LongClickCallback, ClickHandler.ClickCallback {
  
  @NonNull
  public final ConstraintLayout mboundView0;
  @Nullable
  public final LongClickHandler longClickListener;
  @Nullable
  public final ClickHandler clickListener;
  /**
   * Bits: 0x1 means the album data LiveData changed, 0x2 means the album variable was replaced,
   * and 0x4 means full invalidation. The -1 start value is overwritten with 0x4 by invalidateAll
   * in the constructor.
   */
  public long dirtyFlags = -1;
  public AlbumItemBinding(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // mapBindings collects 4 tagged views: index 0 is the root ConstraintLayout, 1 the image, 2
    // the title and 3 the artist view.
    this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
  }

  private AlbumItemBinding(View view, DataBindingComponent bindingComponent, Object[] res) {
    super(view, ((ImageView) res[1]), ((TextView) res[3]), ((TextView) res[2]), bindingComponent);
    this.imageView.setTag(null);
    this.mboundView0 = (ConstraintLayout) res[0];
    this.mboundView0.setTag(null);
    this.artistView.setTag(null);
    this.titleView.setTag(null);
    setRootTag(view);
    // Both handlers call back into this binding; the click handler gets source id 1, which onClick
    // ignores because there is a single click target.
    longClickListener = new LongClickHandler(this);
    clickListener = new ClickHandler(this, 1);
    invalidateAll();
  }
  
  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (14 == variableId) {
      setAlbum((AlbumViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
  
  @Override
  public final void setAlbum(@Nullable AlbumViewModel Album) {
    this.album = Album;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the album data LiveData registered in executeBindings; returning true
        // marks the binding for a rebind.
        return onChangeAlbumAlbumData((LiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAlbumAlbumData(LiveData AlbumAlbumData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  
  @Override
  public final void executeBindings() {
    // Flags are copied and reset under the lock, so changes that arrive during the pass set fresh
    // bits and schedule another rebind.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    AlbumViewModel album = this.album;
    LiveData albumAlbumData = null;
    String albumAlbumDataImageUrl = null;
    String albumAlbumDataAlbumName = null;
    String albumAlbumDataArtistName = null;
    LocalAlbum albumAlbumDataGet = null;

    if ((dirtyFlags & 0x7L) != 0) {
        if (album != null) {
          // read album.albumData
          albumAlbumData = album.getAlbumData();
        }
        // Re-registers the observer on slot 0 on every pass, so replacing the album swaps the
        // observed LiveData, and a null album passes null and drops the old observation.
        updateLiveDataRegistration(0, albumAlbumData);

        if (albumAlbumData != null) {
          // read album.albumData.getValue()
          albumAlbumDataGet = (LocalAlbum) albumAlbumData.getValue();
        }

        if (albumAlbumDataGet != null) {
          // read album.albumData.getValue().getImageUrl()
          albumAlbumDataImageUrl = albumAlbumDataGet.getImageUrl();
          // read album.albumData.getValue().getAlbumName()
          albumAlbumDataAlbumName = albumAlbumDataGet.getAlbumName();
          // read album.albumData.getValue().getArtistName()
          albumAlbumDataArtistName = albumAlbumDataGet.getArtistName();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // With no album or no value, the three strings stay null: the text views are set to null and
      // loadJacket receives a null URL, so a reused row does not keep stale text.
      ImageBindingAdaptersKt.loadJacket(this.imageView, albumAlbumDataImageUrl);
      TextViewBindingAdapter.setText(this.artistView, albumAlbumDataArtistName);
      TextViewBindingAdapter.setText(this.titleView, albumAlbumDataAlbumName);
    }
    // Only the full invalidation bit runs this one-time setup: the outline radius from a dimension
    // resource, then the click and long-click listeners on the root.
    if ((dirtyFlags & 0x4L) != 0) {
      app.ui.qrreader.ViewExtensionsKtKt.setRoundOutline(this.imageView, this.imageView.getResources().getDimension(2131165501));
      this.mboundView0.setOnClickListener(clickListener);
      this.mboundView0.setOnLongClickListener(longClickListener);
    }
  }
  @Override
  public final boolean onLongClick() {
    AlbumViewModel album = this.album;
    boolean handled;
    // Returning true only when an album is bound consumes the long press; otherwise the event is
    // left unhandled.
    if (album != null) {
      album.playAlbum();
      handled = true;
    } else {
      handled = false;
    }
    return handled;
  }
  @Override
  public final void onClick(int sourceId) {
    AlbumViewModel album = this.album;
    if (album != null) {
      album.openAlbum();
    }
  }
}
