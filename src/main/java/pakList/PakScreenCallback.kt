/*
 * A single no-argument callback whose kind picks the action and the type the untyped target is
 * cast to: 0 refreshes paks on the view model's scope, 1 shows the local image, and any other
 * value requests permissions from the settings fragment.
 */
package pakList

import androidx.lifecycle.viewModelScope
import app.viewmodel.LocalImageViewModel
import jp.zenraren.android.player.ui.fragment.DevelopSettingsFragment
import kotlinx.coroutines.launch

class PakScreenCallback(
    private val target: Any,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = target as PakListScreenViewModel
                viewModel.viewModelScope.launch {
                    viewModel.refreshPaks()
                }
            }
            1 -> {
                (target as LocalImageViewModel).showImage()
            }
            else -> {
                val fragment = target as DevelopSettingsFragment
                // From API 34 up, only READ_MEDIA_AUDIO goes through the media launcher; below
                // that, the fragment's whole permissions list goes through the storage launcher.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    fragment.mediaPermissionLauncher.launch(arrayOf("android.permission.READ_MEDIA_AUDIO"))
                } else {
                    fragment.storagePermissionLauncher.launch(fragment.permissions.toTypedArray<String>())
                }
            }
        }
    }
}
