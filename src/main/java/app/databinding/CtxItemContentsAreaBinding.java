/*
 * Declares the abstract binding for a row made of an icon, a ComposeView and two text views,
 * together with a bindable ContentsTitleViewModel. The views are fixed at construction and only
 * the model changes afterwards. DetailInfoBinding supplies the concrete mapping and the update
 * logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ContentsTitleViewModel;

public abstract class CtxItemContentsAreaBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView detailView;
    @Bindable
    public ContentsTitleViewModel viewModel;

    public CtxItemContentsAreaBinding(DataBindingComponent bindingComponent, View root, ImageView iconView, ComposeView composeView, TextView labelView, TextView detailView) {
        // Reserves three observed-field slots. DetailInfoBinding uses slot 0 for the image URI,
        // slot 1 for the title and slot 2 for the subtitle LiveData.
        super((Object) bindingComponent, root, 3);
        this.iconView = iconView;
        this.composeView = composeView;
        this.labelView = labelView;
        this.detailView = detailView;
    }

    public abstract void setViewModel(@Nullable ContentsTitleViewModel viewModel);
}
