/*
 * Holds a label and a value TextView for a two-text row; the 0 passed up means no observable
 * fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding2 extends ViewDataBinding {
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView valueText;
    public TwoTextBinding2(DataBindingComponent bindingComponent, View root, TextView labelText, TextView valueText) {
        super((Object) bindingComponent, root, 0);
        this.labelText = labelText;
        this.valueText = valueText;
    }
}
