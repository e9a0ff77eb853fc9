/*
 * Fills the page label from pageNumber. setPageNumber marks bit 0 and requests a rebind, and
 * executeBindings then formats a string resource with the constant 1 and the current page number
 * into the label. The PDF viewer is located by view id through sViewsWithIds, while the label and
 * the root are found by tag; no LiveData is observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.zenraren.android.player.ui.view.scalable.ScalablePdfViewer;
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel;

public final class PdfPageIndicatorBindingImpl extends PdfPageIndicatorBinding  {

	@Nullable
	public static final SparseIntArray sViewsWithIds;
	static {
		// Maps one view id to binding index 2, the slot the constructor casts to
		// ScalablePdfViewer.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(2131362652, 2);
	}
	// bit 0: pageNumber, bit 2: invalidate all
	public long mDirtyFlags;

	public PdfPageIndicatorBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
	}

	private PdfPageIndicatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		this(bindingComponent, root, (ScalablePdfViewer) bindings[2], (TextView) bindings[1]);
		this.mDirtyFlags = -1L;
		((View) bindings[0]).setTag(null);
		this.pageLabel.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	/**
	 * Building through this constructor skips tag clearing and invalidateAll, so the flags stay 0
	 * and nothing is pending until a setter or invalidateAll runs.
	 */
	public PdfPageIndicatorBindingImpl(DataBindingComponent bindingComponent, View root, ScalablePdfViewer pdfViewer, TextView pageLabel) {
		super(bindingComponent, root, pdfViewer, pageLabel);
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
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (11 == variableId) {
			setPageNumber((Integer) variable);
		}
		else if (12 == variableId) {
			// accepted, but not used by this layout
			PlayerViewModel viewModel = (PlayerViewModel) variable;
		}
		else {
			return false;
		}
		return variableSet;
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public final void setPageNumber(int PageNumber) {
		this.pageNumber = PageNumber;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(11);
		super.requestRebind();
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags = 0;
		int pageNumber = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		pageNumber = this.pageNumber;
		// 0x5 means bit 0 or the invalidate bit. For example, setPageNumber(4) leaves the flags at
		// 0x1, and the label is formatted with the arguments 1 and 4.
		if ((dirtyFlags & 0x5L) != 0) {
			TextViewBindingAdapter.setText(this.pageLabel, pageLabel.getResources().getString(2131952167, 1, pageNumber));
		}
	}
}
