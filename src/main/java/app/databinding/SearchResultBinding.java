/*
 * Binds a layout of a RecyclerView, three text views and two included layouts (a toolbar and a
 * search bar) that has no variables or expressions of its own. Its dirty bits only record that an
 * include changed or that everything was invalidated. executeBindings just clears them and rebinds
 * both includes, and the lifecycle owner, invalidation and pending checks are passed to both
 * includes.
 */
package app.databinding;

import jp.zenraren.android.player.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

public final class SearchResultBinding
extends RecyclerListBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray;
        sViewsWithIds = sparseIntArray = new SparseIntArray();
        // View ids map to slots 3 to 7 of the eight-slot bindings array.
        sparseIntArray.put(2131362666, 3);
        sViewsWithIds.put(2131362772, 4);
        sViewsWithIds.put(2131362461, 5);
        sViewsWithIds.put(2131362667, 6);
        sViewsWithIds.put(2131362709, 7);
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        String[] layouts = new String[]{"toolbar_left_button_with_rights_button", "layout_search_view"};
        // Includes take slots 1 and 2 in the order of the names: slot 1 is cast to
        // ToolbarLeftButtonWithRightsButtonBinding and slot 2 to SearchBarBinding.
        int[] indexes = new int[]{1, 2};
        sIncludes.setIncludes(0, layouts, indexes, new int[]{R.layout.toolbar_left_button_with_rights_button, R.layout.layout_search_view});
    }

    /** Binds an inflated fragment_add_my_playlist_item: slot 3 is the limit text, 4 the count, 5 the empty text, 7 the list. */
    public SearchResultBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings walks the inflated view and fills eight slots from sIncludes and
        // sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private SearchResultBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Casts each slot to its type and delegates to the public constructor, which only hands
        // them to the superclass.
        this(dataBindingComponent, view, (SearchBarBinding) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (RecyclerView) bindings[7], (ToolbarLeftButtonWithRightsButtonBinding) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Registering both includes lets their changes reach onFieldChange; the public constructor
        // neither does this nor sets the root tag or invalidates.
        setContainedBinding(this.headerBinding);
        setContainedBinding(this.footerBinding);
        setRootTag(view);
        invalidateAll();
    }

    public SearchResultBinding(DataBindingComponent dataBindingComponent, View view, SearchBarBinding searchBarBinding, TextView textView, TextView textView2, TextView textView3, RecyclerView recyclerView, ToolbarLeftButtonWithRightsButtonBinding toolbarTitleBinding5) {
        super(dataBindingComponent, view, searchBarBinding, textView, textView2, textView3, recyclerView, toolbarTitleBinding5);
    }

    /**
     * Bit 1 marks the search bar include (local field 0) as changed; only fieldId 0 counts.
     */
    private boolean onChangeHeaderBinding(SearchBarBinding searchBarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 2 marks the toolbar include (local field 1) as changed.
     */
    private boolean onChangeFooterBinding(ToolbarLeftButtonWithRightsButtonBinding toolbarTitleBinding5, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // With no expressions to evaluate, the bits are only cleared, and then each include runs
        // its pending bindings, footer first.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.footerBinding);
        ViewDataBinding.executeBindingsOn(this.headerBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
        }
        if (this.footerBinding.hasPendingBindings()) return true;
        if (this.headerBinding.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 4 is the full-invalidate bit; it only makes hasPendingBindings true until the next
            // pass.
            this.mDirtyFlags = 4;
        }
        this.footerBinding.invalidateAll();
        this.headerBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids: 0 is the search bar include and 1 the toolbar include; case 0 falls out of
        // the switch.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 1: {
                return this.onChangeFooterBinding((ToolbarLeftButtonWithRightsButtonBinding)object, fieldId);
            }
            case 0: 
        }
        return this.onChangeHeaderBinding((SearchBarBinding)object, fieldId);
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.footerBinding.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object object) {
        // Accepts any variable id and stores nothing.
        return true;
    }
}
