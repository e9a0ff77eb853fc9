/*
 * Binds a screen whose root holds an included toolbar layout and a ComposeView located by id. The
 * binding work is delegated to the included header binding: invalidation, pending checks, the
 * lifecycle owner and executeBindings all forward to it. The header is tied to observed slot 0,
 * and a change it reports sets dirty bit 1.
 */
package app.databinding;

import jp.zenraren.android.player.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel;

public final class MusicStoreBindingImpl extends FragmentMusicStoreBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Three slots in total; the include puts the toolbar layout's binding in slot 1 under the
        // root at slot 0.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"toolbar_left_back_and_rights_help_mark_with_mail_address"}, new int[]{1}, new int[]{R.layout.toolbar_left_back_and_rights_help_mark_with_mail_address});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The view with this id becomes slot 2, the ComposeView.
        sparseIntArray.put(2131362569, 2);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts only variable id 14 and returns false for any other id.
        if (14 != variableId) {
            return false;
        }
        MusicStoreViewModel viewModel = (MusicStoreViewModel) value;
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Slot 0 is the included header; changes from any other slot are ignored.
        return onChangeEventHeader((EventHeaderBaseBinding) object, fieldId);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The dirty bits are cleared without being read, and the header binding's pending work
            // is run instead.
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.eventHeader);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        // Invalidates the included binding as well, so its views are rebound on the next pass.
        this.eventHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (this.eventHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included binding's LiveData observations follow the same
        // lifecycle.
        this.eventHeader.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onChangeEventHeader(EventHeaderBaseBinding eventHeader2, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Hands the views straight to the parent; unlike the bindings-array constructor, it doesn't
     * register the header as contained or schedule a first binding.
     */
    public MusicStoreBindingImpl(DataBindingComponent bindingComponent, View root, ComposeView composeView, EventHeaderBaseBinding eventHeader2) {
        super(bindingComponent, root, composeView, eventHeader2);
    }

    public MusicStoreBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MusicStoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ComposeView) bindings[2], (EventHeaderBaseBinding) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Registers the header as contained, which links its changes to this binding before
        // invalidateAll schedules the first pass.
        setContainedBinding(this.eventHeader);
        setRootTag(root);
        invalidateAll();
    }
}
