/*
 * Declares the abstract binding for a PDF viewer with a page label. It holds both views as final
 * fields and a bindable int pageNumber that stays 0 until setPageNumber runs. No observable slots
 * are reserved, so new values arrive only through the setter.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PdfPageIndicatorBinding extends ViewDataBinding {

	public static final int NONE;

	static {
		NONE = 0;
	}

	public PdfPageIndicatorBinding(DataBindingComponent bindingComponent, View root, jp.zenraren.android.player.ui.view.scalable.ScalablePdfViewer pdfViewer, android.widget.TextView pageLabel) {
		super((Object) bindingComponent, root, 0);
		this.pdfViewer = pdfViewer;
		this.pageLabel = pageLabel;
	}
	public abstract void setPageNumber(int pageNumber);

	@Bindable
	public int pageNumber;
	@NonNull
	public final jp.zenraren.android.player.ui.view.scalable.ScalablePdfViewer pdfViewer;
	@NonNull
	public final android.widget.TextView pageLabel;

}
