/*
 * Binds a playlist header made of an included action-bar binding and a title TextView whose text
 * comes from the view model's playlist LiveData. Setters and change callbacks set bits in
 * mDirtyFlags. executeBindings takes and clears them, re-reads and re-registers the playlist when
 * needed, writes the title, and then always runs the action bar's pending bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also forward to the included binding, so both stay in
 * step.
 */
package app.databinding;

import jp.zenraren.android.player.R;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.viewmodel.MyPlaylistViewModel;

public final class PlaylistHeaderBinding extends CtxItemMyPlaylistAreaBinding {

	@Nullable
	public static final IncludedLayouts sIncludes;
	static {
		// Declares one include inside root index 0: layout_my_playlist_art fills binding slot 2,
		// which the constructor casts to IconGroupBinding.
		sIncludes = new IncludedLayouts(3);
		sIncludes.setIncludes(0, 
			new String[] {"layout_my_playlist_art"},
			new int[] {2},
			new int[] {R.layout.layout_my_playlist_art});
	}
	public PlaylistHeaderBinding(@Nullable DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
	}

	private PlaylistHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		this(bindingComponent, root, (IconGroupBinding) bindings[2], (android.widget.TextView) bindings[1]);
		((View) bindings[0]).setTag(null);
		this.titleView.setTag(null);
		// Makes this binding the container of the included one, so the child's rebind requests go
		// through this binding.
		setContainedBinding(this.actionBar);
		setRootTag(root);
		invalidateAll();
	}

	public PlaylistHeaderBinding(DataBindingComponent bindingComponent, View root, IconGroupBinding actionBar,
			android.widget.TextView titleView) {
		super(bindingComponent, root, actionBar, titleView);
	}

	// bit 0: actionBar, bit 1: viewModel.playlist, bit 2: viewModel, bit 3: invalidate all
	public long mDirtyFlags;

	@Override
	public final void setViewModel(@Nullable MyPlaylistViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized(this) {
			mDirtyFlags |= 0x4;
		}
		notifyPropertyChanged(14);
		super.requestRebind();
	}

	/**
	 * Also invalidates the action bar, so one call refreshes both the title and the included
	 * layout.
	 */
	@Override
	public final void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x8L;
		}
		actionBar.invalidateAll();
		requestRebind();
	}

	/**
	 * Pending work in the child counts too, so a caller waiting on this binding also waits for the
	 * action bar.
	 */
	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		if (actionBar.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	/**
	 * Forwards the owner so the child observes its LiveData on the same lifecycle.
	 */
	@Override
	public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		actionBar.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public final boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (14 == variableId) {
			setViewModel((MyPlaylistViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeActionBar((IconGroupBinding) object, fieldId);
			case 1 :
				return onChangeViewModelPlaylist((LiveData<?>) object, fieldId);
		}
		return false;
	}

	/**
	 * Field id 0 sets bit 0, which lies outside the 0xe mask. It only schedules a pass in which
	 * executeBindingsOn updates the child.
	 */
	private boolean onChangeActionBar(IconGroupBinding actionBar, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized(this) {
						mDirtyFlags |= 0x1;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onChangeViewModelPlaylist(LiveData<?> viewModelPlaylist, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized(this) {
						mDirtyFlags |= 0x2;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		final long dirtyFlagsLocal = dirtyFlags;
		MyPlaylistViewModel viewModel = this.viewModel;
		java.lang.String viewModelPlaylistGetValue = null;

		// 0xe covers bits 1, 2 and 3. For example, a new view model (0x4) re-reads the playlist,
		// while a null view model or LiveData leaves the title text null.
		if ((dirtyFlagsLocal & 0xeL) != 0) {
			// read viewModel.playlist
			LiveData<?> viewModelPlaylist = viewModel != null ? viewModel.getPlaylist() : null;
			updateLiveDataRegistration(1, viewModelPlaylist);
			if (viewModelPlaylist != null) {
				// read viewModel.playlist.getValue()
				viewModelPlaylistGetValue = (java.lang.String) viewModelPlaylist.getValue();
			}
		}
		if ((dirtyFlagsLocal & 0xeL) != 0) {
			TextViewBindingAdapter.setText(this.titleView, viewModelPlaylistGetValue);
		}
		executeBindingsOn(actionBar);
	}
}
