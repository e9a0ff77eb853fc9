/*
 * Abstract binding for a two-button dialog. It holds both buttons and a bindable download-status
 * view model, and declares three observable local fields that the implementation fills with the
 * model's LiveData values.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.download.DownloadStatusViewModel;

public abstract class DialogButtonsBinding extends ViewDataBinding {
    @Bindable
    public DownloadStatusViewModel viewModel;
    @NonNull
    public final AppCompatButton leftButton;
    @NonNull
    public final AppCompatButton rightButton;

    public DialogButtonsBinding(final DataBindingComponent dataBindingComponent, final View view, final AppCompatButton leftButton, final AppCompatButton rightButton) {
        super((Object)dataBindingComponent, view, 3);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    /**
     * In the implementation this stores the model, marks it dirty with bit 0x8 and requests a
     * rebind.
     */
    public abstract void setViewModel(@Nullable final DownloadStatusViewModel viewModel);
}
