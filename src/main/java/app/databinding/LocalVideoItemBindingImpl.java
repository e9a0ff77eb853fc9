/*
 * Binds a local video row to a LocalVideoItemViewModel: the title, artist and thumbnail come from
 * the view model's video LiveData, and three gestures are wired. A tap on the thumbnail button
 * (handler id 3) or a long press on the row posts a play event that carries the current video. A
 * tap on the row (handler id 1) calls onPlayClick. The dirty bits are 0x1 for the LiveData, 0x2
 * for a new view model and 0x4 for invalidateAll; the listeners and the rounded outline are set
 * only on the 0x4 pass.
 */
package app.databinding;

import android.util.SparseIntArray;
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
import app.ui.qrreader.ImageBindingAdaptersKt;
import app.viewmodel.LocalVideoItemViewModel;
import jp.zenraren.android.player.model.Event;
import jp.zenraren.android.player.model.LocalVideo;
import jp.zenraren.android.player.model.Video;

public final class LocalVideoItemBindingImpl extends LocalVideoItemBinding implements ClickHandler.ClickCallback, LongClickHandler.LongClickCallback {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public long dirtyFlags;

  @NonNull
  public final ConstraintLayout rootLayout;

  @Nullable
  public final ClickHandler thumbnailClickListener;

  @Nullable
  public final ClickHandler rootClickListener;

  @Nullable
  public final LongClickHandler rootLongClickListener;

  public LocalVideoItemBindingImpl(@NonNull final View root, @Nullable final DataBindingComponent bindingComponent) {
    // Six slots: five come from layout tags and slot 5 comes from sViewsWithIds.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, LocalVideoItemBindingImpl.sViewsWithIds));
  }

  private LocalVideoItemBindingImpl(final View root, final DataBindingComponent bindingComponent, final Object[] bindings) {
    super(bindingComponent, root, (ImageView) bindings[2], (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[3]);
    this.dirtyFlags = -1L;
    this.thumbnailButton.setTag(null);
    this.thumbnail.setTag(null);
    // Kept as a field because the root carries the row's click and long-click listeners.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.artistView.setTag(null);
    this.titleView.setTag(null);
    this.setRootTag(root);
    // onClick switches on the ids given here: 3 for the thumbnail button and 1 for the row.
    this.thumbnailClickListener = new ClickHandler(this, 3);
    this.rootClickListener = new ClickHandler(this, 1);
    this.rootLongClickListener = new LongClickHandler(this);
    this.invalidateAll();
  }

  @Override
  public final boolean setVariable(final int variableId, @Nullable final Object variable) {
    boolean variableSet = true;
    if (14 == variableId) {
      this.setViewModel((LocalVideoItemViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(@Nullable final LocalVideoItemViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 0x2 refreshes the texts and thumbnail on the next pass but leaves the listeners and
      // outline untouched.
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
    final LocalVideoItemViewModel viewModel = this.viewModel;
    String title = null;
    String artistName = null;
    String thumb = null;
    final long dirtyFlagsOr7 = (dirtyFlags & 0x7L);
    if (dirtyFlagsOr7 != 0L) {
      LiveData<LocalVideo> videoState = null;
      if (viewModel != null) {
        videoState = viewModel.getVideoState();
      }
      // Follows the current video LiveData in slot 0, or stops observing when there is none, so
      // value changes return through onFieldChange.
      this.updateLiveDataRegistration(0, videoState);
      Video value = null;
      if (videoState != null) {
        value = videoState.getValue();
      }
      if (value != null) {
        title = value.getTitle();
        artistName = value.getArtistName();
        thumb = value.getThumbnail();
      }
    }
    if ((dirtyFlags & 0x4L) != 0x0L) {
      this.thumbnailButton.setOnClickListener(this.thumbnailClickListener);
      // The outline radius comes from a dimension resource that is read only on the invalidateAll
      // pass.
      app.ui.qrreader.ViewExtensionsKtKt.setRoundOutline(this.thumbnail, this.thumbnail.getResources().getDimension(2131165501));
      this.rootLayout.setOnClickListener(this.rootClickListener);
      this.rootLayout.setOnLongClickListener(this.rootLongClickListener);
    }
    if (dirtyFlagsOr7 != 0L) {
      // With no view model or no video value yet, the thumbnail loader and both texts get null.
      ImageBindingAdaptersKt.loadVideoThumb(this.thumbnail, thumb);
      TextViewBindingAdapter.setText(this.artistView, artistName);
      TextViewBindingAdapter.setText(this.titleView, title);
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
        final LiveData<LocalVideo> object0 = (LiveData<LocalVideo>) object;
        // Only field id 0 sets bit 0x1 and returns true; other ids are ignored.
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
    final LocalVideoItemViewModel viewModel = this.viewModel;
    // The long press is reported as handled whenever a view model is bound, even if no video value
    // exists and nothing is posted.
    final boolean flush = viewModel != null;
    if (flush) {
      final LocalVideo value = viewModel.getVideoState().getValue();
      final boolean isValueNonNull = value != null;
      if (isValueNonNull) {
        viewModel.getPlayEvent().setValue(new Event<LocalVideo>(value));
      }
    }
    return flush;
  }

  @Override
  public final void onClick(final int callbackId) {
    // Any id other than 3 or 1 falls to the default branch and does nothing.
    switch (callbackId) {
      default: {
        break;
      }
      case 3: {
        final LocalVideoItemViewModel viewModel = this.viewModel;
        final boolean isViewModelNonNull = viewModel != null;
        if (isViewModelNonNull) {
          // Same path as a long press.
          final LocalVideo value = viewModel.getVideoState().getValue();
          final boolean isValueNonNull = value != null;
          if (isValueNonNull) {
            viewModel.getPlayEvent().setValue(new Event<LocalVideo>(value));
          }
        }
        break;
      }
      case 1: {
        final LocalVideoItemViewModel viewModel2 = this.viewModel;
        final boolean isViewModelNonNull2 = viewModel2 != null;
        if (isViewModelNonNull2) {
          // Unlike the thumbnail path, the row tap does not read the video value; onPlayClick is
          // called whenever a view model is bound.
          viewModel2.onPlayClick();
        }
        break;
      }
    }
  }

  static {
    (sViewsWithIds = new SparseIntArray()).put(2131362869, 5);
  }
}
