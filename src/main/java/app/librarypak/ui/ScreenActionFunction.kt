/*
 * Runs a screen action chosen by kind. Kinds 0 and 1 launch a back-press effect in the matching
 * view model's scope and return Unit. Any other kind treats target as a Context and returns its
 * cache directory, creating it if needed.
 */
package app.librarypak.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.feature.library_pak_list.LibraryPakListScreenViewModel
import jp.zenraren.android.player.feature.library_pak_list.OnClickBackEffect
import kotlinx.coroutines.launch
import pakList.OnClickBackAction
import pakList.PakListScreenViewModel

class ScreenActionFunction(
    val target: Any,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val model = target as LibraryPakListScreenViewModel
                model.viewModelScope.launch { OnClickBackEffect(model)() }
            }
            1 -> {
                val model = target as PakListScreenViewModel
                model.viewModelScope.launch { OnClickBackAction(model)() }
            }
            else -> {
                val config: Bitmap.Config = Bitmap.Config.ARGB_8888
                // A null cacheDir throws IllegalStateException instead of returning; mkdirs leaves
                // an existing directory as it is.
                val dir = (target as Context).cacheDir ?: throw IllegalStateException("cacheDir == null")
                dir.mkdirs()
                return dir
            }
        }
        return Unit
    }
}
