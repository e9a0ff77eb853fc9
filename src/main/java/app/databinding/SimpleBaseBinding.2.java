/*
 * Abstract binding base that exposes a LinearLayoutCompat from its layout and observes no fields,
 * passing zero as the local field count.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleBaseBinding extends ViewDataBinding {

    public SimpleBaseBinding(DataBindingComponent _bindingComponent, View _root, LinearLayoutCompat linearLayout) {
        super((Object) _bindingComponent, _root, 0);
        this.linearLayout = linearLayout;
    }
    @NonNull
    public final LinearLayoutCompat linearLayout;
}
