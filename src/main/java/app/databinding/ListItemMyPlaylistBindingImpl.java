/*
 * Binds a playlist row to a MyPlaylistItemViewModel. The label shows the playlist name from the
 * view model's LiveData, and an included icon-group binding is flushed with this one. A tap posts
 * a delete event with the playlist, and a long press starts a detail fetch. Four dirty bits are
 * used: 1 for the playlist LiveData, 2 for a change reported by the included binding, 4 for a new
 * item and 8 for invalidateAll. The included binding follows this one for lifecycle owner,
 * invalidation and pending state.
 */
package app.databinding;

import jp.zenraren.android.player.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;

import app.callback.ClickHandler;
import app.callback.LongClickHandler;
import app.viewmodel.FetchMyPlaylistDetailFunction;
import app.viewmodel.MyPlaylistItemViewModel;
import jp.zenraren.android.player.model.Event;
import jp.zenraren.android.player.model.MyPlaylist;

public final class ListItemMyPlaylistBindingImpl extends ListItemMyPlaylistBinding implements ClickHandler.ClickCallback, LongClickHandler.LongClickCallback {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts;

  public long dirtyFlags;

  @NonNull
  public final ConstraintLayout rootLayout;

  @Nullable
  public final ClickHandler clickListener;

  @Nullable
  public final LongClickHandler longClickListener;

  public ListItemMyPlaylistBindingImpl(@NonNull final View root, @Nullable final DataBindingComponent bindingComponent) {
    // The three slots are 0 for the root layout, 1 for the label and 2 for the included icon-group
    // binding.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, ListItemMyPlaylistBindingImpl.includedLayouts, null));
  }

  private ListItemMyPlaylistBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    super(bindingComponent, root, (IconGroupBinding) bindings[2], (TextView) bindings[1]);
    this.dirtyFlags = -1L;
    // Registers the included binding so that its changes reach onFieldChange as local field 1.
    this.setContainedBinding(this.iconGroup);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.label.setTag(null);
    this.setRootTag(root);
    this.clickListener = new ClickHandler(this, 1);
    this.longClickListener = new LongClickHandler(this);
    this.invalidateAll();
  }

  @Override
  public final void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same owner for any LiveData it observes.
    this.iconGroup.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean setVariable(final int variableId, @Nullable final Object variable) {
    boolean variableSet = true;
    if (14 == variableId) {
      this.setItem((MyPlaylistItemViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable final MyPlaylistItemViewModel item) {
    this.mItem = item;
    synchronized(this) {
      // Bit 4 is inside mask 13, so the label is rebound on the next pass; the listeners are not
      // reattached.
      this.dirtyFlags |= 4L;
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
    final MyPlaylistItemViewModel item = this.mItem;
    String name = null;
    // 13 is bits 1, 4 and 8 together; bit 2, from the included binding, is left out, so a change
    // there alone does not touch the label.
    final long dirtyFlagsOr13 = (dirtyFlags & 13L);
    if (dirtyFlagsOr13 != 0L) {
      LiveData<MyPlaylist> myPlaylistDataView = null;
      if (item != null) {
        myPlaylistDataView = item.getMyPlaylistDataView();
      }
      this.updateLiveDataRegistration(0, myPlaylistDataView);
      MyPlaylist value = null;
      if (myPlaylistDataView != null) {
        value = myPlaylistDataView.getValue();
      }
      if (value != null) {
        name = value.getMyPlaylistName();
      }
    }
    // Listeners are attached only on an invalidateAll pass, starting with the one the constructor
    // triggers.
    if ((dirtyFlags & 8L) != 0) {
      this.rootLayout.setOnClickListener(this.clickListener);
      this.rootLayout.setOnLongClickListener(this.longClickListener);
    }
    if (dirtyFlagsOr13 != 0L) {
      TextViewBindingAdapter.setText(this.label, name);
    }
    // The iconGroup is flushed on every pass, whatever the flags.
    ViewDataBinding.executeBindingsOn(this.iconGroup);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
    }
    // Reports pending work if either this binding or the included one still has any.
    return false
    || this.iconGroup.hasPendingBindings()
    ;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      this.dirtyFlags = 8L;
    }
    // The included binding is invalidated too, so a full rebind refreshes both.
    this.iconGroup.invalidateAll();
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    final int index = localFieldId;
    boolean fieldErrorsFound = false;
    switch (index) {
      case 0:
        final LiveData<MyPlaylist> object0 = (LiveData<MyPlaylist>) object;
        if (fieldId == 0) {
          synchronized(this) {
            this.dirtyFlags |= 1L;
            fieldErrorsFound = true;
          }
        }
        return fieldErrorsFound;
      case 1:
        final IconGroupBinding object1 = (IconGroupBinding) object;
        // Field id 0 from the included binding sets bit 2 and returns true; other ids report no
        // change.
        if (fieldId == 0) {
          synchronized(this) {
            this.dirtyFlags |= 2L;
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
    final MyPlaylistItemViewModel item = this.mItem;
    // Returns true whenever an item is bound, even when no playlist value is present and nothing
    // is launched.
    final boolean flush = item != null;
    if (flush) {
      final MyPlaylist value = item.getMyPlaylistDataView().getValue();
      final boolean isValueNonNull = value != null;
      if (isValueNonNull) {
        // Starts the playlist detail fetch in the view model's scope
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(item), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new FetchMyPlaylistDetailFunction(value, item).invoke(continuation));
      }
    }
    return flush;
  }

  @Override
  public final void onClick(final int callbackId) {
    final MyPlaylistItemViewModel item = this.mItem;
    final boolean itemNonNull = item != null;
    if (itemNonNull) {
      final MyPlaylist value = item.getMyPlaylistDataView().getValue();
      final boolean valueNonNull = value != null;
      if (valueNonNull) {
        // The click posts the playlist value read at tap time, wrapped in an Event; nothing is
        // posted while that value is null.
        item.getDeleteEvent().setValue(new Event<MyPlaylist>(value));
      }
    }
  }

  static {
    (includedLayouts = new ViewDataBinding.IncludedLayouts(3)).setIncludes(0, new String[] { "layout_my_playlist_art" }, new int[] { 2 }, new int[] { R.layout.layout_my_playlist_art });
  }
}
