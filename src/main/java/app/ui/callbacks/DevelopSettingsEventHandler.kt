/*
 * Routes a tapped developer-settings item to an action chosen by its type. The three count items
 * store a request code on the fragment and run the fragment's shared permission check. Other items
 * navigate, open a device-ID input dialog, show a choice dialog, or copy debug info to the
 * clipboard. Item types that match no branch fall through the when and do nothing. The branches
 * use the fragment's context, activity or nav controller, so a call throws unless the fragment is
 * attached.
 */
package app.ui.callbacks

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.appcompat.widget.AppCompatEditText
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.di3.MainNavDirections
import app.ui.nav.DialogNavigator
import app.viewmodel.SettingsItem
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.ChoiceDialogRequest
import jp.zenraren.android.player.ui.fragment.DevelopSettingsFragment

class DevelopSettingsEventHandler(
    private val fragment: DevelopSettingsFragment,
) : Function1<SettingsItem, Unit> {
    override fun invoke(settingsItem: SettingsItem) {
        when {
            settingsItem is SettingsItem.CountTwoSettingsItem -> {
                // The three count items differ only in this code. It is stored on the fragment
                // before the shared check runs, so it is already set whichever path the check
                // takes.
                fragment.pendingRequestCode = 801
                DevelopSettingsFragment.checkPermissionOrShowDialog(fragment)
            }

            settingsItem is SettingsItem.CountThreeSettingsItem -> {
                fragment.pendingRequestCode = 802
                DevelopSettingsFragment.checkPermissionOrShowDialog(fragment)
            }

            settingsItem is SettingsItem.CountOneSettingsItem -> {
                fragment.pendingRequestCode = 803
                DevelopSettingsFragment.checkPermissionOrShowDialog(fragment)
            }

            settingsItem is SettingsItem.StoreLinkSettingsItem -> {
                // Unlike the date picker below, this uses the fragment's own nav controller.
                fragment.findNavController().navigate(R.id.libraryListCountDialog)
            }

            settingsItem is SettingsItem.OpenDateSettingsItem -> {
                val directions =
                    MainNavDirections.DatePickerDialogDirections(fragment.developSettingsViewModel.settingsUseCase.settingsRepository.getStoredTimestamp())
                // Navigates through the activity's nav host controller, not the fragment's.
                fragment.requireActivity().findNavController(R.id.nav_host_fragment)
                    .navigate(directions)
            }

            settingsItem is SettingsItem.UserNameSettingsItem -> {
                // The field starts out holding the stored device ID. The OK listener gets this
                // same EditText, so it sees whatever the user typed.
                val editText = AppCompatEditText(fragment.requireContext()).apply {
                    setText(fragment.developSettingsViewModel.settingsUseCase.settingsRepository.getStoredDeviceId())
                }
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle("固定デバイスIDの入力")
                    .setMessage("使用したい固定デバイスIDを入力してください。")
                    .setView(editText)
                    .setPositiveButton(
                        "OK",
                        DeviceIdConfirmListener(
                            fragment,
                            editText
                        )
                    )
                    .setNegativeButton("キャンセル", DismissClickListener())
                    .create().show()
            }

            settingsItem is SettingsItem.ResourceSettingsItem -> {
                // The request is registered with the view model before the dialog is shown, so
                // both use the same request object.
                val choiceDialogRequest = ChoiceDialogRequest(0)
                fragment.developSettingsViewModel.requestDialog(choiceDialogRequest)
                DialogNavigator.showDialog(
                    fragment.dialogManager,
                    choiceDialogRequest,
                    fragment.findNavController()
                )
            }

            settingsItem is SettingsItem.DebugInfoSettingsItem -> {
                // Puts the item's current message on the clipboard as plain text labelled
                // PlayerDebugInfo, replacing the clipboard's previous content.
                val systemService =
                    fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
                            as ClipboardManager
                systemService.setPrimaryClip(
                    ClipData.newPlainText(
                        "PlayerDebugInfo",
                        settingsItem.message.value
                    )
                )
            }

        }
    }
}
