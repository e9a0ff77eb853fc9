/*
 * Implements a binding with nothing to update: each pass just clears the dirty flags, setVariable
 * reports any id as accepted, and field changes never request a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

public final class PlaceholderBindingImpl extends PlaceholderBinding2  {

	public long mDirtyFlags;

	/**
	 * Does not call invalidateAll, so the flags start at 0 and no pass is pending after
	 * construction.
	 */
	public PlaceholderBindingImpl(Object bindingComponent, View root, int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}

	@Override
	public final void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean setVariable(int variableId, @Nullable Object variable) {
		return true;
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public final void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
}
