/*
 * Binds a row that has a left thumbnail, a title and a right icon to an
 * ArtistDetailHeaderViewModel. The thumbnail follows the view model's artist-query LiveData. The
 * title comes from a plain getter that is read only when the view model is set or everything is
 * invalidated. A tap on the right icon posts an event. The dirty bits are 0x1 for the LiveData,
 * 0x2 for a new view model and 0x4 for invalidateAll.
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
import app.ui.qrreader.ImageBindingAdaptersKt;
import app.viewmodel.ArtistDetailHeaderViewModel;
import jp.zenraren.android.player.model.Event;

public final class ItemActionBinding extends ImageTextBinding implements ClickHandler.ClickCallback {
  public long dirtyFlags;

  @Nullable
  public final ClickHandler clickListener;

  public ItemActionBinding(@NonNull final View root, @Nullable final DataBindingComponent bindingComponent) {
    // The four slots are mapped only from layout tags; this layout has no id table.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
  }

  private ItemActionBinding(final View root, final DataBindingComponent bindingComponent, final Object[] bindings) {
    super(bindingComponent, root, (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
    this.dirtyFlags = -1L;
    this.leftIcon.setTag(null);
    this.rightIcon.setTag(null);
    // The root layout is looked up only so its tag can be cleared; no field keeps it.
    final ConstraintLayout rootLayout0 = (ConstraintLayout) bindings[0];
    rootLayout0.setTag(null);
    this.titleText.setTag(null);
    this.setRootTag(root);
    // The right icon gets this handler on the invalidateAll pass, and its callbacks land in
    // onClick.
    this.clickListener = new ClickHandler(this, 1);
    this.invalidateAll();
  }

  @Override
  public final boolean setVariable(final int variableId, @Nullable final Object variable) {
    boolean variableSet = true;
    if (14 == variableId) {
      this.setViewModel((ArtistDetailHeaderViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(@Nullable final ArtistDetailHeaderViewModel viewModel) {
    // Bit 0x2 refreshes the thumbnail and title on the next pass but leaves the click listener as
    // it is.
    this.mViewModel = viewModel;
    synchronized(this) {
      this.dirtyFlags |= 0x2L;
    }
    this.notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    final ArtistDetailHeaderViewModel viewModel = this.mViewModel;
    String query = null;
    String artistId = null;
    final long dirtyFlagsOr7 = (dirtyFlags & 0x7L);
    if (dirtyFlagsOr7 != 0L) {
      LiveData<String> queryLive = null;
      if (viewModel != null) {
        queryLive = viewModel.getArtistQuery();
      }
      // Registers the current query LiveData in slot 0, so a later value change raises bit 0x1
      // through onFieldChange.
      this.updateLiveDataRegistration(0, queryLive);
      if (queryLive != null) {
        query = queryLive.getValue();
      }
      // Mask 0x6 leaves out the LiveData bit: with flags 0x1 only, the thumbnail reloads and the
      // title keeps its last text.
      if ((dirtyFlags & 0x6L) != 0x0L) {
        if (viewModel != null) {
          artistId = viewModel.getQuery();
        }
      }
    }
    if (dirtyFlagsOr7 != 0L) {
      // A null query, from a missing view model or an unset value, is still passed to the loader.
      ImageBindingAdaptersKt.loadArtistThumb(this.leftIcon, query);
    }
    if ((dirtyFlags & 0x4L) != 0x0L) {
      this.rightIcon.setOnClickListener(this.clickListener);
    }
    if ((dirtyFlags & 0x6L) != 0x0L) {
      // On a 0x6 pass with no view model, the title is set to null.
      TextViewBindingAdapter.setText(this.titleText, artistId);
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
        final LiveData<String> object0 = (LiveData<String>) object;
        // Only field id 0 marks the LiveData dirty and returns true; other ids return false and
        // schedule nothing.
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
  public final void onClick(final int callbackId) {
    // callbackId is ignored; the only handler registered uses id 1. Each tap posts a new Event
    // wrapping Unit.
    final ArtistDetailHeaderViewModel viewModel = this.mViewModel;
    final boolean flush = viewModel != null;
    if (flush) {
      viewModel.getEvents().setValue(new Event<>(kotlin.Unit.INSTANCE));
    }
  }
}
