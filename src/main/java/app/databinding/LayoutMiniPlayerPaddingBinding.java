/*
 * Declares the abstract binding for a layout with a single anchor view, plus a bindable
 * PlayerViewModel field set through the abstract setter; the constructor reserves one observable
 * slot.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel;

public abstract class LayoutMiniPlayerPaddingBinding extends ViewDataBinding {

	public LayoutMiniPlayerPaddingBinding(DataBindingComponent bindingComponent, View root, android.view.View anchorView) {
		super((Object) bindingComponent, root, 1);
		this.anchorView = anchorView;
	}
	public abstract void setPlayerViewModel(@Nullable PlayerViewModel playerViewModel);

	@Bindable
	public PlayerViewModel playerViewModel;
	@NonNull
	public final android.view.View anchorView;

}
