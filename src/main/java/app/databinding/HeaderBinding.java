/*
 * Abstract binding with an included DialogButtonsBinding, a title TextView, a subtitle TextView
 * and a bindable ZenraRenAlbumDetailSource as its view model. Subclasses implement setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ZenraRenAlbumDetailSource;

public abstract class HeaderBinding extends ViewDataBinding {
    @NonNull
    public final DialogButtonsBinding header;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @Bindable
    public ZenraRenAlbumDetailSource mViewModel;

    public abstract void setViewModel(@Nullable ZenraRenAlbumDetailSource albumDetailSource);

    @Nullable
    public ZenraRenAlbumDetailSource getViewModel() {
        return mViewModel;
    }

    public HeaderBinding(DataBindingComponent _bindingComponent, View _root, DialogButtonsBinding header2, TextView titleView2, TextView subtitleView2) {
        // Reserves two observed-field slots for the subclass's registrations.
        super((Object) _bindingComponent, _root, 2);
        this.header = header2;
        this.titleView = titleView2;
        this.subtitleView = subtitleView2;
    }
}
