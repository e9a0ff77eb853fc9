/*
 * Binds the player controls layout to a player view model. The isPlaying LiveData keeps the screen
 * on while playback runs, and the isScrubbing state flow picks one of two background colours for
 * the controls. The view model, both observables and the included bottom bar each raise their own
 * bit in mDirtyFlags. executeBindings takes and clears the bits, recomputes only the values whose
 * masks match, then runs the bottom bar's bindings. Invalidation, pending checks and the lifecycle
 * owner are passed on to the bottom bar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel;

public final class PlayerControlBinding extends AbstractPlayerViewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Five slots; the view in slot 1 includes the toolbar layout, whose binding lands in slot
        // 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_video_player"},
            new int[] {2},
            new int[] {jp.zenraren.android.player.ui.R.layout.toolbar_video_player});
        // The controls layout and the navigation margin have ids but no binding expressions; they
        // land in slots 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.zenraren.android.player.ui.R.id.controls_layout, 3);
        sViewsWithIds.put(jp.zenraren.android.player.ui.R.id.margin_for_navigation, 4);
    }

    public PlayerControlBinding(DataBindingComponent bindingComponent, View root, StyledPlayerView playerView, LinearLayoutCompat controlsLayout, StyledPlayerView playerView2, ToolbarBinding5 bottomBar) {
        super(bindingComponent, root, playerView, controlsLayout, playerView2, bottomBar);
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken under the lock; bits raised while the views are updated wait for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlayerViewModel viewModel = mViewModel;
        int controlsLayoutBackgroundColor = 0;
        boolean viewModelIsPlayingGetValueBoolean = false;

        // 0x1e is the union of the two masks below, so this block is skipped when only the bottom
        // bar (0x1) changed.
        if ((dirtyFlags & 0x1eL) != 0) {
            // 0x1a covers isPlaying (0x2), the view model (0x8) and invalidate-all (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Boolean> viewModelIsPlaying = null;

                if (viewModel != null) {
                    // read viewModel.isPlaying
                    viewModelIsPlaying = viewModel.isPlaying;
                }
                // Observer slot 1 follows the current isPlaying LiveData, or is dropped when there
                // is none; safeUnbox then turns a missing or null value into false, so the screen
                // is not kept on.
                updateLiveDataRegistration(1, viewModelIsPlaying);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPlaying.getValue())
                viewModelIsPlayingGetValueBoolean = ViewDataBinding.safeUnbox(viewModelIsPlaying != null ? viewModelIsPlaying.getValue() : null);
            }
            // 0x1c covers isScrubbing (0x4), the view model (0x8) and invalidate-all (0x10).
            if ((dirtyFlags & 0x1cL) != 0) {
                j6.s0_2 viewModelIsScrubbing = null;

                if (viewModel != null) {
                    // read viewModel.isScrubbing
                    viewModelIsScrubbing = viewModel.isScrubbing;
                }
                // Slot 2 watches a state flow rather than a LiveData, so it is registered through
                // the Kotlin helper; a null flow drops the slot.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelIsScrubbing);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isScrubbing.getValue())
                boolean viewModelScrubbingGetValue = ViewDataBinding.safeUnbox(viewModelIsScrubbing != null ? (Boolean) viewModelIsScrubbing.getValue() : null);
                if(viewModelScrubbingGetValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
                // Resolves the chosen colour against the controls layout. For example, scrubbing
                // true picks the first resource, while false or a missing flow or value picks the
                // second.
                controlsLayoutBackgroundColor = getColorFromResource(this.controlsLayout, viewModelScrubbingGetValue
                    ? 2131099850
                    : 2131099680);
            }
        }
        // Background and keep-screen-on are written under separate masks, so a change in one
        // observable does not reapply the other's view property.
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewBindingAdapter.setBackground(this.controlsLayout, Converters.convertColorToDrawable(controlsLayoutBackgroundColor));
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.controlsLayout.setKeepScreenOn(viewModelIsPlayingGetValueBoolean);
        }
        // The bottom bar's bindings run on every pass, after this layout's own.
        executeBindingsOn(bottomBar);
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Leaves only 0x10, which is inside every mask in executeBindings, and invalidates
                // the bottom bar as well.
                mDirtyFlags = 0x10L;
        }
            bottomBar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also pending while the bottom bar still has work of its own.
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner reaches the bottom bar as well, so LiveData in both bindings is observed under
        // one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        bottomBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model id is taken; any other id returns false.
        if (14 == variableId) {
            setViewModel((PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable PlayerViewModel ViewModel) {
        // The field is set before 0x8 is raised, so the next pass reads the new model; the pass is
        // then scheduled.
        mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the registrations: 0 is the bottom bar, 1 is isPlaying and 2 is
        // isScrubbing. Only a whole-object change (field id 0) raises a bit and returns true.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomBar((ToolbarBinding5) object, fieldId);
            case 1 :
                return onChangeViewModelIsPlaying((MediatorLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsScrubbing((j6.r0) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomBar(ToolbarBinding5 BottomBar, int fieldId) {
        // 0 is the id for "all fields"
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 is outside both masks, so a bottom bar change leaves this layout's views
                    // alone and only reruns the bottom bar.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPlaying(MediatorLiveData<Boolean> ViewModelIsPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 leads only to the keep-screen-on update.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsScrubbing(j6.r0 ViewModelIsScrubbing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 leads only to the background colour update.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): bottomBar
        flag 1 (0x2L): viewModel.isPlaying
        flag 2 (0x4L): viewModel.isScrubbing
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.isScrubbing is false
        flag 6 (0x40L): viewModel.isScrubbing is true
    flag mapping end*/
}
