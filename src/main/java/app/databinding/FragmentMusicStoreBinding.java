/*
 * Abstract binding for a screen made of a ComposeView and an included EventHeaderBaseBinding;
 * MusicStoreBindingImpl fills it in.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMusicStoreBinding extends ViewDataBinding {
    public static final int NO_ID = 0;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final EventHeaderBaseBinding eventHeader;

    public FragmentMusicStoreBinding(DataBindingComponent _bindingComponent, View _root, ComposeView composeView2, EventHeaderBaseBinding eventHeader2) {
        // Reserves one observed-field slot, which the subclass uses for the included header
        // binding.
        super((Object) _bindingComponent, _root, 1);
        this.composeView = composeView2;
        this.eventHeader = eventHeader2;
    }
}
