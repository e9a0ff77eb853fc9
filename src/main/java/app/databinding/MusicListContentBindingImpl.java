/*
 * Binds the music list screen, which has no expressions of its own and only hosts two included
 * bindings, the toolbar and the playback buttons. invalidateAll, each rebind and the lifecycle
 * owner are forwarded to both includes. The static tables tell mapBindings where the includes and
 * two id-bearing views sit in the six-entry array. setVariable accepts variable 14 without binding
 * it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.viewmodel.SearchTextViewModel;
import jp.zenraren.android.player.R;
import jp.zenraren.android.player.ui.view.IndexFastScrollRecyclerView;

public final class MusicListContentBindingImpl extends MusicListContentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits 1 = playbackButtons changed, 2 = toolbarLayout changed, 8 = full rebind.
     * executeBindings clears them without reading any.
     */
    public long mDirtyFlags;

    /**
     * Hands the views straight to the base class and does nothing else; tag clearing,
     * setContainedBinding and invalidateAll happen only on the mapBindings path below.
     */
    public MusicListContentBindingImpl(DataBindingComponent bindingComponent, View view, ComposeView composeView,
            ListHeaderPlaybackButtonsBinding playbackButtons, IndexFastScrollRecyclerView songList,
            ToolbarSearchIconBinding toolbarLayout) {
        super(bindingComponent, view, composeView, playbackButtons, songList, toolbarLayout);
    }

    public MusicListContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six entries: 0 and 1 are the parent views of the includes, 2 the toolbar include, 3 the
        // playback include, 4 the song list and 5 the ComposeView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MusicListContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (ComposeView) bindings[5], (ListHeaderPlaybackButtonsBinding) bindings[3],
                (IndexFastScrollRecyclerView) bindings[4], (ToolbarSearchIconBinding) bindings[2]);
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        // Routes rebind requests from both includes through this binding.
        setContainedBinding(this.playbackButtons);
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

        // The included bindings run on every pass: toolbarLayout first, then playbackButtons.
        ViewDataBinding.executeBindingsOn(this.toolbarLayout);
        ViewDataBinding.executeBindingsOn(this.playbackButtons);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        // Reports pending work if this binding or either include has unapplied changes, checked in
        // the same order that executeBindings runs them.
        if (this.toolbarLayout.hasPendingBindings()) {
            return true;
        }

        if (this.playbackButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets bit 8, then invalidates both includes so the next pass rewrites them too; a
            // single requestRebind covers the whole tree.
            this.mDirtyFlags = 8L;
        }

        this.toolbarLayout.invalidateAll();
        this.playbackButtons.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int id, Object data, int register) {
        switch (id) {
            case 0: {
                // Slot 0 tracks playbackButtons and slot 1 tracks toolbarLayout.
                ListHeaderPlaybackButtonsBinding searchIcon = (ListHeaderPlaybackButtonsBinding) data;
                // Only property id 0 counts; any other id returns false and sets no bit.
                if (register != 0) {
                    return false;
                }

                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }

                return true;
            }
            case 1: {
                ToolbarSearchIconBinding buttons = (ToolbarSearchIconBinding) data;
                if (register != 0) {
                    return false;
                }

                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }

                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarLayout.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same owner, so their LiveData observers follow this screen's
        // lifecycle.
        this.playbackButtons.setLifecycleOwner(lifecycleOwner);
    }

    static {
        // setIncludes takes the parent index, layout names, binding indexes and layout ids. The
        // toolbar sits under view 0 as entry 2, and the playback buttons sit under view 1 as entry
        // 3.
        IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes = includes;
        includes.setIncludes(0, new String[]{"toolbar_search_icon"}, new int[]{2}, new int[]{R.layout.toolbar_search_icon});
        includes.setIncludes(1, new String[]{"list_header_playback_buttons"}, new int[]{3}, new int[]{R.layout.list_header_playback_buttons});
        sViewsWithIds = new SparseIntArray();
        // Two views found by resource id rather than by tag fill entries 4 and 5.
        sViewsWithIds.put(2131362723, 4);
        sViewsWithIds.put(2131362084, 5);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        boolean handled;
        if (14 == variableId) {
            // The variable is accepted but not bound in this layout.
            SearchTextViewModel viewModel = (SearchTextViewModel) value;
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
