/*
 * Abstract data-binding holder for a layout that combines a ComposeView with two image/text pairs.
 * It keeps final references to those five views and a bindable LocalImageViewModel, and leaves the
 * setter and binding logic to a generated subclass.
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

import app.viewmodel.LocalImageViewModel;

public abstract class ComposeViewBinding extends ViewDataBinding {
    @Bindable
    public LocalImageViewModel contentsViewModel;
    public final @NonNull ComposeView composeView;
    public final @NonNull ImageView firstImageView;
    public final @NonNull TextView firstTextView;
    public final @NonNull ImageView secondImageView;
    public final @NonNull TextView secondTextView;

    public abstract void setContentsViewModel(@Nullable LocalImageViewModel localImageViewModel);

    public ComposeViewBinding(DataBindingComponent dataBindingComponent, View view, ImageView imageView, ImageView imageView2, ComposeView composeView, TextView textView, TextView textView2) {
        // The 1 reserves one observable-field slot in ViewDataBinding, so the subclass can
        // register a single LiveData or observable for change tracking.
        super((Object) dataBindingComponent, view, 1);
        this.firstImageView = imageView;
        this.secondImageView = imageView2;
        this.composeView = composeView;
        this.firstTextView = textView;
        this.secondTextView = textView2;
    }
}
