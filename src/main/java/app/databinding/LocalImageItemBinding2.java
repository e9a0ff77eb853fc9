/*
 * Abstract binding for an image list item. It keeps two image views, a constraint-layout container
 * and a title view. It also carries a bindable local image view model, which a subclass sets and
 * binds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.LocalImageViewModel;

public abstract class LocalImageItemBinding2 extends ViewDataBinding  {

    // variables
    @Bindable
    public LocalImageViewModel mImageViewModel;

    @NonNull
    public final ImageView primaryImage;
    @NonNull
    public final ImageView secondaryImage;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView titleView;
    public LocalImageItemBinding2(DataBindingComponent bindingComponent, View root, ImageView primaryImage
            , ImageView secondaryImage
            , ConstraintLayout container
            , TextView titleView
            ) {
        // One observed-field slot is reserved; LocalImageItemBindingImpl uses it, as local field
        // 0, for the view model's image LiveData.
        super((Object) bindingComponent, root, 1);
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.container = container;
        this.titleView = titleView;
    }
}
