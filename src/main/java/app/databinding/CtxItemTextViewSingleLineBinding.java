/*
 * Subclasses pass the component, root and observed-field count straight to ViewDataBinding, and
 * the Impl passes 0, so nothing is observed.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base with a bindable AddToNextAction view model. The implementation supplies setViewModel.
 */
public abstract class CtxItemTextViewSingleLineBinding extends ViewDataBinding {

	public CtxItemTextViewSingleLineBinding(Object bindingComponent, View root, int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}
	public abstract void setViewModel(@Nullable app.viewmodel.AddToNextAction viewModel);

	/**
	 * Written by the Impl's setViewModel, which then sets its dirty bit and requests a rebind.
	 */
	@Bindable
	public app.viewmodel.AddToNextAction viewModel;

}
