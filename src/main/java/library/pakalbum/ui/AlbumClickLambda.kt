/*
 * One function object with two uses chosen by kind. Kind 0 treats the target as the album list
 * view model and reports the clicked album. Any other kind treats the target as a test tag and
 * applies it to a semantics receiver. A target or argument of the wrong type throws a
 * ClassCastException.
 */
package library.pakalbum.ui

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsProperties_androidKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.LocalAlbum
import kotlinx.coroutines.launch

class AlbumClickLambda(
    private val target: Any,
    private val kind: Int,
) : Function1<Any?, kotlin.Unit> {

    override operator fun invoke(argument: Any?) {
        when (kind) {
            0 -> {
                val album = argument as LocalAlbum
                val viewModel = target as LibraryPakAlbumListViewModel
                // emit can suspend, so it runs in a coroutine on the view model's scope instead of
                // blocking the click.
                viewModel.viewModelScope.launch { viewModel.eventChannel.emit(LibraryPakAlbumListViewModel.Event2.AlbumClicked(album)) }
            }
            else -> {
                val receiver = argument as SemanticsPropertyReceiver
                // Exposing test tags as resource ids lets view-based UI tests find the tag set on
                // the next line.
                SemanticsProperties_androidKt.setTestTagsAsResourceId(receiver, true)
                SemanticsPropertiesKt.setTestTag(receiver, target as String)
            }
        }
    }
}
