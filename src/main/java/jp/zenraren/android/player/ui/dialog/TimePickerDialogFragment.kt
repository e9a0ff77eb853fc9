/*
 * Lets the user pick an hour and minute in 24-hour format and stores the resulting timestamp. The
 * starting time comes from the datetime navigation argument, or from the current clock when that
 * argument is zero or negative. onTimeSet keeps the date of that base time and replaces only the
 * hour and minute. It writes the millisecond value through the settings repository reached via
 * DevelopSettingsViewModel, then dismisses the dialog and posts an empty fragment result under
 * TIME_PICKER_DIALOG_FRAGMENT_REQUEST_KEY, which notifies any listener registered for that key.
 */
package jp.zenraren.android.player.ui.dialog

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.widget.TimePicker
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date
import jp.zenraren.android.player.ui.viewmodel.DevelopSettingsViewModel

@AndroidEntryPoint
class TimePickerDialogFragment : Hilt_TimePickerDialogFragment(), TimePickerDialog.OnTimeSetListener {
    private val navArgs by navArgs<TimePickerDialogFragmentArgs>()
    private val viewModel by viewModels<DevelopSettingsViewModel>()
    private val argsDateTime by lazy {
        navArgs.datetime
    }
    /**
     * Lazy, so the clock fallback is read once; the dialog's initial time and onTimeSet then share
     * the same base instant.
     */
    private val currentDatetime by lazy {
        if (argsDateTime <= 0) System.currentTimeMillis() else argsDateTime
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance().apply {
            time = Date(currentDatetime)
        }
        var hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
        var minute: Int = calendar.get(Calendar.MINUTE)
        // The final true selects the 24-hour view.
        return TimePickerDialog(requireActivity(), this, hour, minute, true)
    }

    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        // datetime を取得してきておいて、指定の時刻のみを変更する
        val now = Calendar.getInstance().apply {
            time = Date(currentDatetime)
        }

        // The five-field set leaves the seconds and milliseconds that getInstance took from the
        // current clock. Picking 9 and 30 gives the base day at 09:30, plus the second and
        // millisecond at which the user confirmed.
        val result = Calendar.getInstance().apply {
            this.set(
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DATE),
                hour,
                minute
            )
        }
        viewModel.settingsUseCase.settingsRepository.setStoredTimestamp(result.timeInMillis)

        dismissAllowingStateLoss()
        setFragmentResult(TIME_PICKER_DIALOG_FRAGMENT_REQUEST_KEY, Bundle.EMPTY)
    }

    companion object {
        const val TIME_PICKER_DIALOG_FRAGMENT_REQUEST_KEY = "time_picker_dialog"
    }
}
