/*
 * Binds a toolbar that wraps an included search bar. The view model given to setToolbarViewModel
 * is passed on to the search bar binding. Setters and the child's change callback set bits in
 * mDirtyFlags. executeBindings takes and clears them, hands the view model down when bit 1 or 2 is
 * set, and then always runs the child's pending bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also forward to the child.
 */
package app.databinding;

import jp.zenraren.android.player.R;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import app.viewmodel.DebouncedSearchViewModel;

public final class ToolbarBindingImpl extends ToolbarSearchBinding  {

	@Nullable
	public static final IncludedLayouts sIncludes;
	static {
		// Declares one include inside root index 0: layout_search_view fills binding slot 1, which
		// the constructor casts to SearchBarBinding.
		sIncludes = new IncludedLayouts(2);
		sIncludes.setIncludes(0, 
			new String[] {"layout_search_view"},
			new int[] {1},
			new int[] {R.layout.layout_search_view});
	}
	public ToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
		// The toolbar is the root (index 0); the search bar include is index 1.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, null));
	}

	private ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		this(bindingComponent, root, (app.databinding.SearchBarBinding) bindings[1],
				(androidx.appcompat.widget.Toolbar) bindings[0]);
		mDirtyFlags = -1L;
		this.toolbar.setTag(null);
		// Makes this binding the container of the search bar binding, so the child's rebind
		// requests go through this one.
		setContainedBinding(this.searchView);
		setRootTag(root);
		invalidateAll();
	}

	public ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, app.databinding.SearchBarBinding searchView,
			androidx.appcompat.widget.Toolbar toolbar) {
		super(bindingComponent, root, searchView, toolbar);
	}

	// bit 0: searchView, bit 1: toolbarViewModel, bit 2: invalidate all
	public long mDirtyFlags;

	@Override
	public final void setToolbarViewModel(@Nullable DebouncedSearchViewModel toolbarViewModel) {
		this.toolbarViewModel = toolbarViewModel;
		synchronized(this) {
			mDirtyFlags |= 0x2;
		}
		notifyPropertyChanged(14);
		super.requestRebind();
	}

	@Override
	public final void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x4L;
		}
		// Invalidates the child as well, so a full refresh also redraws the search bar.
		searchView.invalidateAll();
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// Pending work in the child counts too, so callers also wait for the search bar.
		if (searchView.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		searchView.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public final boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Only id 14 is accepted; any other id returns false without storing anything.
		if (14 == variableId) {
			setToolbarViewModel((DebouncedSearchViewModel) variable);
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
				return onChangeSearchView((app.databinding.SearchBarBinding) object, fieldId);
		}
		return false;
	}

	/**
	 * Field id 0 sets bit 0, which lies outside the 0x6 mask. It only schedules a pass in which
	 * executeBindingsOn refreshes the child.
	 */
	private boolean onChangeSearchView(app.databinding.SearchBarBinding searchView, int fieldId) {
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

	@Override
	public final void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		final long dirtyFlagsLocal = dirtyFlags;
		DebouncedSearchViewModel viewModel = this.toolbarViewModel;

		// 0x6 means bit 1 or the invalidate bit. For example, setToolbarViewModel(null) leaves the
		// flags at 0x2, and the search bar receives null.
		if ((dirtyFlagsLocal & 0x6L) != 0) {
			this.searchView.setViewModel(viewModel);
		}
		executeBindingsOn(searchView);
	}
}
