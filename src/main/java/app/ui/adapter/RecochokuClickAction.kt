/*
 * Click handler that casts its untyped target according to kind. Callers must pair 0 with a
 * LocalImageViewModel and any other kind with the fragment, or the cast throws.
 */
package app.ui.adapter

import android.Manifest
import android.os.Build
import app.viewmodel.LocalImageViewModel
import jp.zenraren.android.player.ui.fragment.RecochokuFragment

/**
 * クリックハンドラ。
 *
 * - kind=0: LocalImageViewModel の `shareImage()`
 * - それ以外: RecochokuFragment の状態をリセットして権限をリクエスト
 */
class RecochokuClickAction(
    private val target: Any,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (target as LocalImageViewModel).shareImage()
            else -> {
                val fragment = target as RecochokuFragment
                // Editing ends and the settings repository is reset, through saveJson and an
                // unpaused download flag, before any permission prompt is launched.
                fragment.recochokuViewModel.endEditing()
                with(fragment.recochokuViewModel.recochokuDownloadUseCase.settingsRepository) {
                    saveJson("")
                    setDownloadPaused(false)
                }
                // From API 34, only READ_MEDIA_AUDIO is requested, through its own launcher. Older
                // versions request the fragment's whole permissions list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    fragment.storagePermissionLauncher.launch(arrayOf(Manifest.permission.READ_MEDIA_AUDIO))
                } else {
                    fragment.permissionLauncher.launch(fragment.permissions.toTypedArray())
                }
            }
        }
    }
}
