/*
 * Abstract binding for a single-TextView layout; it holds only the title view and reserves no
 * observable slots, so it has no variables or change tracking of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TitleTextBinding4 extends ViewDataBinding {
    public final @NonNull TextView titleTextView;

    public TitleTextBinding4(DataBindingComponent dataBindingComponent, View view, TextView textView) {
        super((Object) dataBindingComponent, view, 0);
        this.titleTextView = textView;
    }
}
