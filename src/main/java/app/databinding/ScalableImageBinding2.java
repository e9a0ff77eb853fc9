/*
 * Binds an image URL string to a ScalableImageViewer. setImageUrl, reached through variable id 4,
 * stores the URL and flags it. executeBindings passes the latest URL to loadJacket whenever the
 * URL bit or the full-invalidation bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;

import jp.zenraren.android.player.R;
import jp.zenraren.android.player.ui.view.scalable.ScalableImageViewer;
import app.ui.qrreader.ImageBindingAdaptersKt;

public final class ScalableImageBinding2 extends ScalableImageBinding {
  
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The ComposeView is found by id at index 2; the ScalableImageViewer is tagged at index 1.
    sViewsWithIds.put(R.id.composeView, 2);
  }
  /**
   * Bits: 0x1 means the URL was set and 0x2 means full invalidation. The field starts at 0, is set
   * to -1 in the mapping constructor, then to 0x2 by invalidateAll.
   */
  public long dirtyFlags;
  public ScalableImageBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ScalableImageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    this(bindingComponent, root, (ScalableImageViewer) bindings[1], (ComposeView) bindings[2]);
    this.dirtyFlags = -1L;
    ((View) bindings[0]).setTag(null);
    this.imageViewer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Called alone, this constructor does not clear tags or call invalidateAll.
   */
  public ScalableImageBinding2(DataBindingComponent bindingComponent, View root, ScalableImageViewer imageViewer,
      ComposeView composeView) {
    super(bindingComponent, root, imageViewer, composeView);
  }
  
  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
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
    if (4 == variableId) {
      setImageUrl((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
  
  @Override
  public final void setImageUrl(@Nullable String ImageUrl) {
    this.imageUrl = ImageUrl;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No LiveData is observed here, so field changes are always ignored.
    return false;
  }
  
  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String imageUrl = this.imageUrl;
    // For example, setImageUrl with a new URL gives 0x1, and the first pass after construction
    // gives 0x2. Both load the image, and a null URL is passed through unchanged.
    if ((dirtyFlags & 0x3L) != 0) {
      ImageBindingAdaptersKt.loadJacket(this.imageViewer, imageUrl);
    }
  }
}
