/*
 * Base binding for a player screen. It holds two StyledPlayerView instances, a controls layout, an
 * included ToolbarBinding5 and the bindable PlayerViewModel, which a subclass applies through
 * setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel;

public abstract class AbstractPlayerViewBinding extends ViewDataBinding {
	@NonNull
	public final StyledPlayerView playerView;
	@NonNull
	public final LinearLayoutCompat controlsLayout;
	@NonNull
	public final StyledPlayerView secondPlayerView;
	@NonNull
	public final ToolbarBinding5 bottomBar;
	@Bindable
	public PlayerViewModel mViewModel;

	public AbstractPlayerViewBinding(final DataBindingComponent _bindingComponent,
			final View _root,
			final StyledPlayerView playerView,
			final LinearLayoutCompat controlsLayout,
			final StyledPlayerView secondPlayerView, final ToolbarBinding5 bottomBar)
	{
		// Passes 3 as the number of observable slots a subclass can register with
		// updateLiveDataRegistration.
		super((Object) _bindingComponent, _root, 3);
		this.playerView = playerView;
		this.controlsLayout = controlsLayout;
		this.secondPlayerView = secondPlayerView;
		this.bottomBar = bottomBar;
	}

	public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

	public static final int DEFAULT_INDEX = 0;
}
