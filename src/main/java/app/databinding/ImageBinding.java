/*
 * Typed holder for a layout whose only bound view is an ImageView.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBinding extends ViewDataBinding {
    public static final int STABILITY;

    static {
        STABILITY = 0;
    }

    public ImageBinding(DataBindingComponent component, View view, ImageView imageView) {
        // No observable slots are reserved, since nothing is watched.
        super((Object) component, view, 0);
        this.imageView = imageView;
    }

    @NonNull
    public final ImageView imageView;
}
