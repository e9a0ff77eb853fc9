package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.MyPlaylistItemViewModel;

public abstract class ListItemMyPlaylistBinding extends ViewDataBinding {
    @Bindable
    public MyPlaylistItemViewModel mItem;
    @NonNull
    public final IconGroupBinding iconGroup;
    @NonNull
    public final TextView label;

    public ListItemMyPlaylistBinding(DataBindingComponent _bindingComponent, View _root
        , IconGroupBinding iconGroup, TextView label
        ) {
        // Two observable slots are reserved, numbered 0 and 1 when passed to
        // updateLiveDataRegistration. The included art binding is held as a field.
        super((Object) _bindingComponent, _root, 2);
        this.iconGroup = iconGroup;
        this.label = label;
    }
    public abstract void setItem(@Nullable MyPlaylistItemViewModel Item);

}
