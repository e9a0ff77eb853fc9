/*
 * Shows one error or information dialog driven by the view model's dialogStateFlow, inside
 * ZenraRenTheme. ErrorDialogScreen reads the current DialogState. For Show, it picks a dialog
 * composable by the numeric dialogId and builds that dialog's callbacks from the view model and
 * the same id. Each dialog composable resolves its string resources and passes a title, a message,
 * two further strings and two callbacks, by position, to DefaultDialog.
 */
package app.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import app.player.R

@Composable
fun ErrorDialogScreen(viewModel: ErrorDialogScreenViewModel) {
    ZenraRenTheme {
        // collectAsState makes this recompose on every new state the flow emits, and Hidden draws
        // nothing.
        when (val state = viewModel.dialogStateFlow.collectAsState().value) {
            DialogState.Hidden -> Unit
            is DialogState.Show -> {
                // Ids without a branch here, such as 205, match nothing and show no dialog,
                // because this when is used as a statement.
                when (state.dialogId) {
                    206 -> {
                        // A null dialogMessage falls back to a default string resource, and the
                        // 207 and 208 branches do the same with their own defaults.
                        val message = state.dialogMessage ?: stringResource(id = R.string.pak_invalid_message)
                        PakInvalidDialog(
                            message,
                            ClickLambda(viewModel, state.dialogId),
                            ViewModelLaunchAction(viewModel, state.dialogId)
                        )
                    }
                    // The 210 and 211 dialogs take no message from the state and show only
                    // resource text.
                    210 -> {
                        PakPhotoNotAvailableSaveDialog(
                            ItemSelectAction(viewModel, state.dialogId)
                        )
                    }
                    211 -> {
                        PakPhotoSaveFailedDialog(
                            IndexCallback(viewModel, state.dialogId)
                        )
                    }
                    209 -> {
                        NfcNotAvailableDialog(
                            ViewModelDismissAction(viewModel, state.dialogId)
                        )
                    }
                    207 -> {
                        val message = state.dialogMessage ?: stringResource(id = R.string.dialog_nfc_error_message)
                        NfcScanErrorDialog(
                            message,
                            ViewModelSelectAction(viewModel, state.dialogId)
                        )
                    }
                    208 -> {
                        val message = state.dialogMessage ?: stringResource(id = R.string.dialog_nfc_lost_message)
                        NfcTagLostDialog(
                            message,
                            ViewModelRetryAction(viewModel, state.dialogId)
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun PakInvalidDialog(message: String, onClick: ClickLambda, onLaunch: ViewModelLaunchAction) {
    // Only this dialog passes a non-null fourth string, and every other dialog below passes null
    // there.
    DefaultDialog(
        stringResource(id = R.string.dialog_info_title),
        message,
        stringResource(id = R.string.url_install_new),
        stringResource(id = R.string.action_download_pak),
        onClick,
        onLaunch
    )
}

@Composable
fun PakPhotoNotAvailableSaveDialog(action: ItemSelectAction) {
    DefaultDialog(
        stringResource(id = R.string.photo_not_available),
        stringResource(id = R.string.photo_save_not_available_message),
        stringResource(id = R.string.ok),
        null,
        action,
        NoOpAction
    )
}

/**
 * Same argument layout as the 210 dialog, but with the save-failed title and message.
 */
@Composable
fun PakPhotoSaveFailedDialog(action: IndexCallback) {
    DefaultDialog(
        stringResource(id = R.string.photo_save_failed_title),
        stringResource(id = R.string.photo_save_failed_message),
        stringResource(id = R.string.ok),
        null,
        action,
        NoOpAction
    )
}

@Composable
fun NfcNotAvailableDialog(action: ViewModelDismissAction) {
    // EmptyAction's invoke does nothing, so calling the second callback here has no effect.
    DefaultDialog(
        stringResource(id = R.string.dialog_info_title),
        stringResource(id = R.string.dialog_nfc_not_available_message),
        stringResource(id = R.string.ok),
        null,
        action,
        EmptyAction
    )
}

@Composable
fun NfcScanErrorDialog(message: String, action: ViewModelSelectAction) {
    DefaultDialog(
        stringResource(id = R.string.dialog_info_title),
        message,
        stringResource(id = R.string.ok),
        null,
        action,
        EmptyLambda.INSTANCE
    )
}

@Composable
fun NfcTagLostDialog(message: String, action: ViewModelRetryAction) {
    DefaultDialog(
        stringResource(id = R.string.dialog_info_title),
        message,
        stringResource(id = R.string.ok),
        null,
        action,
        NoOpLambda.INSTANCE
    )
}
