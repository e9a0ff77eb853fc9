/*
 * Abstract binding for the player screen, holding a BottomNavigationView, a StyledPlayerView and a
 * bindable PlayerViewModel. PlayerActivityBindingImpl implements setViewModel and the binding
 * logic.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel;

public abstract class PlayerActivityBinding extends ViewDataBinding {
    @NonNull
    public final BottomNavigationView navigationView;
    @NonNull
    public final StyledPlayerView playerView;
    @Bindable
    public PlayerViewModel viewModel;

    public abstract void setViewModel(@Nullable PlayerViewModel playerViewModel);

    public PlayerActivityBinding(DataBindingComponent _bindingComponent, View _root, BottomNavigationView navigationView2, StyledPlayerView playerView2) {
        // Reserves one observed-field slot, which the subclass uses to watch the view model's
        // show-mini-player LiveData.
        super((Object) _bindingComponent, _root, 1);
        this.navigationView = navigationView2;
        this.playerView = playerView2;
    }
}
