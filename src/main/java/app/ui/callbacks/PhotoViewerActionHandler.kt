/*
 * Runs a no-argument action chosen by kind. Kind 0 checks storage permissions for
 * PakPhotoViewerFragment and, if any are missing, shows a dialog whose callback is
 * PhotoPermissionRequester; any other kind invokes the target as a function.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.sortkey.StoragePermissions
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.ui.fragment.PakPhotoViewerFragment
import app.ui.nav.DialogNavigator

/**
 * `kind` が 0 なら、権限が揃っていない場合に権限リクエスト用のダイアログを表示する。
 * それ以外は `target` の関数を呼ぶ。
 */
internal class PhotoViewerActionHandler(private val target: Any, private val kind: Int) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val fragment = target as PakPhotoViewerFragment
                // When all required permissions are already granted, nothing happens and no dialog
                // is shown.
                if (!StoragePermissions.hasPermissions(fragment.requireContext(), fragment.requiredPermissions)) {
                    // The request uses the fixed id 602, and is registered with the view model
                    // before DialogNavigator displays it.
                    CallbackDialogRequest(602, PhotoPermissionRequester(fragment))
                        .also {
                            fragment.viewModel.showDialog(it)
                            DialogNavigator.showDialog(fragment.dialogManager, it, fragment.findNavController())
                        }
                }
            }
            else -> (target as () -> Unit).invoke()
        }
    }

}
