/*
 * Abstract binding for an item with a thumbnail, a title and a subtitle, holding the bindable
 * MurketAlbumDetailProvider that a subclass sets through setItemData.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.MurketAlbumDetailProvider;

public abstract class ItemTitleBaseBinding extends ViewDataBinding {

    @NonNull
    public final DialogButtonsBinding thumbnailView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @Bindable
    public MurketAlbumDetailProvider itemData;

    public ItemTitleBaseBinding(DataBindingComponent component, View view, DialogButtonsBinding dialogButtonsBinding, TextView textView, TextView textView2) {
        // The last argument reserves two observable local field slots for the subclass's LiveData
        // registrations; the three members are stored as handed in by the subclass constructor.
        super((Object) component, view, 2);
        this.thumbnailView = dialogButtonsBinding;
        this.titleView = textView;
        this.subtitleView = textView2;
    }

    public abstract void setItemData(@Nullable MurketAlbumDetailProvider murketAlbumDetailProvider);
}
