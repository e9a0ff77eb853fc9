package app.databinding.callback;

import android.widget.CompoundButton;

import app.databinding.ToggleBinding;
import app.viewmodel.SettingsSwitchViewModel;

/**
 * Checked-change listener that a toggle row's binding sets on its switch: a change the user makes
 * is handed to the row's view model, which stores it in its setting. With no view model bound,
 * the change is dropped.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    final ToggleBinding mBinding;

    public CheckedChangeHandler(ToggleBinding binding) {
        mBinding = binding;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SettingsSwitchViewModel viewModel = mBinding.viewModel;
        if (viewModel != null) {
            viewModel.onCheckedChanged(isChecked);
        }
    }
}
