/*
 * Maps a LocalAlbumDetail to true when it has at least one section.
 */
package app.viewmodel

import jp.zenraren.android.player.model.LocalAlbumDetail

object HasTracksMapper : (LocalAlbumDetail) -> Boolean {

    override fun invoke(albumDetail: LocalAlbumDetail): Boolean {
        return !albumDetail.sections.isEmpty()
    }
}
