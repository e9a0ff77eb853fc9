/*
 * Abstract holder for a layout with a single referenced view and no observed fields, as the zero
 * slot count passed to the superclass shows.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SingleViewBinding4 extends ViewDataBinding {
    @NonNull
    public final View rootView;

    public SingleViewBinding4(DataBindingComponent component, View root, View rootView
) {
        super((Object) component, root, 0);
        this.rootView = rootView;
    }
}
