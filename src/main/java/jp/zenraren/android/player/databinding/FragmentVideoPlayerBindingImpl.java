/*
 * Builds the video player screen's binding from its layout. The constructor maps the four slots,
 * clears the root tag and marks everything dirty, and each later pass only forwards to the
 * included toolbar. setViewModel stores the PlayerViewModel and requests a rebind, but
 * executeBindings hands none of it to the toolbar, whose title comes from the view model set on
 * the toolbar itself.
 */
package jp.zenraren.android.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import jp.zenraren.android.player.R;
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel;

/**
 * Binds fragment_video_player: the root is the container, the toolbar is included at slot 1 and
 * the two player views sit at slots 2 and 3. The views are driven by the screen itself, so the
 * only binding work is the included toolbar's. Dirty bits: 1 view model, 2 full rebind.
 */
public final class FragmentVideoPlayerBindingImpl extends FragmentVideoPlayerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the two player views' ids to slots 2 and 3, so mapBindings places them by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"toolbar_video_player"},
            new int[] {1},
            new int[] {R.layout.toolbar_video_player});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_view, 2);
        sViewsWithIds.put(R.id.horizontal_player_view, 3);
    }

    private long mDirtyFlags = -1L;

    public FragmentVideoPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentVideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
            (FrameLayout) bindings[0],
            (StyledPlayerView) bindings[2],
            (StyledPlayerView) bindings[3],
            (ToolbarVideoPlayerBinding) bindings[1]);
        this.playerContainer.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any pending bit 1; the next pass clears all flags
            // either way.
            mDirtyFlags = 2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 14 is routed to setViewModel, and any other id returns false so the caller knows
        // it was not taken. A value that is not a PlayerViewModel throws ClassCastException, while
        // null passes through.
        if (14 != variableId) {
            return false;
        }
        setViewModel((PlayerViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable PlayerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The toolbar observes its title as LiveData, which needs a lifecycle owner, so the owner
        // is passed down as well.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, because every bit leads to the same work:
        // running the toolbar's pending bindings.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
}
