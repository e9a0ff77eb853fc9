/*
 * Binds a list screen whose own views carry no data. It maps six view slots and keeps two included
 * layouts as child bindings. Invalidation, the lifecycle owner and execution are all passed on to
 * both children, and both are consulted for pending work. Dirty bits, set by invalidateAll or by
 * onFieldChange, only record that a pass is due; executeBindings clears them and then runs each
 * child's own bindings.
 */
package app.databinding;

import jp.zenraren.android.player.R;
import androidx.annotation.NonNull;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.SearchTextViewModel;
import jp.zenraren.android.player.ui.view.IndexFastScrollRecyclerView;

public final class LibraryListBindingImpl extends IndexListBinding {
    
    /**
     * Says which slot of the bindings array each included layout fills and under which parent
     * slot; mapBindings reads it once per construction.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;
    
    static {
        // The argument 6 is the size of the bindings array that mapBindings fills, and it must
        // match the count passed in the public constructor.
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        // The layout named here is included inside the view at slot 0, and its binding lands at
        // slot 2, which the private constructor casts to ToolbarSearchIconBinding.
        INCLUDES.setIncludes(0, 
            new String[] {"toolbar_search_icon"},
            new int[] {2},
            new int[] {R.layout.toolbar_search_icon});
        // This one is included inside slot 1; its binding lands at slot 3 and is cast to
        // ListHeaderPlaybackButtonsBinding.
        INCLUDES.setIncludes(1, 
            new String[] {"list_header_playback_buttons"},
            new int[] {3},
            new int[] {R.layout.list_header_playback_buttons});
        // Each key maps to the slot where mapBindings stores the view it finds for that key: slots
        // 4 and 5, cast to IndexFastScrollRecyclerView and ComposeView.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(2131362714, 4);
        VIEWS_WITH_IDS.put(2131362086, 5);
    }
    
    // bit 0: bottomBar, 1: headerView, 3: initial bind
    public long mDirtyFlags;
    public LibraryListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private LibraryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (ComposeView) bindings[5], (ListHeaderPlaybackButtonsBinding) bindings[3], (IndexFastScrollRecyclerView) bindings[4], (ToolbarSearchIconBinding) bindings[2]);
        // Starts with every bit set; the invalidateAll call at the end of this constructor
        // replaces it with only the initial-bind bit.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        // Marks both includes as children of this binding so their rebind requests go through it;
        // the fields are assigned by the constructor chain above, so this must come after it.
        setContainedBinding(this.headerView);
        setContainedBinding(this.bottomBar);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    
    public LibraryListBindingImpl(
    DataBindingComponent bindingComponent, 
    View root, 
    ComposeView libraryListComposeView, 
    ListHeaderPlaybackButtonsBinding browserHeaderInclude, 
    IndexFastScrollRecyclerView listIndex, 
    ToolbarSearchIconBinding photoViewerInclude) {
        super(bindingComponent, root, libraryListComposeView, browserHeaderInclude, listIndex, photoViewerInclude);
    }
    
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so any pending child-change bits are dropped; the
                // children are invalidated as a whole just below.
                this.mDirtyFlags = 0x8L;
        }
        headerView.invalidateAll();
        bottomBar.invalidateAll();
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame collapse into one pass.
        requestRebind();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the lock, and the children are queried only after it is
            // released; any nonzero bit, including the initial-bind bit 0x8, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerView.hasPendingBindings()) {
            return true;
        }
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable()
    java.lang.Object variable) {
        boolean variableSet = true;
        // 14 is the binding id of the view model variable; it is only type-checked here
        if (14 == variableId) {
            // Null passes this cast; a value of another type throws ClassCastException instead of
            // making the method return false.
            SearchTextViewModel searchViewModel = (SearchTextViewModel) variable;
        }
        else {
            // Unknown ids return false, so the caller can tell that the variable does not exist in
            // this layout.
            variableSet = false;
        }
        return variableSet;
    }
    
    @Override
    public final void setLifecycleOwner(@Nullable()
    androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is handed to both includes, since each child binding keeps its own.
        super.setLifecycleOwner(lifecycleOwner);
        headerView.setLifecycleOwner(lifecycleOwner);
        bottomBar.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        // 0 is cast to ListHeaderPlaybackButtonsBinding and 1 to ToolbarSearchIconBinding, so swapping the
        // ids breaks the casts.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomBar((app.databinding.ListHeaderPlaybackButtonsBinding) object, fieldId);
            case 1 :
                return onChangeHeaderView((app.databinding.ToolbarSearchIconBinding) object, fieldId);
        }
        return false;
    }
    // fieldId 0 stands for a change of the whole object
    private boolean onChangeBottomBar(app.databinding.ListHeaderPlaybackButtonsBinding BottomBar, int fieldId) {
        // Any other fieldId is ignored and returns false, leaving no bit set.
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderView(app.databinding.ToolbarSearchIconBinding HeaderView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public final void executeBindings() {
        synchronized(this) {
                // All bits are cleared and then each child binds; this layout's own views take no
                // values, so no bit is tested before the child calls.
                this.mDirtyFlags = 0x0L;
        }
        executeBindingsOn(headerView);
        executeBindingsOn(bottomBar);
    }
}
