/*
 * Fills a lazy list for one album: a header, an action row when any Music is present, then each
 * group of contents with an optional count line, and an optional footer. Items appear in the order
 * they are added, so the grouping map's iteration order decides the order of groups on screen. For
 * example, groups {null: [a, b], 2: [c]} with showFooter true give header, the action row if any
 * of a, b, c is Music, a, b, a count line for 2, c, then the footer.
 */
package library.pakalbumdetail.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.Music

class AlbumListContent(
    val contents: List<Contents>,
    val groupedContents: LinkedHashMap<Int?, List<Contents>>,
    val showFooter: Boolean,
    val album: LocalAlbum,
    val onPlayAll: () -> Unit,
    val totalMusicCount: Int,
    val onShuffle: () -> Unit,
    val primaryLabel: String?,
    val secondaryLabel: String?,
    val onItemClick: (Contents) -> Unit,
    val onItemLongClick: (Contents) -> Unit
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item(
            content = composableLambdaInstance(1567116645, true, AlbumHeaderLambda(album, contents))
        )

        // This list is only tested for emptiness; the row itself shows totalMusicCount, not this
        // list's size.
        val musicItems = ArrayList<Music>()
        for (item in contents) {
            if (item is Music) {
                musicItems.add(item)
            }
        }

        if (musicItems.isNotEmpty()) {
            lazyListScope.item(
                content = composableLambdaInstance(-58594966, true, AlbumDetailActionRow(totalMusicCount, onPlayAll, onShuffle))
            )
        }

        // LinkedHashMap keeps insertion order, so groups render in the order they were put in; a
        // null subtitle adds no count line before its group.
        for ((subtitle, groupContents) in groupedContents) {
            if (subtitle != null) {
                lazyListScope.item(
                    content = composableLambdaInstance(-91587473, true, AlbumCountText(subtitle))
                )
            }

            // Used as the content type function; its case 0 yields null for every index, so all
            // items share one content type, and the null key leaves item keys position-based.
            val selection = SelectionCallback(groupContents, 0)
            lazyListScope.items(
                groupContents.size,
                null,
                selection,
                composableLambdaInstance(
                    -1091073711, true,
                    ContentsItemRenderer(groupContents, primaryLabel, secondaryLabel, onItemClick, onItemLongClick)
                )
            )
        }

        if (showFooter) {
            lazyListScope.item(content = AlbumDetailComposables.footer)
        }
    }
}
