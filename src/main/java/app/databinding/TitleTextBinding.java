/*
 * Abstract binding whose only view is a title TextView. It declares zero observable local fields,
 * so nothing in it is watched for changes.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TitleTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;

    public TitleTextBinding(final DataBindingComponent dataBindingComponent, final View view, final TextView titleView) {
        super((Object)dataBindingComponent, view, 0);
        this.titleView = titleView;
    }
}
