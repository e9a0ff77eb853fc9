package library.pakalbum.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt

class EmptyStateLambda(
    private val title: String,
    private val changedFlags: Int,
) : Function2<Composer, Int, kotlin.Unit> {

    override operator fun invoke(scope: Composer, slotTableChanged: Int) {
        // Nothing is emitted when inputs are unchanged and skipping is allowed.
        if ((slotTableChanged and 0xb) == 2 && scope.skipping) {
            scope.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                2042647381, slotTableChanged, -1,
                "jp.zenraren.android.player.feature.library_pak_album_list.IxveVioAlbumListScreenContent.<anonymous> (IxveVioAlbumListScreen.kt:121)",
            )
        }
        // Shows only the header; title change bits shift from slot 3 to HeaderItem's slot 0.
        HeaderItem(title, scope, changedFlags shr 9 and 0x0E)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
