/*
 * Shows or hides the player view according to the view model's show-mini-player LiveData. On each
 * relevant pass it re-registers that LiveData in observed slot 0, so later values trigger a
 * rebind. Dirty bit 1 marks a LiveData change, bit 2 a new view model and bit 4 a full
 * invalidation; any of them re-evaluates visibility. The bottom navigation is held only as a field
 * and isn't bound here.
 */
package app.databinding;

import jp.zenraren.android.player.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel;

public final class PlayerActivityBindingImpl extends PlayerActivityBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // These views are found by id rather than by binding tag, and slot 2 isn't kept as a
        // field.
        sparseIntArray.put(R.id.nav_host_fragment, 2);
        sViewsWithIds.put(R.id.bottom_navigation, 3);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (14 != variableId) {
            return false;
        }
        setViewModel((PlayerViewModel) value);
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Slot 0 holds the show-mini-player LiveData registered in executeBindings.
        return onChangeViewModelShowMiniPlayer((MediatorLiveData) object, fieldId);
    }

    @Override
    public void executeBindings() {
        long j;
        LiveData<Boolean> viewModelShowMiniPlayer;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PlayerViewModel viewModel = this.viewModel;
        int visibilityViewModelShowMiniPlayerViewVISIBLEViewGONE = 0;
        if ((j & 7) != 0) {
            if (viewModel != null) {
                viewModelShowMiniPlayer = viewModel.getShowMiniPlayer();
            } else {
                viewModelShowMiniPlayer = null;
            }
            // Replaces whatever was observed in slot 0; with a null view model the slot is
            // cleared.
            updateLiveDataRegistration(0, viewModelShowMiniPlayer);
            // safeUnbox turns a missing LiveData or a null value into false, so the view stays
            // hidden until a true arrives. Example: true leaves visibility 0 (VISIBLE), while
            // false or null gives 8 (GONE).
            boolean viewModelShowMiniPlayer2 = ViewDataBinding.safeUnbox(viewModelShowMiniPlayer != null ? viewModelShowMiniPlayer.getValue() : null);
            if ((j & 7) != 0) {
                if (viewModelShowMiniPlayer2) {
                    j |= 16;
                } else {
                    j |= 8;
                }
            }
            if (!viewModelShowMiniPlayer2) {
                visibilityViewModelShowMiniPlayerViewVISIBLEViewGONE = 8;
            }
        }
        if ((j & 7) != 0) {
            this.playerView.setVisibility(visibilityViewModelShowMiniPlayerViewVISIBLEViewGONE);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    private boolean onChangeViewModelShowMiniPlayer(MediatorLiveData<Boolean> viewModelShowMiniPlayer, int fieldId) {
        // Only field id 0, the LiveData value change, sets bit 1; any other id requests no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable PlayerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public PlayerActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 the root, 1 the player view (bound), 2 the nav host and 3 the bottom navigation
        // (both found by id).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private PlayerActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (BottomNavigationView) bindings[3], (StyledPlayerView) bindings[1]);
        this.mDirtyFlags = -1;
        ((View) bindings[0]).setTag(null);
        // mapBindings located the root and the player view through their tags, so the tags are
        // cleared once the views are resolved.
        this.playerView.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Passes the views straight to the parent, with no tag clearing and no first binding pass.
     */
    public PlayerActivityBindingImpl(DataBindingComponent bindingComponent, View root, BottomNavigationView navigationView, StyledPlayerView playerView) {
        super(bindingComponent, root, navigationView, playerView);
    }
}
