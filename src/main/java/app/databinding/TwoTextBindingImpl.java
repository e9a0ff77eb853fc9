/*
 * Maps a five-slot layout and exposes slots 1 and 2 as the label and value views. Nothing is bound
 * to them, so the dirty flags only record that an initial pass is due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class TwoTextBindingImpl extends TwoTextBinding2 {
    
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;
    
    static {
        // Each key names the slot where mapBindings stores its view: slots 1 to 4 here, with slot
        // 0 not keyed.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(2131362435, 1);
        VIEWS_WITH_IDS.put(2131362876, 2);
        VIEWS_WITH_IDS.put(2131362434, 3);
        VIEWS_WITH_IDS.put(2131362875, 4);
    }
    
    public long mDirtyFlags;
    
    public TwoTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots and no includes; the count must exceed the highest slot in VIEWS_WITH_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEWS_WITH_IDS));
    }

    private TwoTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[2]);
        setRootTag(root);
        // Sets bit 0x1, so hasPendingBindings reports true until the first executeBindings.
        invalidateAll();
    }

    public TwoTextBindingImpl(
    DataBindingComponent bindingComponent, 
    View root, 
    TextView labelText, 
    TextView valueText) {
        super(bindingComponent, root, labelText, valueText);
    }
    
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                this.mDirtyFlags = 0x1L;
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
    public final boolean setVariable(int variableId, @Nullable()
    java.lang.Object variable) {
        boolean variableSet = true;
            return variableSet;
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        // No field slots are reserved, so no change is ever accepted.
        return false;
    }
    
    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole pass, since no view here takes a bound value.
            mDirtyFlags = 0;
        }
    }
}
