/*
 * Binds a music row to a MusicPlayerViewModel through two observed LiveData: isSaved drives the
 * row background color and the status icon visibility, while music supplies the jacket URL, title
 * and artist. Each source owns a dirtyFlags bit, so executeBindings refreshes only the views that
 * depend on what changed. The view model bit and the full-invalidation bit count as touching both
 * groups. Taps on the row and on the options view post an Event carrying the current mutableMusic
 * value to one of two event LiveData.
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
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.callback.ClickHandler;
import jp.zenraren.android.player.R;
import jp.zenraren.android.player.model.Event;
import jp.zenraren.android.player.model.Music;
import app.ui.qrreader.ImageBindingAdaptersKt;
import app.viewmodel.MusicPlayerViewModel;

public final class MusicItemBinding2 extends MusicItemBaseBinding implements ClickHandler.ClickCallback {
  
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The view with id musicItemLayout is found by id and placed at index 6, outside the tagged
    // indices 0 to 5.
    sViewsWithIds.put(R.id.musicItemLayout, 6);
  }
  @NonNull
  public final ConstraintLayout rootLayout;
  @Nullable
  public final ClickHandler optionsClickListener;
  @Nullable
  public final ClickHandler playClickListener;
  @NonNull
  public final ImageView statusIcon;
  /**
   * Bits: 0x1 means isSaved changed, 0x2 music changed, 0x4 the view model was replaced, and 0x8
   * full invalidation.
   */
  public long dirtyFlags = -1;
  public MusicItemBinding2(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, sViewsWithIds));
  }
  private MusicItemBinding2(@NonNull View view, @Nullable DataBindingComponent bindingComponent, Object[] res) {
    // Index 6 is the id-mapped layout; the tagged views below have their binding tags cleared.
    super(bindingComponent, view, ((ImageView) res[1]), ((ImageView) res[3]), ((ImageView) res[6]), ((TextView) res[4]), ((TextView) res[5]));
    this.imageView.setTag(null);
    this.optionsView.setTag(null);
    this.rootLayout = (ConstraintLayout) res[0];
    this.rootLayout.setTag(null);
    this.statusIcon = (ImageView) res[2];
    this.statusIcon.setTag(null);
    this.artistView.setTag(null);
    this.titleView.setTag(null);
    setRootTag(view);
    // Source ids 2 and 1 are the switch keys onClick uses to tell the options tap from the row
    // tap.
    optionsClickListener = new ClickHandler(this, 2);
    playClickListener = new ClickHandler(this, 1);
    invalidateAll();
  }
  
  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x8L;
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
      setViewModel((MusicPlayerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
  
  @Override
  public final void setViewModel(@Nullable MusicPlayerViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is isSaved and 1 is music, matching the slots passed to
        // updateLiveDataRegistration in executeBindings.
        return onChangeViewModelIsSaved((LiveData) object, fieldId);
      case 1 :
        return onChangeViewModelMusic((LiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsSaved(LiveData ViewModelIsSaved, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMusic(LiveData ViewModelMusic, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  
  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MusicPlayerViewModel viewModel = this.viewModel;
    int rootLayoutBackgroundColor = 0;
    int statusIconVisibility = 0;
    String viewModelMusicImageUrl = null;
    String viewModelMusicTitle = null;
    String viewModelMusicArtistName = null;

    if ((dirtyFlags & 0xfL) != 0) {
        // 0xd combines isSaved, view model and full invalidation. For example, a music emission
        // alone (0x2) skips this block and leaves the background untouched.
        long isSavedDirtyFlags = dirtyFlags & 0xdL;
        if (isSavedDirtyFlags != 0) {
          // read viewModel.isSaved
          LiveData viewModelIsSaved = viewModel != null ? viewModel.isSaved : null;
          updateLiveDataRegistration(0, viewModelIsSaved);

          // safeUnbox turns a missing view model, LiveData or value into false, so such a row is
          // drawn as not saved.
          boolean viewModelIsSavedBoolean = ViewDataBinding.safeUnbox(viewModelIsSaved != null ? (Boolean) viewModelIsSaved.getValue() : null);
          if (isSavedDirtyFlags != 0) {
            if (viewModelIsSavedBoolean) {
                dirtyFlags |= 0xa0L;
            }
            else {
                dirtyFlags |= 0x50L;
            }
          }
          // the status icon is only shown for saved music
          if (!viewModelIsSavedBoolean) {
            statusIconVisibility = View.GONE;
          }
          // Picks one of two color resources by saved state; the result is applied further down as
          // a ColorDrawable background.
          rootLayoutBackgroundColor = ViewDataBinding.getColorFromResource(rootLayout, viewModelIsSavedBoolean ? 2131099868 : 2131100466);
        }

        // 0xe combines music, view model and full invalidation, so an isSaved emission alone does
        // not reload the jacket or the text.
        if ((dirtyFlags & 0xeL) != 0) {
                // read viewModel.music
                LiveData viewModelMusic = viewModel != null ? viewModel.music : null;
                updateLiveDataRegistration(1, viewModelMusic);

                Music viewModelMusicGet = null;
                if (viewModelMusic != null) {
                    // read viewModel.music.getValue()
                    viewModelMusicGet = (Music) viewModelMusic.getValue();
                }

                if (viewModelMusicGet != null) {
                    // read viewModel.music.getValue().getImageUrl()
                    viewModelMusicImageUrl = viewModelMusicGet.getImageUrl();
                    // read viewModel.music.getValue().getTitle()
                    viewModelMusicTitle = viewModelMusicGet.getTitle();
                    // read viewModel.music.getValue().getArtistName()
                    viewModelMusicArtistName = viewModelMusicGet.getArtistName();
                }
        }
    }
    if ((dirtyFlags & 0xeL) != 0) {
      // Strings left null when there is no music are still pushed, so the text views show nothing
      // instead of a previous row's values.
      ImageBindingAdaptersKt.loadJacket(this.imageView, viewModelMusicImageUrl);
      TextViewBindingAdapter.setText(this.artistView, viewModelMusicArtistName);
      TextViewBindingAdapter.setText(this.titleView, viewModelMusicTitle);
    }
    // Runs only on full invalidation: it sizes both images from the same dimension resource and
    // attaches the two click handlers.
    if ((dirtyFlags & 0x8L) != 0) {
      BindingHelper.setImageSizeFromResource(this.imageView, 2131165501, this.imageView);
      this.optionsView.setOnClickListener(optionsClickListener);
      this.rootLayout.setOnClickListener(playClickListener);
      BindingHelper.setImageSizeFromResource(this.statusIcon, 2131165501, this.statusIcon);
    }
    // statusIconVisibility defaults to 0, which is View.VISIBLE, so the visible case needs no
    // explicit branch.
    if ((dirtyFlags & 0xdL) != 0) {
      ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(rootLayoutBackgroundColor));
      this.statusIcon.setVisibility(statusIconVisibility);
    }
  }
  @Override
  public final void onClick(int sourceId) {
    switch(sourceId) {
      // Row tap: wraps the current mutableMusic value in a new Event on mutableMusicEvent. Nothing
      // is posted when the view model or its value is null.
      case 1: {
        MusicPlayerViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          // read viewModel.mutableMusic.getValue()
          Music viewModelMutableMusicGetValue = viewModel.mutableMusic.getValue();

          if (viewModelMutableMusicGetValue != null) {
            viewModel.mutableMusicEvent.setValue(new Event<>(viewModelMutableMusicGetValue));
          }
        }
        break;
      }
      // Options tap: the same guard applies, but the Event goes to mutableDownloadEvent.
      case 2: {
        MusicPlayerViewModel viewModel1 = this.viewModel;
        if (viewModel1 != null) {
          // read viewModel.mutableMusic.getValue()
          Music viewModelMutableMusic1MutableMusicGetValueGet = viewModel1.mutableMusic.getValue();

          if (viewModelMutableMusic1MutableMusicGetValueGet != null) {
            viewModel1.mutableDownloadEvent.setValue(new Event<>(viewModelMutableMusic1MutableMusicGetValueGet));
          }
        }
        break;
      }
    }
  }
}
