/*
 * Declares the abstract binding for a layout holding one RecyclerView, kept as a final field. It
 * reserves no observable slots and has no bindable variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RecyclerBinding5 extends ViewDataBinding {

	public RecyclerBinding5(DataBindingComponent bindingComponent, View root, androidx.recyclerview.widget.RecyclerView recyclerView) {
		super((Object) bindingComponent, root, 0);
		this.recyclerView = recyclerView;
	}

	@NonNull
	public final androidx.recyclerview.widget.RecyclerView recyclerView;

}
