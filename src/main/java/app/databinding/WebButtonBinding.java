/*
 * Abstract binding for a layout with a single Button and a bindable WebViewModel. It observes no
 * fields and leaves applying the view model to the subclass's setViewModel, which accepts null.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.ui.viewmodel.WebViewModel;

public abstract class WebButtonBinding extends ViewDataBinding {

    @NonNull
    public final Button button;
    @Bindable
    public WebViewModel mViewModel;

    public WebButtonBinding(DataBindingComponent _bindingComponent, View _root
        , Button button) {
        super((Object) _bindingComponent, _root, 0);
        this.button = button;
    }

    public abstract void setViewModel(@Nullable WebViewModel viewModel);
}
