/*
 * Abstract holder for three views: an EqualizerView, a RecyclerView and the included options
 * layout's binding, each passed in by a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.zenraren.android.player.ui.view.EqualizerView;

public abstract class EqualizerBinding extends ViewDataBinding {

    public static final int FLAG_NONE = 0x0;

    @NonNull
    public final EqualizerView equalizerView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwitchToolbarBinding optionsLayout;

    public EqualizerBinding(DataBindingComponent bindingComponent, View root,
                            EqualizerView equalizerView,
                            RecyclerView recyclerView,
                            SwitchToolbarBinding optionsLayout) {
        // One local observer slot is reserved in ViewDataBinding.
        super((Object) bindingComponent, root, 1);
        this.equalizerView = equalizerView;
        this.recyclerView = recyclerView;
        this.optionsLayout = optionsLayout;
    }
}
