/*
 * Abstract binding for a list row with an icon, a title and a subtitle view, plus a bindable
 * ItemViewModel that subclasses store through setViewModel. The 1 given to the base constructor
 * reserves one observed field, which the implementation uses for the view model's title LiveData.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ContentsItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @Bindable
    public jp.zenraren.android.player.ui.viewmodel.ItemViewModel mViewModel;

    public ContentsItemBinding(View _root, ImageView iconView, TextView titleView, TextView subtitleView, DataBindingComponent _bindingComponent) {
        super((Object) _bindingComponent, _root, 1);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(@Nullable jp.zenraren.android.player.ui.viewmodel.ItemViewModel viewModel);
}
