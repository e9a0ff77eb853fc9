/*
 * Declares the abstract binding for a layout with a single QrReaderButtonView fixed at
 * construction. It has no bindable variable and no observed-field slot.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.ui.ktx.QrReaderButtonView;

public abstract class QrButtonBinding extends ViewDataBinding {

    @NonNull
    public final QrReaderButtonView qrButton;

    public QrButtonBinding(DataBindingComponent bindingComponent, View root, QrReaderButtonView qrButton) {
        super((Object) bindingComponent, root, 0);
        this.qrButton = qrButton;
    }
}
