package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.download.DownloadStatusSource;

/**
 * Base of the download controls included in a row: the state image and the progress bar, bound to
 * a download status source (ControlsBindingImpl observes its four flags).
 */
public abstract class BaseDataBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ProgressBar progressBar;
    @Bindable
    public DownloadStatusSource viewModel;

    public BaseDataBinding(DataBindingComponent bindingComponent, View root, ImageView imageView, ProgressBar progressBar) {
        super((Object) bindingComponent, root, 4);
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(@Nullable DownloadStatusSource viewModel);
}
