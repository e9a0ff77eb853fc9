/*
 * Abstract binding for a QR reader screen that keeps the camera preview, a confirmation layout and
 * a status text. It carries a bindable QR reader view model, which subclasses store through the
 * abstract setter and callers read back through the getter.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.ui.viewmodel.QrReaderViewModel;

public abstract class QrReaderBinding2 extends ViewDataBinding  {

    // variables
    @Bindable
    public QrReaderViewModel mQrReaderViewModel;

    @NonNull
    public final PreviewView cameraPreview;
    @NonNull
    public final ConstraintLayout confirmLayout;
    @NonNull
    public final TextView statusText;
    public QrReaderBinding2(DataBindingComponent bindingComponent, View root, PreviewView cameraPreview
            , ConstraintLayout confirmLayout
            , TextView statusText
            ) {
        // Three observed-field slots are reserved for observables that a subclass registers by
        // index.
        super((Object) bindingComponent, root, 3);
        this.cameraPreview = cameraPreview;
        this.confirmLayout = confirmLayout;
        this.statusText = statusText;
    }
    public abstract void setQrReaderViewModel(@Nullable QrReaderViewModel qrReaderViewModel);

    @Nullable
    public QrReaderViewModel getQrReaderViewModel() {
        return mQrReaderViewModel;
    }
}
