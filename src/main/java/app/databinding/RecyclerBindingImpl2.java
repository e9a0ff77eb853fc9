/*
 * Implements RecyclerBinding5 with nothing to bind: executeBindings only clears the flags, any
 * variable id is reported as accepted, and field changes are ignored.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class RecyclerBindingImpl2 extends RecyclerBinding5  {

	public long mDirtyFlags;

	/**
	 * The constructor does not invalidate, so the flags start at 0 and hasPendingBindings returns
	 * false until invalidateAll is called.
	 */
	public RecyclerBindingImpl2(DataBindingComponent bindingComponent, View root, androidx.recyclerview.widget.RecyclerView recyclerView) {
		super(bindingComponent, root, recyclerView);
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
