/*
 * Inverse listener that copies the switch's checked state into the bound view model's enabled
 * LiveData whenever the switch changes. EqualizerSwitchBindingImpl attaches it and observes that
 * LiveData, so each write comes back as a rebind.
 */
package app.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import jp.zenraren.android.player.ui.viewmodel.EqualizerViewModel;

public final class EqualizerSwitchListener implements InverseBindingListener {
    public final EqualizerSwitchBindingImpl binding;

    public EqualizerSwitchListener(EqualizerSwitchBindingImpl binding) {
        this.binding = binding;
    }


    @Override
    public final void onChange() {
        boolean isCheckedValue = this.binding.switchView.isChecked();
        EqualizerViewModel viewModel = this.binding.viewModel;

        // With no view model, or no LiveData, the toggle is dropped.
        if (viewModel != null) {
            MutableLiveData<Boolean> enabled = viewModel.getEnabled();
            if (enabled != null) {

                enabled.setValue(isCheckedValue);
            }
        }
    }

}
