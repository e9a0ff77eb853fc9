/*
 * Declares the abstract toolbar-with-search binding. It holds the included SearchBarBinding and
 * the Toolbar as final fields, plus a bindable DebouncedSearchViewModel set through the abstract
 * setter. One observable slot is reserved, and the implementation uses it for the included search
 * bar.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.DebouncedSearchViewModel;

public abstract class ToolbarSearchBinding extends ViewDataBinding {

	public ToolbarSearchBinding(DataBindingComponent bindingComponent, View root, app.databinding.SearchBarBinding searchView, androidx.appcompat.widget.Toolbar toolbar) {
		super((Object) bindingComponent, root, 1);
		this.searchView = searchView;
		this.toolbar = toolbar;
	}
	public abstract void setToolbarViewModel(@Nullable DebouncedSearchViewModel toolbarViewModel);

	@Bindable
	public DebouncedSearchViewModel toolbarViewModel;
	@NonNull
	public final app.databinding.SearchBarBinding searchView;
	@NonNull
	public final androidx.appcompat.widget.Toolbar toolbar;

}
