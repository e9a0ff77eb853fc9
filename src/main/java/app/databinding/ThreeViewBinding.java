/*
 * Abstract holder for three referenced views with no observed fields, so the superclass receives
 * zero local field slots; a subclass supplies the rebind logic.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeViewBinding extends ViewDataBinding {
    @NonNull
    public final View firstView;
    @NonNull
    public final View secondView;
    @NonNull
    public final View thirdView;

    public ThreeViewBinding(DataBindingComponent component, View root, View firstView
, View secondView, View thirdView) {
        super((Object) component, root, 0);
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }
}
