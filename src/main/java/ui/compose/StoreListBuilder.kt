/*
 * Fills a LazyListScope for a store screen. With no music stores it adds a single placeholder
 * item. Otherwise it adds a filter header, then either a not-applicable placeholder or one row per
 * MusicStoreUiState, picking a music, video or album row by the type of its musicStore. A
 * mini-player padding item is appended whenever showFooter is set, whichever branch ran. The
 * handlers passed in are bound to each row's own store entry, so rows call back with the entry
 * they show.
 */
package ui.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import app.ui.callbacks.ContentsActionLambda
import app.ui.callbacks.MurketStoreLambda
import app.ui.callbacks.SwitchableAction
import jp.zenraren.android.player.model.MusicStore
import jp.zenraren.android.player.model.RightsAlbum
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.detailText
import jp.zenraren.android.player.ui.viewmodel.ContentsFilterStates
import ui.AlbumListRowItem
import app.player.ui.DownloadButtonView
import app.player.ui.RightsMusicRowListItem
import app.player.ui.RightsVideoRowListItem
import app.viewmodel.MusicStoreUiState

/**
 * musicStores only picks the empty placeholder versus the rest, while rows come from storeItems;
 * for example, a non-empty musicStores with an empty storeItems shows the header plus the
 * not-applicable item.
 */
class StoreListBuilder(
    private val musicStores: List<MusicStore>,
    private val storeItems: List<MusicStoreUiState>,
    private val showFooter: Boolean,
    private val viewModel: ContentsFilterStates,
    private val onSelect: ContentsFilterChangeHandler,
    private val flagsA: Int,
    private val flagsB: Int,
    private val enabled: Boolean,
    private val onAction: EmptyAction2,
    private val onPlayMusic: MusicRightsSelectHandler,
    private val onPlayVideo: MusicStoreVideoRightsHandler,
    private val onPlayAlbum: MusicStoreAlbumSelectHandler,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        if (musicStores.isEmpty()) {
            lazyListScope.item(content = NotExistContentsMusicStoreItem)
        } else {
            lazyListScope.item {
                // The header gets the filter state, the selection handler and flagsA and flagsB
                // unchanged; no other part of the list reads the flags.
                with(MusicStoreItemLambda(viewModel, onSelect, flagsA, flagsB)) { invoke() }
            }
            val storeList = storeItems
            if (storeList.isEmpty()) {
                lazyListScope.item(content = NotApplicableMusicStoreItem)
            } else {
                val targetRef = RightsKeyLambda
                val size = storeList.size
                // Keys come from MurketStoreLambda through RightsKeyLambda (the contents key plus
                // its rights state); null keys would make the list key rows by position.
                val titleAction: ((Int) -> Any)?
                if (targetRef != null) {
                    @Suppress("UNCHECKED_CAST")
                    titleAction = MurketStoreLambda(1, targetRef, storeList) as (Int) -> Any
                } else {
                    titleAction = null
                }
                // Every row gets the same null content type, so the list may reuse compositions
                // across music, video and album rows.
                val contentTypeFunc = NullContentLambda
                // Indexes run from 0 to size minus 1 over storeList; an entry whose musicStore is
                // none of the three handled types still takes an index and a key but draws
                // nothing.
                lazyListScope.items(
                    count = size,
                    key = titleAction,
                    contentType = { index -> contentTypeFunc(storeList[index]) },
                    itemContent = { index ->
                        val item = storeList[index]
                        val musicStore = item.musicStore
                        if (musicStore is RightsMusic) {
                            val title = musicStore.title
                            val artistName = musicStore.artistName
                            // Restricted is the negation of isSavableToDevice: a track that is not
                            // savable is shown as restricted.
                            val isRestricted = !musicStore.isSavableToDevice
                            val displayTitle = musicStore.detailText()
                            val imageUrl = musicStore.imageUrl
                            val playAction = StoreBoundAction(onPlayMusic, musicStore)
                            // Arguments are positional, so their order must match
                            // RightsMusicRowListItem's parameters; the last lambda draws a
                            // download button from the whole list item.
                            RightsMusicRowListItem(
                                enabled,
                                null,
                                title,
                                artistName,
                                isRestricted,
                                displayTitle,
                                imageUrl,
                                playAction,
                                onAction,
                                Modifier,
                                { modifier -> MusicStoreDownloadButtonContent(item, modifier) }
                            )
                        } else if (musicStore is RightsVideo) {
                            val title = musicStore.title
                            val artistName = musicStore.artistName
                            val isAvailable = musicStore.isAvailable
                            val playPair = musicStore.detailText()
                            // The thumbnail is passed in the fifth position, which the local name
                            // calls sortTitle.
                            val sortTitle = musicStore.thumbnail
                            // onPlayVideo is bound to this entry twice, once through
                            // ContentsActionLambda with 1 and once through OtherStoreBoundAction,
                            // with the shared onAction between them.
                            val switchAction = ContentsActionLambda(1, onPlayVideo, musicStore)
                            val storeAction = OtherStoreBoundAction(onPlayVideo, musicStore)
                            // Unlike the music row, the download button here receives only the
                            // item's rightsUiState.
                            RightsVideoRowListItem(
                                title,
                                artistName,
                                isAvailable,
                                playPair,
                                sortTitle,
                                switchAction,
                                onAction,
                                storeAction,
                                Modifier,
                                { modifier ->
                                    DownloadButtonView(item.rightsUiState, modifier)
                                }
                            )
                        } else if (musicStore is RightsAlbum) {
                            // Album rows use named arguments; a click goes to onPlayAlbum through
                            // SwitchableAction with 1, and a long click goes to the shared
                            // onAction.
                            AlbumListRowItem(
                                image = musicStore.imageUrl,
                                title = musicStore.albumTitle,
                                artist = musicStore.artistName,
                                toneList = musicStore.detailText(),
                                onClick = SwitchableAction(1, onPlayAlbum, musicStore),
                                onLongClick = onAction,
                                number = musicStore.trackCount,
                            )
                        }
                    }
                )
            }
        }
        // This check runs after either branch, so the padding item also follows the no-store
        // placeholder.
        if (showFooter) {
            lazyListScope.item(content = MiniPlayerPaddingItem)
        }
    }
}
