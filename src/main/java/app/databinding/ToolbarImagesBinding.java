/*
 * Abstract toolbar binding that holds the Toolbar and two ImageViews, with a bindable
 * PlaceholderViewModel and one observable local field. ToolbarTextBindingImpl extends it and adds
 * a title TextView.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.PlaceholderViewModel;

public abstract class ToolbarImagesBinding extends ViewDataBinding {
    @NonNull
    public final ImageView firstImage;
    /**
     * Written directly by the implementation's setVariable, which also marks it dirty and requests
     * a rebind.
     */
    @Bindable
    public PlaceholderViewModel model;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final Toolbar toolbar;

    public ToolbarImagesBinding(final DataBindingComponent dataBindingComponent, final View view, final ImageView firstImage, final ImageView secondImage, final Toolbar toolbar) {
        super((Object)dataBindingComponent, view, 1);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.toolbar = toolbar;
    }
}
