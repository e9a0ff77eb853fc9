/*
 * Fills a lazy grid in a fixed order: a full-row album header, one cell per photo, then an
 * optional footer. The click and long-press handlers are passed unchanged to each photo cell.
 */
package library.pakalbumdetail.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.LocalPakImageImpl

class PakAlbumGridBuilder(
    private val photos: ArrayList<LocalPakImageImpl>,
    private val showFooter: Boolean,
    private val album: LocalAlbum,
    private val onClick: (LocalPakImageImpl) -> Unit,
    private val onLongClick: (LocalPakImageImpl) -> Unit,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        scope.item(span = FullLineSpan.instance) { AlbumHeaderItem(album, photos).invoke() }
        val keyProvider = ItemKeyProvider.instance
        val photoGridItem = PhotoGridItem(photos, onClick, onLongClick)
        // The count equals photos.size, so every index given to PhotoGridItem and PhotoItemKey is
        // in range; with no key passed, each item is identified by its position.
        scope.items(
            count = photos.size,
            contentType = PhotoItemKey(keyProvider, photos),
            itemContent = { index -> photoGridItem(this, index) },
        )
        if (showFooter) scope.item(span = TwoColumnSpan.instance, content = AccountListComponent.footerLambda)
    }
}
