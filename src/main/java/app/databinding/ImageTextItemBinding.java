/*
 * Abstract binding for an item layout that keeps an icon view and a label view. It observes no
 * fields, so it passes zero as the observed-field count and takes a typed DataBindingComponent
 * that it hands on as a plain Object.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextItemBinding extends ViewDataBinding  {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView labelView;
    public ImageTextItemBinding(DataBindingComponent bindingComponent, View root, ImageView iconView
            , TextView labelView
            ) {
        super((Object) bindingComponent, root, 0);
        this.iconView = iconView;
        this.labelView = labelView;
    }
}
