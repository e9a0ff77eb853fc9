/*
 * Concrete binding for a layout with three TextViews found by view id. It has no variables and
 * observes no fields, so a bind pass only clears its dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class TextTripleHeaderBinding extends TextTripleBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The ids map to slots 1, 2 and 3, which become firstText, secondText and thirdText in
        // that order; slot 0 is the root.
        sViewsWithIds.put(2131362860, 1);
        sViewsWithIds.put(2131362889, 2);
        sViewsWithIds.put(2131362888, 3);
    }

    public TextTripleHeaderBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    /**
     * Maps four slots and hands the three text views to the public constructor. It then clears the
     * root's binding tag and stores this binding on the root before requesting the first pass.
     */
    private TextTripleHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public TextTripleHeaderBinding(DataBindingComponent bindingComponent, View root
        , TextView firstText, TextView secondText, TextView thirdText
        ) {
        super(bindingComponent, root, firstText, secondText, thirdText
            );
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 only marks a pass as pending; executeBindings has nothing to update.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
