/*
 * Sealed set of CtxItem variants, each holding exactly one view model and nothing else; because
 * the interface is sealed, a when over CtxItem can handle every variant without an else branch.
 */
package jp.zenraren.android.player.model

import jp.zenraren.android.player.ui.viewmodel.ItemCtxMenuSettingEqualizerViewModel
import app.viewmodel.AddToNextViewModel
import app.viewmodel.AddToPlaylistViewModel
import app.viewmodel.AddToPlaybackPlaylistViewModel
import app.viewmodel.ArtistViewModel
import app.viewmodel.ContentsAlbumViewModel
import app.viewmodel.ContentsDetailViewModel
import app.viewmodel.ContentsTitleViewModel
import app.viewmodel.DeleteAlbumViewModel
import app.viewmodel.DeletePlaylistViewModel
import app.viewmodel.ItemCtxMenuDeleteMediaFileViewModel
import app.viewmodel.MyPlaylistViewModel
import app.viewmodel.PlaylistEditViewModel
import app.viewmodel.PlaylistItemViewModel
import app.viewmodel.PlayQueueViewModel

sealed interface CtxItem {
    /**
     * ContentsArea, MyPlaylistArea and SettingEqualizer name their property viewModel, while every
     * other variant names it action, so callers must read the field by the variant's own name.
     */
    class ContentsArea(val viewModel: ContentsTitleViewModel) : CtxItem
    class MyPlaylistArea(val viewModel: MyPlaylistViewModel) : CtxItem
    class ShowArtist(val action: ArtistViewModel) : CtxItem
    class ShowAlbum(val action: ContentsAlbumViewModel) : CtxItem
    /**
     * The names cross over: AddToPlaylist holds an AddToPlaybackPlaylistViewModel, while
     * AddPlaylist holds an AddToPlaylistViewModel.
     */
    class AddToPlaylist(val action: AddToPlaybackPlaylistViewModel): CtxItem
    class AddPlaylist(val action: AddToPlaylistViewModel): CtxItem
    class AddNextToPlayingContents(val action: AddToNextViewModel): CtxItem
    class EditPlaylist(val action: PlaylistEditViewModel): CtxItem
    class DeletePlaylist(val action: DeletePlaylistViewModel): CtxItem
    /**
     * DeleteFromPlaylist holds a PlaylistItemViewModel and RemoveFromPlaylist a
     * PlayQueueViewModel, so the two are told apart only by their type.
     */
    class DeleteFromPlaylist(val action: PlaylistItemViewModel): CtxItem
    class RemoveFromPlaylist(val action: PlayQueueViewModel): CtxItem
    class ShowMediaInfo(val action: ContentsDetailViewModel): CtxItem
    class DeleteMediaFile(val action: ItemCtxMenuDeleteMediaFileViewModel): CtxItem
    class DeleteAlbumMediaFile(val action: DeleteAlbumViewModel): CtxItem
    class SettingEqualizer(val viewModel: ItemCtxMenuSettingEqualizerViewModel): CtxItem
}
