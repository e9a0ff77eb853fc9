/*
 * Describes the dialog shown when camera permission for QR-code reading was refused. The app name
 * is built into its message. Both buttons report to the handler from the application entry point
 * under the same id, through different emit calls.
 */
package jp.zenraren.android.player.dialog

import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import android.content.DialogInterface
import androidx.navigation.NavController
import jp.zenraren.android.common.R as RCommon

/**
 * カメラパーミッション未許可ダイアログ
 */
class CameraPermissionDeniedDialogArgumentImpl(context: Context) : DialogArgument,
    PositiveButtonDialogArgument,
    HasNegativeButton,
    DialogMarker {

    override val title: String = context.getString(RCommon.string.dialog_title_qrcode_read_camera_permission)

    /**
     * The app name is given as a format argument, so the message resource needs a placeholder for
     * it. Without one, String formatting silently drops the extra argument.
     */
    override val message: String = context.getString(RCommon.string.dialog_message_camera_permission_denied, context.getString(RCommon.string.app_name))

    /**
     * The type is inferred as String from getString, which matches the explicitly typed labels.
     */
    override val positiveLabel = context.getString(RCommon.string.dialog_button_confirm)

    /**
     * Both buttons report 606 to the handler, differing only in emitSecond versus emitThird.
     * Change both ids together.
     */
    override val positiveListener: ((Context, NavController, DialogInterface, Int) -> Unit) = { context, _, _, _ ->
        EntryPointAccessors.fromApplication(context, DialogDependencies::class.java).handler.emitSecond(606)
    }

    override val negativeLabel: String = context.getString(RCommon.string.dialog_button_close)

    override val negativeListener: ((Context, NavController, DialogInterface, Int) -> Unit) = { context, _, _, _ ->
        EntryPointAccessors.fromApplication(context, DialogDependencies::class.java).handler.emitThird(606)
    }
}
