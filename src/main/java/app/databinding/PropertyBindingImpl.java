/*
 * Shows a LiveDataSource's LiveData as a title string. setViewModel and LiveData changes set bits
 * in mDirtyFlags and request a rebind, and executeBindings reads the current value and writes it
 * to titleView. The constructor maps its single tagged view itself after calling the super
 * constructor with one observable slot.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.viewmodel.LiveDataSource;

public final class PropertyBindingImpl extends PropertyBinding {

	public PropertyBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
		super(bindingComponent, root, 1);
		Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
		this.titleView = (TextView) bindings[0];
		this.titleView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	// bit 0: viewModel live data, bit 1: viewModel, bit 2: invalidate all
	public long mDirtyFlags = -1;
	@NonNull
	public final TextView titleView;

	@Override
	public final void setViewModel(@Nullable LiveDataSource viewModel) {
		this.viewModel = viewModel;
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
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			return mDirtyFlags != 0;
		}
	}

	@Override
	public final boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (14 == variableId) {
			setViewModel((LiveDataSource) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * Local id 0 is the slot that executeBindings registers for the view model's LiveData. Only
	 * field id 0 marks bit 0 and returns true, which schedules a rebind.
	 */
	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelLiveData((LiveData<?>) object, fieldId);
		}
		return false;
	}

	private boolean onChangeViewModelLiveData(LiveData<?> viewModelLiveData, int fieldId) {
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
		LiveDataSource viewModel = this.viewModel;
		java.lang.String viewModelLiveDataGetValue = null;

		// 0x7 matches any of the three bits, so every change re-reads the value; a null view model
		// or LiveData leaves the text null.
		if ((dirtyFlagsLocal & 0x7L) != 0) {
			// read viewModel.getLiveData()
			LiveData<?> viewModelLiveData = viewModel != null ? viewModel.getLiveData() : null;
			// Re-registering on each pass moves observation to whichever LiveData the current view
			// model returns.
			updateLiveDataRegistration(0, viewModelLiveData);
			if (viewModelLiveData != null) {
				// The value is cast to String, so the LiveData must hold a String or null.
				viewModelLiveDataGetValue = (java.lang.String) viewModelLiveData.getValue();
			}
		}

		if ((dirtyFlagsLocal & 0x7L) != 0) {
			TextViewBindingAdapter.setText(this.titleView, viewModelLiveDataGetValue);
		}
	}
}
