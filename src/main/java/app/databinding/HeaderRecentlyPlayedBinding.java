/*
 * Declares the abstract binding for a header layout. It exposes a bindable headerViewModel field
 * and an abstract setter for it, and hands its constructor arguments straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.ui.viewmodel.HeaderRecentlyPlayedViewModel;

public abstract class HeaderRecentlyPlayedBinding extends ViewDataBinding {

	public HeaderRecentlyPlayedBinding(Object bindingComponent, View root, int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}
	public abstract void setHeaderViewModel(@Nullable HeaderRecentlyPlayedViewModel headerViewModel);

	@Bindable
	public HeaderRecentlyPlayedViewModel headerViewModel;

}
