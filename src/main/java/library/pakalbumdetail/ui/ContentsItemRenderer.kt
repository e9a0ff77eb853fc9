/*
 * Renders one row of the album list from an index into contents, choosing a music or video list
 * item by the entry's runtime type. Compose passes the item scope, index and change flags. The
 * method turns those flags into a dirty mask and skips the row when Compose allows it. Otherwise
 * it emits LocalAlbumContentsListItem with a label text and click actions built from onPlay and
 * onMore. Entries that are neither LocalMusic nor LocalVideo produce an empty group and nothing on
 * screen.
 */
package library.pakalbumdetail.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import app.player.ui.LocalAlbumContentsListItem
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalForwardLockMusic
import jp.zenraren.android.player.model.LocalForwardLockVideo
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo

class ContentsItemRenderer(
    val contents: List<Contents>,
    val primaryLabel: String?,
    val secondaryLabel: String?,
    val onPlay: (Contents) -> Unit,
    val onMore: (Contents) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Bits 0xe describe lazyItemScope and bits 0x70 describe index. When the caller left a
        // slot at 0, the composer is asked, and 4 or 32 marks the argument as changed while 2 or
        // 16 marks it as unchanged.
        var dirty = changed
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(lazyItemScope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // The body is skipped only when the masked flags equal 146 and the composer is skipping.
        // With changed 0 and neither argument changed, dirty is 18, which masks to 18, so the row
        // is composed again.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1091073711, dirty, -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:179)"
                )
            }
            // Each branch opens its own replaceable group with a distinct key, so a change of an
            // entry's type replaces the group's slots rather than reusing another branch's.
            when (val item = contents[index]) {
                is LocalMusic -> {
                    composer.startReplaceableGroup(39191286)
                    val hasValidRights = item.isAvailable
                    val isLocked = item is LocalForwardLockMusic
                    // An available and locked entry shows both labels joined by " | ", an
                    // available-only entry shows primaryLabel, a locked-only entry shows
                    // secondaryLabel, and any other shows no label; e.g. an available
                    // LocalForwardLockMusic gets "primary | secondary".
                    val ageText = when {
                        hasValidRights && isLocked -> "$primaryLabel | $secondaryLabel"
                        hasValidRights -> primaryLabel
                        isLocked -> secondaryLabel
                        else -> null
                    }
                    LocalAlbumContentsListItem(
                        item.trackNo,
                        item.title,
                        item.artistName,
                        ageText,
                        MusicItemClickAction(onPlay, item),
                        MusicItemTapAction(onMore, item),
                        SwitchableAction(0, onMore, item),
                        null,
                        composer,
                        0
                    )
                    composer.endReplaceableGroup()
                }
                is LocalVideo -> {
                    composer.startReplaceableGroup(39192393)
                    // The string resource is read inside its own group because the call only runs
                    // for LocalForwardLockVideo, which keeps the slot layout stable whichever way
                    // the check goes.
                    composer.startReplaceableGroup(39192438)
                    val ageText = if (item is LocalForwardLockVideo) {
                        stringResource(2131951984, composer, 0)
                    } else null
                    composer.endReplaceableGroup()
                    LocalAlbumContentsListItem(
                        item.trackNumber,
                        item.title,
                        item.artistName,
                        ageText,
                        VideoItemClickAction(onPlay, item),
                        RecochokuActions(0, onMore, item),
                        VideoItemTapAction(onMore, item),
                        null,
                        composer,
                        0
                    )
                    composer.endReplaceableGroup()
                }
                else -> {
                    // An empty group is still emitted, so every index leaves a group in the slot
                    // table.
                    composer.startReplaceableGroup(39193337)
                    composer.endReplaceableGroup()
                }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
