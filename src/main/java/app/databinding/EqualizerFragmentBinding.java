/*
 * Wraps an equalizer screen whose only binding work is the included toolbar. A layout include at
 * slot 1 and two views found by id at slots 2 and 3 are handed to the base class. Invalidation,
 * pending checks, the lifecycle owner and each bind pass are forwarded to that included toolbar
 * binding. The view model variable is accepted but never stored, so executeBindings only clears
 * this binding's flags and then runs the toolbar's bindings.
 */
package app.databinding;

import jp.zenraren.android.player.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import jp.zenraren.android.player.ui.view.EqualizerView;
import jp.zenraren.android.player.ui.viewmodel.EqualizerViewModel;

public final class EqualizerFragmentBinding extends EqualizerBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Four slots: 0 is the root, 1 is the included toolbar layout placed inside view 0, and 2
        // and 3 come from sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
            , new String[] {"toolbar_equalizer"}
            , new int[] {1}
            , new int[] {R.layout.toolbar_equalizer});
    }
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362206, 2);
        sViewsWithIds.put(2131362719, 3);
    }

    public EqualizerFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EqualizerFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (EqualizerView) bindings[2], (RecyclerView) bindings[3],
            (SwitchToolbarBinding) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Registers the included toolbar binding as a child of this binding before the first
        // invalidateAll.
        setContainedBinding(optionsLayout);
        setRootTag(root);
        invalidateAll();
    }

    public EqualizerFragmentBinding(DataBindingComponent bindingComponent, View root
        , EqualizerView equalizerView, RecyclerView listView, SwitchToolbarBinding optionsLayout
        ) {
        super(bindingComponent, root, equalizerView, listView, optionsLayout
            );
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit. The toolbar is invalidated too, so both are
                // rebound on the next pass.
                mDirtyFlags = 0x4L;
        }
        optionsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar counts as pending here, because its bindings run inside this binding's
        // executeBindings.
        if (optionsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            // the view model is only type-checked, nothing in this layout is bound to it
            EqualizerViewModel viewModel = (EqualizerViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same owner, so its own LiveData observers follow this screen's
        // lifecycle.
        optionsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOptionsLayout((SwitchToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOptionsLayout(SwitchToolbarBinding OptionsLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Marks slot 0, the toolbar. executeBindings clears every bit no matter which
                    // one was set.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs any pending toolbar bindings as part of this pass.
        executeBindingsOn(optionsLayout);
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): optionsLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
