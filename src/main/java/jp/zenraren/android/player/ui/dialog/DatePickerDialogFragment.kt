/*
 * Shows a platform date picker seeded from the datetime navigation argument. When the user
 * confirms a date, it stores that date, with hour and minute set to zero, through the settings
 * repository reached via DevelopSettingsViewModel. It then closes itself and posts an empty
 * fragment result under "time_picker_dialog" so a listener can react.
 */
package jp.zenraren.android.player.ui.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date
import jp.zenraren.android.player.ui.viewmodel.DevelopSettingsViewModel

@AndroidEntryPoint
class DatePickerDialogFragment : Hilt_DatePickerDialogFragment(), DatePickerDialog.OnDateSetListener {
    private val viewModel: DevelopSettingsViewModel by viewModels()
    private val args: DatePickerDialogFragmentArgs by navArgs()
    private val argsDateTime: Long by lazy { args.datetime }
    /**
     * A datetime of zero or below means no preset, so the picker starts at the current time.
     * Because of lazy evaluation, args are read only on first use.
     */
    private val currentDatetime: Long by lazy { if (argsDateTime <= 0) System.currentTimeMillis() else argsDateTime }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()
        calendar.time = Date(currentDatetime)
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return DatePickerDialog(requireActivity(), this, year, month, day)
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val oldDate = Calendar.getInstance()
        oldDate.time = Date(currentDatetime)
        val calendar = Calendar.getInstance()
        // Calls set(year, month, day, hourOfDay = 0, minute = 0). Seconds and milliseconds keep
        // the values getInstance took from the current time.
        calendar[year, month, dayOfMonth, 0] = 0
        viewModel.settingsUseCase.settingsRepository.setStoredTimestamp(calendar.timeInMillis)
        dismissAllowingStateLoss()
        // The result Bundle carries no data, so the key alone signals that the stored timestamp
        // changed.
        setFragmentResult("time_picker_dialog", Bundle.EMPTY)
    }

    companion object
}
