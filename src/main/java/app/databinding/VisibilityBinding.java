/*
 * Shows or hides a single anchor view from the PlayerViewModel's showMiniPlayer LiveData: VISIBLE
 * when the value is true, GONE when it is false or null. The dirty bits are 0x1 for a changed
 * LiveData value, 0x2 for a new view model and 0x4 for a full invalidate. The LiveData is observed
 * under local id 0, and onFieldChange turns its updates into bit 0x1. executeBindings snapshots
 * and clears the bits under the instance lock, then sets the visibility whenever any of them is
 * set.
 */
package app.databinding;

import androidx.annotation.NonNull;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel;

public final class VisibilityBinding extends LayoutMiniPlayerPaddingBinding {

    /**
     * Zero after the public three-argument constructor; the mapping constructor sets it to -1 and
     * then invalidateAll narrows it to 0x4.
     */
    public long dirtyFlags;
    public VisibilityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps a single view, at index 0, which becomes the anchor view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private VisibilityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Chains to the public constructor so the parent stores the anchor before the flags, tags
        // and first invalidate are set here.
        this(bindingComponent, root, (View) bindings[0]);
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    /**
     * Only stores the views through the parent; unlike the mapping constructor, it leaves
     * dirtyFlags at 0 and requests no rebind.
     */
    public VisibilityBinding(DataBindingComponent bindingComponent, View root, View anchorView) {
        super(bindingComponent, root, anchorView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setPlayerViewModel((PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setPlayerViewModel(@Nullable PlayerViewModel PlayerViewModel) {
        this.playerViewModel = PlayerViewModel;
        synchronized(this) {
            // 0x2 makes the next pass read showMiniPlayer from the new model and move the observer
            // to it.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangePlayerViewModelShowMiniPlayer((MediatorLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets only bit 0x1, which is enough to re-read the value; property ids other than 0 return
     * false.
     */
    private boolean onChangePlayerViewModelShowMiniPlayer(MediatorLiveData<Boolean> PlayerViewModelShowMiniPlayer, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PlayerViewModel playerViewModel = this.playerViewModel;
        int playerViewModelShowMiniPlayerViewGONEViewVISIBLE = 0;
        LiveData<Boolean> playerViewModelShowMiniPlayer = null;
        Boolean playerViewModelShowMiniPlayerGetValue = null;
        boolean playerViewModelShowMiniPlayerGetValueBoolean = false;

        if ((dirtyFlags & 0x7L) != 0) {


                if (playerViewModel != null) {
                    // read playerViewModel.showMiniPlayer
                    playerViewModelShowMiniPlayer = playerViewModel.getShowMiniPlayer();
                }
            // Passing null when there is no view model drops any observer on an earlier model's
            // LiveData.
            updateLiveDataRegistration(0, playerViewModelShowMiniPlayer);


            if ((dirtyFlags & 0x7L) != 0) {
                    // A null LiveData or null value unboxes to false below. Example: a value of
                    // true gives View.VISIBLE, and false or null gives View.GONE.
                    if (playerViewModelShowMiniPlayer != null) {
                        // read playerViewModel.showMiniPlayer.getValue()
                        playerViewModelShowMiniPlayerGetValue = playerViewModelShowMiniPlayer.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(playerViewModel.showMiniPlayer.getValue())
                    playerViewModelShowMiniPlayerGetValueBoolean = ViewDataBinding.safeUnbox(playerViewModelShowMiniPlayerGetValue);
                if((dirtyFlags & 0x7L) != 0) {
                    if(playerViewModelShowMiniPlayerGetValueBoolean) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(playerViewModel.showMiniPlayer.getValue()) ? View.VISIBLE : View.GONE
                    playerViewModelShowMiniPlayerViewGONEViewVISIBLE = ((playerViewModelShowMiniPlayerGetValueBoolean) ? (View.VISIBLE) : (View.GONE));
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on every pass with any bit set, including a full invalidate with no model,
            // which hides the anchor.
            this.anchorView.setVisibility(playerViewModelShowMiniPlayerViewGONEViewVISIBLE);
        }
    }
}
