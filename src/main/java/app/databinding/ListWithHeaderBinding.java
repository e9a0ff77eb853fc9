/*
 * Declares the abstract binding for a list screen built from an included toolbar binding used as
 * the header, a separator view and a RecyclerView, all fixed at construction. One observable slot
 * is reserved, and NONE is a constant set to 0 in the static block.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ListWithHeaderBinding extends ViewDataBinding {

	public static final int NONE;

	static {
		NONE = 0;
	}

	public ListWithHeaderBinding(DataBindingComponent bindingComponent, View root, android.view.View separator, androidx.recyclerview.widget.RecyclerView itemList,
			app.databinding.ToolbarLeftBackBinding header) {
		super((Object) bindingComponent, root, 1);
		this.separator = separator;
		this.itemList = itemList;
		this.header = header;
	}

	@NonNull
	public final app.databinding.ToolbarLeftBackBinding header;
	@NonNull
	public final android.view.View separator;
	@NonNull
	public final androidx.recyclerview.widget.RecyclerView itemList;

}
