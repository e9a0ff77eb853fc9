/*
 * Base for a toolbar holding a switch, bound to an EqualizerViewModel. viewModel is public so
 * EqualizerSwitchListener can read it on each toggle, and subclasses assign it in setViewModel,
 * which also flags a rebind. The super call reserves one observed slot, used for the enabled
 * LiveData.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.ui.viewmodel.EqualizerViewModel;

public abstract class SwitchToolbarBinding extends ViewDataBinding {

    @NonNull
    public final SwitchCompat switchView;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    public EqualizerViewModel viewModel;

    public SwitchToolbarBinding(DataBindingComponent _bindingComponent, View _root, SwitchCompat switchView, Toolbar toolbar) {
        super((Object) _bindingComponent, _root, 1);
        this.switchView = switchView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable EqualizerViewModel viewModel);
}
