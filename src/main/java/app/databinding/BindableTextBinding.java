package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.MyPlaylistDetailViewModel2;

public abstract class BindableTextBinding extends ViewDataBinding {
    @Bindable
    public MyPlaylistDetailViewModel2 mItem;
    @NonNull
    public final IconGroupBinding header;
    @NonNull
    public final TextView label;

    public BindableTextBinding(DataBindingComponent _bindingComponent, View _root
        , IconGroupBinding header, TextView label
        ) {
        // Two observable slots are reserved, numbered 0 and 1 when passed to
        // updateLiveDataRegistration. The included header binding is held as a field.
        super((Object) _bindingComponent, _root, 2);
        this.header = header;
        this.label = label;
    }
    public abstract void setItem(@Nullable MyPlaylistDetailViewModel2 Item);

}
