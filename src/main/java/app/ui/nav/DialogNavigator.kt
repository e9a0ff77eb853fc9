/*
 * Turns a DialogRequest into a dialog argument and navigates to the matching dialog destination.
 * showDialog first checks the current destination, then asks createArgument for an argument.
 * createArgument dispatches first on the request's class and then, in most branches, on the
 * integer dialogType. The result is typed Any?, and showDialog matches it against four argument
 * types to pick a MainNavDirections action, so a null or unmatched argument ends the call without
 * navigating. The object keeps no state between calls.
 */
package app.ui.nav

import jp.zenraren.android.player.R
import android.content.Context
import androidx.navigation.NavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.dialog.AllDownloadConfirmArgumentImpl
import jp.zenraren.android.player.dialog.AllDownloadDescriptionArgumentImpl
import jp.zenraren.android.player.dialog.ApiErrorDeviceStatusUpperLimitArgumentImpl
import jp.zenraren.android.player.dialog.ApiErrorDialogArgumentImpl
import jp.zenraren.android.player.dialog.ApiErrorForceUpdateDialogArgumentImpl
import jp.zenraren.android.player.dialog.ApiErrorSessionExpiredDialogArgumentImpl
import jp.zenraren.android.player.dialog.ApiErrorSessionExpiredForAuDialogArgumentImpl
import jp.zenraren.android.player.dialog.AutoEmailIfLoggedInImpl
import jp.zenraren.android.player.dialog.CameraPermissionDeniedDialogArgumentImpl
import jp.zenraren.android.player.dialog.DeleteMediaFileImpl
import jp.zenraren.android.player.dialog.DialogArgument
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogRequestImpl
import jp.zenraren.android.player.dialog.DownloadStorageDeniedDialogArgumentImpl
import jp.zenraren.android.player.dialog.DownloadStorageOufOfSpaceArgumentImpl
import jp.zenraren.android.player.dialog.LoadJacketDialogArgumentImpl
import jp.zenraren.android.player.dialog.LoginErrorDialogArgumentImpl
import jp.zenraren.android.player.dialog.LogoutConfirmDialogArgumentImpl
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogArgumentImpl
import jp.zenraren.android.player.dialog.MurketNotLinkedDialogArgumentImpl
import jp.zenraren.android.player.dialog.NetworkDisabledDialogArgumentImpl
import jp.zenraren.android.player.dialog.OtherHttpResponseErrorDialogArgumentImpl
import jp.zenraren.android.player.dialog.PakPhotoAlbumDownloadConfirmDialogArgumentImpl
import jp.zenraren.android.player.dialog.ReadPhoneDeniedDialogArgumentImpl
import jp.zenraren.android.player.dialog.ReadPhoneDescriptionDialogArgumentImpl
import jp.zenraren.android.player.dialog.SectionDownloadCompletedArgumentImpl
import jp.zenraren.android.player.dialog.SettingDozeFailedImpl
import jp.zenraren.android.player.dialog.SettingEnvironmentImpl
import jp.zenraren.android.player.dialog.SingleChoiceArgument
import jp.zenraren.android.player.dialog.StorageDeniedDialogArgumentImpl
import jp.zenraren.android.player.dialog.StorageDescriptionDialogArgumentImpl
import jp.zenraren.android.player.dialog.TermsAgreedArgument
import jp.zenraren.android.player.dialog.TermsAgreedDialogDialogArgumentImpl
import jp.zenraren.android.player.dialog.TitleOnlyDialogArgument
import jp.zenraren.android.player.dialog.AllDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.dialog.AllDownloadDescriptionDialogRequestImpl
import jp.zenraren.android.player.dialog.ApiErrorDialogRequestImpl
import jp.zenraren.android.player.dialog.ApiErrorWithLinkDialogRequestImpl
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.dialog.ChoiceDialogRequest
import jp.zenraren.android.player.dialog.CountLoadableJacketDialogRequest
import jp.zenraren.android.player.dialog.DeleteMediaFileRequest
import jp.zenraren.android.player.dialog.ErrorMessageArgument
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.dialog.PakPhotoAlbumDownloadConfirmDialogRequest
import jp.zenraren.android.player.dialog.SectionDownloadCompletedDialogRequest
import jp.zenraren.android.player.dialog.TermsAgreedDialogRequest

object DialogNavigator {
    /**
     * Of dialogManager only its context is read, and only to build the argument; navigation goes
     * through the given navController.
     */
    fun showDialog(
        dialogManager: DialogEventChannels,
        dialogRequest: DialogRequest,
        navController: NavController
    ) {
        // No dialog is shown while the playlist screen is the current destination
        val argument: Any? = when (navController.currentDestination?.id) {
            R.id.playlistFragment -> null
            else -> {
                // Checking the destination before this call means the argument object is not even
                // built when the dialog is suppressed.
                createArgument(dialogManager.context, dialogRequest)
            }
        }

        // The branches are tested in order, so an argument that matches more than one of these
        // types goes to the first matching destination. An argument matching none of them,
        // including null, leaves actions null.
        val actions = when (argument) {
            is DialogArgument -> {
                MainNavDirections.BaseDialogDirections(argument)
            }
            is TitleOnlyDialogArgument -> {
                MainNavDirections.TitleOnlyDialogDirections(argument)
            }
            is SingleChoiceArgument -> {
                MainNavDirections.SingleChoiceDialogDirections(argument)
            }
            is TermsAgreedArgument -> {
                MainNavDirections.TermsAgreedDialogDirections(argument)
            }

            else -> null
        }

        // A null action skips navigate, so an unknown or suppressed request ends quietly instead
        // of throwing.
        actions?.also {
            navController.navigate(it)
        }
    }

    /**
     * Returns Any? because the argument classes are not tied to one common type here; showDialog
     * sorts them by type afterwards. A null result means no dialog.
     */
    private fun createArgument(
        context: Context,
        dialogRequest: DialogRequest
    ): Any? {
        // A request of any other type yields no argument, so nothing is shown.
        return when (dialogRequest) {
            is DialogRequestImpl,
            is CallbackDialogRequest,
            is CountLoadableJacketDialogRequest,
            is AllDownloadConfirmDialogRequestImpl,
            is SectionDownloadCompletedDialogRequest,
            is MobileLargeDownloadConfirmDialogRequestImpl,
            is PakPhotoAlbumDownloadConfirmDialogRequest -> {

                // Inside this group an unlisted dialogType still yields a dialog: the else branch
                // builds the same argument as type 3.
                when (dialogRequest.dialogType) {
                    1 ->
                        NetworkDisabledDialogArgumentImpl(context)
                    3 ->
                        OtherHttpResponseErrorDialogArgumentImpl(context)
                    // Types 104 and 101 share LoginErrorDialogArgumentImpl and differ only in the
                    // fixed string literal passed with the context.
                    104 ->
                        LoginErrorDialogArgumentImpl(
                            context,
                            "musicStore"
                        )
                    101 ->
                        LoginErrorDialogArgumentImpl(
                            context,
                            "recochoku"
                        )
                    102 ->
                        MurketNotLinkedDialogArgumentImpl(context)
                    402 ->
                        DownloadStorageOufOfSpaceArgumentImpl(context)
                    // The hard cast means type 408 must arrive as a
                    // SectionDownloadCompletedDialogRequest; for example, a DialogRequestImpl with
                    // type 408 throws ClassCastException here instead of falling back.
                    408 -> {
                        val countDialogRequest =
                            dialogRequest as SectionDownloadCompletedDialogRequest
                        SectionDownloadCompletedArgumentImpl(
                            context,
                            countDialogRequest.numberOfRemaining
                        )
                    }
                    // Same rule as 408: type 409 requires an AllDownloadConfirmDialogRequestImpl,
                    // whose startDownload value is handed to the argument.
                    409 -> {
                        val allDownloadConfirmDialogRequest =
                            dialogRequest as AllDownloadConfirmDialogRequestImpl
                        AllDownloadConfirmArgumentImpl(
                            context,
                            allDownloadConfirmDialogRequest.startDownload

                        )
                    }
                    602 ->
                        StorageDescriptionDialogArgumentImpl(context)
                    603 ->
                        StorageDeniedDialogArgumentImpl(context)
                    // Type 705 requires a CountLoadableJacketDialogRequest, and its count is
                    // passed on to the argument.
                    705 ->{
                        val countLoadableJacketDialogRequest =
                            dialogRequest as CountLoadableJacketDialogRequest
                        LoadJacketDialogArgumentImpl(
                            context,
                            countLoadableJacketDialogRequest.count
                        )
                    }
                    706 ->
                        SettingDozeFailedImpl(
                            context
                        )
                    605 ->
                        DownloadStorageDeniedDialogArgumentImpl(context)
                    606 ->
                        CameraPermissionDeniedDialogArgumentImpl(context)
                    607 ->
                        ReadPhoneDescriptionDialogArgumentImpl(context)
                    608 ->
                        ReadPhoneDeniedDialogArgumentImpl(context)
                    702 ->
                        LogoutConfirmDialogArgumentImpl(context)
                    // Unlike the hard casts above, this uses a safe cast. A
                    // MobileLargeDownloadConfirmDialogRequestImpl passes its totalFileSizeBytes,
                    // and any other request in this group with type 406 gets the context-only
                    // constructor.
                    406 -> {
                        val d = dialogRequest as? MobileLargeDownloadConfirmDialogRequestImpl
                        if (d != null) {
                            MobileLargeDownloadConfirmDialogArgumentImpl(
                                context,
                                d.totalFileSizeBytes
                            )
                        } else {
                            MobileLargeDownloadConfirmDialogArgumentImpl(context)
                        }
                    }
                    // Type 411 requires a PakPhotoAlbumDownloadConfirmDialogRequest. Any other
                    // class throws ClassCastException.
                    411 -> {
                        val d = dialogRequest as PakPhotoAlbumDownloadConfirmDialogRequest
                        PakPhotoAlbumDownloadConfirmDialogArgumentImpl(
                            context,
                            d.totalFileSizeBytes
                        )
                    }
                    901 ->
                        AutoEmailIfLoggedInImpl(
                            context
                        )
                    else -> {
                        OtherHttpResponseErrorDialogArgumentImpl(context)
                    }
                }
            }

            is AllDownloadDescriptionDialogRequestImpl -> {
                // This request class is accepted only with type 410. Any other type returns null,
                // and showDialog then does nothing.
                if (dialogRequest.dialogType == 410) {
                    AllDownloadDescriptionArgumentImpl(
                        context,
                        dialogRequest.toShowNextDialog
                    )
                } else {
                    null
                }
            }

            is ApiErrorDialogRequestImpl, is ApiErrorWithLinkDialogRequestImpl -> {
                // The branch depends on whether the request also implements ErrorMessageArgument,
                // since only then is errorMessage available. Without it, title, message and button
                // all come from string resources.
                when (dialogRequest) {
                    !is ErrorMessageArgument -> {
                        ApiErrorDialogArgumentImpl(
                            context.getString(R.string.dialog_title_invalid_error),
                            context.getString(R.string.dialog_message_invalid_error),
                            context.getString(R.string.dialog_button_close)
                        )
                    }

                    else -> {
                        // Inside this when, the smart cast from the enclosing branch lets
                        // errorMessage be read directly from dialogRequest.
                        when (dialogRequest.dialogType) {
                            // Type 201 and the else branch build the same argument: the resource
                            // title, the request's own errorMessage and the close button.
                            201 -> {
                                ApiErrorDialogArgumentImpl(
                                    context.getString(R.string.dialog_title_invalid_error),
                                    dialogRequest.errorMessage,
                                    context.getString(R.string.dialog_button_close)
                                )
                            }
                            202 -> {
                                ApiErrorSessionExpiredDialogArgumentImpl(
                                    context,
                                    dialogRequest.errorMessage
                                )
                            }
                            203 -> {
                                // The url exists only on ApiErrorWithLinkDialogRequestImpl. A
                                // plain ApiErrorDialogRequestImpl with type 203 still gets a
                                // dialog, with an empty string as url.
                                val d = dialogRequest as? ApiErrorWithLinkDialogRequestImpl
                                ApiErrorForceUpdateDialogArgumentImpl(
                                    context,
                                    dialogRequest.errorMessage,
                                    d?.url ?: ""
                                )
                            }
                            204 -> {
                                // Same url fallback as 203: for example, an
                                // ApiErrorDialogRequestImpl with type 204 passes an empty string.
                                val d = dialogRequest as? ApiErrorWithLinkDialogRequestImpl
                                ApiErrorDeviceStatusUpperLimitArgumentImpl(
                                    context,
                                    dialogRequest.errorMessage,
                                    d?.url ?: ""
                                )
                            }
                            205 -> {
                                ApiErrorSessionExpiredForAuDialogArgumentImpl(
                                    context,
                                    dialogRequest.errorMessage
                                )
                            }
                            else -> {
                                ApiErrorDialogArgumentImpl(
                                    context.getString(R.string.dialog_title_invalid_error),
                                    dialogRequest.errorMessage,
                                    context.getString(R.string.dialog_button_close)
                                )
                            }
                        }
                    }
                }
            }
            is ChoiceDialogRequest -> {
                // dialogType is not consulted for this class, so every ChoiceDialogRequest maps to
                // SettingEnvironmentImpl.
                SettingEnvironmentImpl(
                    context
                )
            }
            is DeleteMediaFileRequest -> {
                // Title and message are chosen in two separate lookups on the same type. For
                // example, 803 gives title message_delete_complete_music_pack and message
                // message_delete_complete, while 801 pairs message_delete_complete_recochoku_music
                // with message_delete_complete_metadata.
                val dialogType: Int = dialogRequest.dialogType
                // A type outside 801 to 805 returns null from createArgument itself, not just from
                // this when, so no dialog is built.
                val title = when (dialogType) {
                    801 -> {
                        context.getString(R.string.message_delete_complete_recochoku_music)
                    }
                    802 -> {
                        context.getString(R.string.message_delete_complete_music_store_music)
                    }
                    803 -> {
                        context.getString(R.string.message_delete_complete_music_pack)
                    }
                    804 -> {
                        context.getString(R.string.message_delete_complete_playlist)
                    }
                    805 -> {
                        context.getString(R.string.message_delete_complete_spot)
                    }
                    else -> return null
                }

                val message = when (dialogType) {
                    801,
                    802,
                    804 ->
                        context.getString(R.string.message_delete_complete_metadata)
                    803,
                    805 ->
                        context.getString(R.string.message_delete_complete)
                    else -> return null
                }
                // dialogType is passed along with the resolved strings, so the argument carries
                // which kind of deletion it reports.
                DeleteMediaFileImpl(
                    context,
                    title,
                    message,
                    dialogType
                )
            }
            is TermsAgreedDialogRequest->{
                // Like ChoiceDialogRequest, this class ignores dialogType and always produces the
                // same argument.
                TermsAgreedDialogDialogArgumentImpl(context)
            }
            else -> null
        }
    }
}
